// Stand-in for the game's 2D engine (package AndGraph): it shows one view of its own, feeds it
// touches and the accelerometer, and runs the current scene's frames on the main looper.
package AndGraph;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AGGameManager {

	private static final int iIntervaloQuadro = 33;
	public Activity vrActivity;
	private final List<AGScene> vrCenas = new ArrayList<>();
	private AGScene vrCenaAtual = null;
	private AGScene vrProximaCena = null;
	private final Handler vrHandler = new Handler(Looper.getMainLooper());
	private final SensorManager vrSensores;
	private final Bitmap vrTela;
	final Canvas vrCanvas;
	private final View vrView;
	private final Runnable vrQuadro = new Runnable() {
		@Override
		public void run() {
			quadro();
			vrHandler.postDelayed(this, iIntervaloQuadro);
		}
	};

	public AGGameManager(Activity vrActivity, boolean bAcelerometro) {
		this.vrActivity = vrActivity;
		DisplayMetrics vrMetricas = vrActivity.getResources().getDisplayMetrics();
		AGScreenManager.iScreenWidth = vrMetricas.widthPixels;
		AGScreenManager.iScreenHeight = vrMetricas.heightPixels;
		AGInputManager.vrTouchEvents = new AGTouchEvents();
		AGInputManager.vrAccelerometer = new AGAccelerometer();
		AGSoundManager.vrMusic = new AGMusic();
		AGSoundManager.vrSoundEffects = new AGSoundEffects();
		AGSoundManager.vrAssets = vrActivity.getAssets();
		vrTela = Bitmap.createBitmap(AGScreenManager.iScreenWidth, AGScreenManager.iScreenHeight, Bitmap.Config.ARGB_8888);
		vrCanvas = new Canvas(vrTela);
		vrView = new View(vrActivity) {
			@Override
			protected void onDraw(Canvas vrCanvasView) {
				vrCanvasView.drawBitmap(vrTela, 0, 0, null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent vrEvento) {
				if (vrEvento.getActionMasked() == MotionEvent.ACTION_UP) {
					AGInputManager.vrTouchEvents.toque(vrEvento.getX(), AGScreenManager.iScreenHeight - vrEvento.getY());
				}
				return true;
			}
		};
		vrActivity.setContentView(vrView);
		vrSensores = (SensorManager) vrActivity.getSystemService(Context.SENSOR_SERVICE);
		Sensor vrSensor = bAcelerometro ? vrSensores.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
		if (vrSensor != null) {
			vrSensores.registerListener(AGInputManager.vrAccelerometer, vrSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void addScene(AGScene vrCena) {
		if (vrCenas.isEmpty()) {
			vrProximaCena = vrCena;
		}
		vrCenas.add(vrCena);
	}

	public void setCurrentScene(int iCena) {
		vrProximaCena = vrCenas.get(iCena);
	}

	private void quadro() {
		if (vrProximaCena != null) {
			if (vrCenaAtual != null) {
				vrCenaAtual.vrSprites.clear();
			}
			vrCenaAtual = vrProximaCena;
			vrProximaCena = null;
			vrCenaAtual.init();
		}
		vrCenaAtual.loop();
		vrCanvas.drawColor(vrCenaAtual.iCorFundo);
		vrCenaAtual.render();
		vrView.invalidate();
		AGInputManager.vrTouchEvents.bClicou = false;
	}

	public void onPause() {
		vrHandler.removeCallbacks(vrQuadro);
		if (vrCenaAtual != null) {
			vrCenaAtual.stop();
		}
	}

	public void onResume() {
		if (vrCenaAtual != null) {
			vrCenaAtual.restart();
		}
		vrHandler.removeCallbacks(vrQuadro);
		vrHandler.post(vrQuadro);
	}

	public void release() {
		vrHandler.removeCallbacks(vrQuadro);
		vrSensores.unregisterListener(AGInputManager.vrAccelerometer);
	}

}
