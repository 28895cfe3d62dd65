// Stand-in for the game's 2D engine (package AndGraph): the music's state, logged instead of played.
package AndGraph;

import android.util.Log;

public class AGMusic {

	private String sNome = null;
	private boolean bRepetir = false;
	private boolean bTocando = false;
	private float fVolumeEsquerdo = 100;
	private float fVolumeDireito = 100;

	public void loadMusic(String sNome, boolean bRepetir) {
		AGSoundManager.abreArquivo(sNome);
		this.sNome = sNome;
		this.bRepetir = bRepetir;
		bTocando = false;
	}

	public void setVolume(float fVolumeEsquerdo, float fVolumeDireito) {
		this.fVolumeEsquerdo = fVolumeEsquerdo;
		this.fVolumeDireito = fVolumeDireito;
	}

	/**
	 * Only sets a flag and logs a line, while the real engine plays the loaded music.
	 */
	public void play() {
		bTocando = true;
		Log.i(AGSoundManager.TAG, "play " + sNome + " loop=" + bRepetir + " volume=" + fVolumeEsquerdo + "/" + fVolumeDireito);
	}

	public void pause() {
		bTocando = false;
		Log.i(AGSoundManager.TAG, "pause " + sNome);
	}

	public boolean isPlaying() {
		return bTocando;
	}

}
