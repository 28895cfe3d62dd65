// Stand-in for the game's 2D engine (package AndGraph): a countdown on the Android clock.
package AndGraph;

import android.os.SystemClock;

public class AGTimer {

	private long lFim = 0;
	private boolean bTerminou = false;

	public void restart(int iMilissegundos) {
		lFim = SystemClock.uptimeMillis() + iMilissegundos;
		bTerminou = false;
	}

	public void update() {
		bTerminou = SystemClock.uptimeMillis() >= lFim;
	}

	public boolean isTimeEnded() {
		return bTerminou;
	}

}
