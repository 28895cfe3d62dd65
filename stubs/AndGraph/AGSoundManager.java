// Stand-in for the game's 2D engine (package AndGraph): sound is a device here, so nothing is
// played; each file is opened from the app's assets and each sound is logged.
package AndGraph;

import android.content.res.AssetManager;

import java.io.IOException;

public class AGSoundManager {

	public static AGMusic vrMusic;
	public static AGSoundEffects vrSoundEffects;
	static final String TAG = "AGSoundManager";
	static AssetManager vrAssets = null;

	static void abreArquivo(String sNome) {
		try {
			vrAssets.open(sNome).close();
		} catch (IOException e) {
			throw new IllegalStateException("sound not found: " + sNome, e);
		}
	}

}
