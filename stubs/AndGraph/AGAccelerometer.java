// Stand-in for the game's 2D engine (package AndGraph): the accelerometer's X, from SensorManager.
package AndGraph;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class AGAccelerometer implements SensorEventListener {

	private float fAccelX = 0;

	public float getAccelX() {
		return fAccelX;
	}

	@Override
	public void onSensorChanged(SensorEvent vrEvento) {
		fAccelX = vrEvento.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor vrSensor, int iPrecisao) {
	}

}
