// Stand-in for the game's 2D engine (package AndGraph): sound effects by id, logged instead of
// played.
package AndGraph;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AGSoundEffects {

	private final List<String> vrEfeitos = new ArrayList<>();

	public int loadSoundEffect(String sNome) {
		AGSoundManager.abreArquivo(sNome);
		if (!vrEfeitos.contains(sNome)) {
			vrEfeitos.add(sNome);
		}
		return vrEfeitos.indexOf(sNome);
	}

	public void play(int iCodigo) {
		Log.i(AGSoundManager.TAG, "play " + vrEfeitos.get(iCodigo));
	}

}
