/*
 * Robolectric tests that play GameActivity end to end: they advance the main looper's clock, send
 * taps and accelerometer tilts, then draw the decor view into a bitmap and judge scenes, the car,
 * hazards and the score by exact pixel colours, while sounds are counted from the engine's log and
 * saved state is seeded and read through SharedPreferences. abre or abreMenu must run before any
 * screen helper, since those use the activity it builds. dirige is an autopilot that reads the
 * screen each frame and tilts toward a lane; it shares faixa, ultimoPlacar and ganhos with the
 * tests, which start fresh in each test because JUnit builds a new instance per test method.
 */
package com.sellerex.br_282;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Drives GameActivity as the host and a player would: the main looper's clock, taps on the screen,
 * tilt from the accelerometer. Scenes are told apart by the placeholder colours the engine draws;
 * y counts from the bottom, as in the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	/**
	 * Screen size in pixels that the bitmap and every coordinate here assume; cor turns a game y
	 * into a bitmap row as ALTURA - y, so y 94 is row 376.
	 */
	private static final int LARGURA = 320;
	private static final int ALTURA = 470;
	/**
	 * One frame in ms, the period at which the engine reposts its frame runnable, so
	 * espera(QUADRO) lets about one frame run.
	 */
	private static final int QUADRO = 33;
	private static final int BOI = 0xFF8000, LOGO = 0xFFD600, JOGAR = 0x2E7D32, SOBRE = 0x9E9D24;
	private static final int RECORDE = 0x00695C, CONTINUAR = 0x00838F, CARRO = 0xD50000;
	private static final int BOTAO_JOGAR_RECORDE = 0x558B2F, CALOTA = 0xCFD8DC;
	private static final int BURACO = 0x3E2723, BURACO_AGUA = 0x0277BD, NOVA_ITABERABA = 0x33691E;
	private static final int CAMINHAO = 0x8D6E63, CARRO_INDO = 0xFF4081, CARRO_VINDO = 0xAA00FF;
	/** The new-record banner blinks between its two frames. */
	private static final List<Integer> NOVO_RECORDE = List.of(0xFFC400, 0xFF6D00);
	/**
	 * Range of the blue byte of the road's edge pixel that naEstrada accepts as asphalt.
	 */
	private static final int ASFALTO_MIN = 0x50, ASFALTO_MAX = 0x5A;
	/**
	 * What dirige steers away from; a colour passed as its target is checked first, so aiming at
	 * BURACO or CALOTA makes the car drive into it.
	 */
	private static final int[] PERIGOS = {BURACO, BURACO_AGUA, CALOTA, CAMINHAO, CARRO_INDO, CARRO_VINDO};
	/** Lanes as Jogo places them, and the tilt that takes each. */
	private static final float[] FAIXAS = {0.17f, 0.5f, 0.83f};
	/**
	 * Same order as FAIXAS; job3 expects a tilt of -2 to leave the car where it was, so these full
	 * values are what change lanes.
	 */
	private static final float[] INCLINACOES = {-5, 0, 5};
	/**
	 * Menu buttons share this x and differ by y: 0.75 Jogar, 0.6 credits, 0.45 Recorde, 0.3 exit,
	 * while 0.1 hits nothing.
	 */
	private static final float BOTAO_X = 0.15f * LARGURA;
	/**
	 * Back button spot, used from Jogo, Recorde, credits and CheckPoint.
	 */
	private static final float VOLTAR_X = 0.72f * LARGURA, VOLTAR_Y = 0.92f * ALTURA;
	private static final int VOLTAR = 0x37474F;

	private ActivityController<GameActivity> controlador;
	private GameActivity activity;
	private SensorManager sensores;
	private Sensor acelerometro;
	/**
	 * Lane dirige believes the car is in; starts at the middle, where a new run puts the car, and
	 * tests set it again after a new run.
	 */
	private int faixa = 1;
	/**
	 * -1 means no score read yet, so the first reading is not counted as a gain.
	 */
	private int ultimoPlacar = -1;
	/**
	 * Each rise of the score seen by dirige, kept across its calls in one test.
	 */
	private final List<Integer> ganhos = new ArrayList<>();

	@Before
	public void preparaAparelho() {
		// Robolectric's SensorManager has no accelerometer until one is added here; without it
		// getDefaultSensor gives null, the engine registers no listener and inclina reaches
		// nothing. Runs before each test, so before abre.
		sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensores).addSensor(acelerometro);
	}

	private SharedPreferences preferencias() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.sellerex.br_282", Context.MODE_PRIVATE);
	}

	private void abre() {
		// setup() takes the activity through create, start, resume and visible, so its view can be
		// drawn at once.
		controlador = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controlador.get();
	}

	private void guarda(String chave, int valor) {
		// commit() writes synchronously, so an activity opened next reads the value.
		preferencias().edit().putInt("com.sellerex.br_282." + chave, valor).commit();
	}

	private int guardado(String chave) {
		return preferencias().getInt("com.sellerex.br_282." + chave, 0);
	}

	private void abreMenu() {
		abre();
		// 2400 + 5700 + 3500 ms, the splash timings job1 checks; the menu is then up.
		espera(11600);
		assertEquals(JOGAR, cor(BOTAO_X, 0.75f * ALTURA));
	}

	private void espera(long ms) {
		// Advances the paused main looper's clock and runs every task due by then, including each
		// 33 ms frame, so 11600 ms is about 351 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void toca(float x, float y) {
		long agora = SystemClock.uptimeMillis();
		// Bitmap rows grow downward, hence ALTURA - y; the engine's view acts only on ACTION_UP,
		// and the DOWN makes a full tap.
		activity.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, ALTURA - y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_UP, x, ALTURA - y, 0));
		// Lets frames run so the current scene sees the tap before the engine clears it at the end
		// of a frame.
		espera(300);
	}

	private void inclina(float x) {
		// Only x steers; 9.8 on z is gravity with the phone lying flat.
		shadowOf(sensores).sendSensorEventToListeners(
			SensorEventBuilder.newBuilder().setSensor(acelerometro).setValues(new float[] {x, 0, 9.8f}).build());
	}

	private Bitmap tela() {
		// A fresh bitmap each call, so each reading sees the frame drawn just now.
		Bitmap tela = Bitmap.createBitmap(LARGURA, ALTURA, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(tela));
		return tela;
	}

	private int cor(float x, float y) {
		return cor(tela(), x, y);
	}

	private static int cor(Bitmap tela, float x, float y) {
		// Drops alpha so results compare with the 0xRRGGBB constants; x is truncated to a column.
		return tela.getPixel((int) x, (int) (ALTURA - y)) & 0xFFFFFF;
	}

	private static void assertPerto(int esperada, int cor) {
		// Checks blue, green, then red, each within 39, for images that may be mid-fade or
		// filtered by scaling; 0xFF8000 against 0xE07010 passes with differences 31, 16 and 16.
		for (int desvio = 0; desvio < 24; desvio += 8) {
			assertTrue(Integer.toHexString(cor), Math.abs((esperada >> desvio & 0xFF) - (cor >> desvio & 0xFF)) < 40);
		}
	}

	/** The six digits drawn from x0 on, each half a digit wide apart, read by their placeholder colour. */
	private static int placar(Bitmap tela, float x0, float largura, float y) {
		int valor = 0;
		for (int i = 0; i < 6; i++) {
			// Digit i is sampled 3/8 of a width left of x0 + i·width/2 and read as its red byte
			// divided by 25, most significant first; for the game score (x0 16, width 32) samples
			// fall at x 4, 20, …, 84, and a red of 200 reads as 8.
			valor = valor * 10 + (cor(tela, x0 + i * largura / 2 - largura * 3 / 8, y) >> 16) / 25;
		}
		return valor;
	}

	private static int placarJogo(Bitmap tela) {
		// Top left of the game screen: x0 16, width 32, bitmap row 23.
		return placar(tela, 0.05f * LARGURA, 0.1f * LARGURA, 0.95f * ALTURA);
	}

	private int placarJogo() {
		return placarJogo(tela());
	}

	private int calotasNoPlacar() {
		Bitmap tela = tela();
		int calotas = 0;
		for (int i = 0; i < 4; i++) {
			// Four slots right of centre stepping left by 25.6 px, at x 205.6, 180, 154.4 and
			// 128.8 for i 0 to 3; only exact matches count.
			if (cor(tela, 0.5f * LARGURA + 20 + 0.08f * LARGURA * (1 - i), 0.95f * ALTURA) == CALOTA) {
				calotas++;
			}
		}
		return calotas;
	}

	private int sons(String nome) {
		int vezes = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AGSoundManager")) {
			// Prefix match, so "highway_to_hell.mp3" counts every play of that file whatever its
			// loop and volume, never its pause lines; counts are totals for the whole test, across
			// activities.
			if (item.msg.startsWith("play " + nome)) {
				vezes++;
			}
		}
		return vezes;
	}

	/** From the menu into Jogo, through CheckPoint's Continuar when a checkpoint is saved. */
	private void jogaDesde(int checkpoint) {
		// Saved before the activity opens; 0 makes Jogar start Jogo at once, while a saved score
		// opens CheckPoint, whose Continuar sits at 0.65.
		guarda("checkpoint", checkpoint);
		abreMenu();
		toca(BOTAO_X, 0.75f * ALTURA);
		if (checkpoint > 0) {
			toca(BOTAO_X, 0.65f * ALTURA);
		}
	}

	/** The road is drawn: Jogo is current. */
	private static boolean naEstrada(Bitmap tela) {
		// A raw bitmap row, not flipped: row 305, y ≈ 165 in game terms, at the left edge.
		int margem = tela.getPixel(2, (int) (0.65f * ALTURA)) & 0xFF;
		return margem >= ASFALTO_MIN && margem <= ASFALTO_MAX;
	}

	/**
	 * Drives one frame at a time: to the lowest thing of colour alvo that nothing else blocks, else
	 * to the lane whose nearest hazard is farthest. Keeps each rise of the score in ganhos. Stops
	 * after ms or when the road is no longer drawn (the run has ended).
	 */
	private void dirige(long ms, int alvo) {
		// Ends on the clock espera moves: each pass costs QUADRO, so 8500 ms is about 258 frames,
		// unless the road vanishes first.
		for (long fim = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < fim; ) {
			Bitmap tela = tela();
			if (!naEstrada(tela)) {
				return;
			}
			int pontos = placarJogo(tela);
			// A drop, such as a new run's lower start, is not a gain but still becomes the new
			// base.
			if (pontos > ultimoPlacar && ultimoPlacar >= 0) {
				ganhos.add(pontos - ultimoPlacar);
			}
			ultimoPlacar = pontos;
			// Starts from the current lane with the worst score, so the tie rule below can keep
			// it.
			int escolhida = faixa;
			int melhor = Integer.MAX_VALUE;
			for (int f = 0; f < 3; f++) {
				int perigo = -1;
				int alvoY = -1;
				// Rows run top-down, so the last match is the lowest, nearest the car; the top 50
				// and bottom 47 rows are not scanned.
				for (int y = 50; y < ALTURA - 47; y++) {
					int c = tela.getPixel((int) (FAIXAS[f] * LARGURA), y) & 0xFFFFFF;
					if (c == alvo) {
						alvoY = y;
					} else {
						for (int p : PERIGOS) {
							if (c == p) {
								perigo = y;
							}
						}
					}
				}
				// Lower is better. A target below every hazard scores -row, so the lowest target
				// wins; else the lowest hazard's row counts, and an empty lane scores -1. Hazard
				// at 300 in lane 0, nothing in lane 1, a lone target at 200 in lane 2 give 300,
				// -1, -200: lane 2. With alvo -1 no masked pixel matches, so the car only dodges.
				int nota = alvoY > perigo ? -alvoY : perigo;
				// On a tie the current lane wins, so equal lanes cause no move.
				if (nota < melhor || nota == melhor && f == faixa) {
					melhor = nota;
					escolhida = f;
				}
			}
			faixa = escolhida;
			// Sent every pass; the listener keeps the last x, so the tilt holds through the frame.
			inclina(INCLINACOES[faixa]);
			espera(QUADRO);
		}
	}

	@Test
	public void job1SplashMostraLogosTocaMusicaEAbreMenu() {
		abre();
		// First logo by 2400 ms, second by 8100, menu by 11600.
		espera(2400);
		assertPerto(BOI, cor(LARGURA / 2, ALTURA / 2));
		espera(5700);
		assertPerto(LOGO, cor(LARGURA / 2, ALTURA / 2));
		espera(3500);
		assertEquals(JOGAR, cor(BOTAO_X, 0.75f * ALTURA));
		// Exactly one start of the looping menu music, at volume 20 on both sides.
		assertEquals(1, sons("highway_to_hell.mp3 loop=true volume=20.0/20.0"));
	}

	@Test
	public void job2MenuAbreCadaBotaoComTocESaiSoPorSair() {
		abreMenu();
		// Empty area: no scene change and no click sound.
		toca(LARGURA / 2, 0.1f * ALTURA);
		assertEquals(JOGAR, cor(BOTAO_X, 0.75f * ALTURA));
		assertEquals(0, sons("toc.wav"));
		toca(BOTAO_X, 0.45f * ALTURA);
		assertEquals(RECORDE, cor(BOTAO_X, 0.8f * ALTURA));
		assertEquals(1, sons("toc.wav"));
		toca(VOLTAR_X, VOLTAR_Y);
		assertFalse(activity.isFinishing());
		toca(BOTAO_X, 0.3f * ALTURA);
		assertTrue(activity.isFinishing());
		// One toc each for Recorde, back and exit; the empty tap gave none.
		assertEquals(3, sons("toc.wav"));
	}

	@Test
	public void job3CarroSegueInclinacaoPontuaDesviosEBateAteAcabar() {
		jogaDesde(0);
		// The car starts in the middle lane at y 94, and each move below is given two frames.
		assertEquals(CARRO, cor(0.5f * LARGURA, 94));
		inclina(5);
		espera(QUADRO * 2);
		assertEquals(CARRO, cor(0.83f * LARGURA, 94));
		inclina(-2);
		espera(QUADRO * 2);
		assertEquals(CARRO, cor(0.83f * LARGURA, 94));
		inclina(-5);
		espera(QUADRO * 2);
		// One tilt of -5 goes straight from the right lane to the left; one derrapada per lane
		// change makes 2.
		assertEquals(CARRO, cor(0.17f * LARGURA, 94));
		assertEquals(2, sons("derrapada.wav"));
		// Syncs the autopilot with the car's lane.
		faixa = 0;
		dirige(8500, -1);
		// One dodged hazard scores 85.
		assertEquals(85, placarJogo());
		assertEquals(4, calotasNoPlacar());
		// The first pothole hit costs one hubcap.
		dirige(4000, BURACO);
		assertEquals(3, calotasNoPlacar());
		dirige(20000, BURACO);
		assertEquals(RECORDE, cor(BOTAO_X, 0.8f * ALTURA));
		// Four hubcaps, four crashes; the last ends the run in Recorde and saves the best score,
		// 85.
		assertEquals(4, sons("batida.wav"));
		assertEquals(85, guardado("recorde"));
	}

	@Test
	public void job4CidadeMostraFaixaPausaEGuardaCheckpoint() {
		jogaDesde(3400);
		// The run resumes at the saved score.
		assertEquals(3400, placarJogo());
		dirige(12700, -1);
		// Two dodges, 3400 + 2 × 85, save a new checkpoint, shown with the city banner.
		assertEquals(3570, guardado("checkpoint"));
		assertPerto(NOVA_ITABERABA, cor(LARGURA / 2, ALTURA / 2));
		dirige(3500, BURACO);
		// While the banner shows nothing is hit and the score does not move.
		assertEquals(0, sons("batida.wav"));
		assertEquals(3570, placarJogo());
	}

	@Test
	public void job5VoltarDoJogoAbreMenuETocaToc() {
		jogaDesde(0);
		espera(1000);
		toca(VOLTAR_X, VOLTAR_Y);
		assertEquals(JOGAR, cor(BOTAO_X, 0.75f * ALTURA));
		// One toc for Jogar and one for back; leaving resets the score.
		assertEquals(2, sons("toc.wav"));
		assertEquals(0, activity.getPontuacao());
	}

	@Test
	public void job6RecordeMostraRecordePontuacaoEBotoes() {
		guarda("recorde", 1234);
		abreMenu();
		toca(BOTAO_X, 0.45f * ALTURA);
		// The record sits at y 0.6375 on Recorde.
		assertEquals(1234, placar(tela(), 0.16f * LARGURA, 0.2f * LARGURA, 0.6375f * ALTURA));
		assertEquals(RECORDE, cor(VOLTAR_X, 0.82f * ALTURA));
		toca(VOLTAR_X, VOLTAR_Y);
		// Set through the activity, then shown by Recorde at y 0.4; being above 1234 it also
		// becomes the record and raises the blinking banner.
		activity.setPontuacao(5678);
		toca(BOTAO_X, 0.45f * ALTURA);
		assertEquals(5678, placar(tela(), 0.15f * LARGURA, 0.2f * LARGURA, 0.4f * ALTURA));
		assertEquals(5678, placar(tela(), 0.16f * LARGURA, 0.2f * LARGURA, 0.6375f * ALTURA));
		assertTrue(NOVO_RECORDE.contains(cor(0.5f * LARGURA, 0.15f * ALTURA)));
		// After a new record the button below back turns into play-again, which opens Jogo.
		assertEquals(BOTAO_JOGAR_RECORDE, cor(VOLTAR_X, 0.82f * ALTURA));
		toca(VOLTAR_X, 0.82f * ALTURA);
		assertEquals(CARRO, cor(0.5f * LARGURA, 94));
		toca(VOLTAR_X, VOLTAR_Y);
		assertEquals(0, activity.getPontuacao());
	}

	@Test
	public void job7CreditosMostraSobreEVoltaAoMenu() {
		abreMenu();
		toca(BOTAO_X, 0.6f * ALTURA);
		// Credits show the logo at the top left and a back button.
		assertEquals(SOBRE, cor(LARGURA / 2, ALTURA / 2));
		assertEquals(LOGO, cor(0.05f * LARGURA, 0.97f * ALTURA));
		assertEquals(VOLTAR, cor(VOLTAR_X, VOLTAR_Y));
		toca(VOLTAR_X, VOLTAR_Y);
		assertEquals(JOGAR, cor(BOTAO_X, 0.75f * ALTURA));
	}

	@Test
	public void job8CheckpointContinuaReiniciaOuVolta() {
		guarda("checkpoint", 5000);
		abreMenu();
		toca(BOTAO_X, 0.75f * ALTURA);
		// A saved checkpoint makes Jogar open CheckPoint.
		assertEquals(CONTINUAR, cor(BOTAO_X, 0.65f * ALTURA));
		toca(VOLTAR_X, VOLTAR_Y);
		assertEquals(JOGAR, cor(BOTAO_X, 0.75f * ALTURA));
		toca(BOTAO_X, 0.75f * ALTURA);
		toca(BOTAO_X, 0.65f * ALTURA);
		assertEquals(5000, placarJogo());
		toca(VOLTAR_X, VOLTAR_Y);
		toca(BOTAO_X, 0.75f * ALTURA);
		// 0.4 on CheckPoint starts over from 0 and erases the checkpoint.
		toca(BOTAO_X, 0.4f * ALTURA);
		assertEquals(0, placarJogo());
		assertEquals(0, guardado("checkpoint"));
	}

	@Test
	public void job9PreferenciasSobrevivemAoReinicioEPausaParaAMusica() {
		abre();
		espera(1000);
		// Pausing pauses the music; resuming plays it again, so two plays.
		controlador.pause();
		assertEquals(1, sons("highway_to_hell.mp3"));
		assertEquals(1, ShadowLog.getLogsForTag("AGSoundManager").stream().filter(l -> l.msg.equals("pause highway_to_hell.mp3")).count());
		controlador.resume();
		assertEquals(2, sons("highway_to_hell.mp3"));
		long agora = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(agora, agora, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(agora, agora, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		// The back key does not close the app.
		assertFalse(activity.isFinishing());
		activity.setPlayMusica(false);
		activity.setPlayEfeitoSom(false);
		activity.setPontuacao(300);
		// The record keeps the higher of 300 and 200.
		activity.setPontuacao(200);
		controlador.pause().stop().destroy();
		// A new activity in the same application reads the saved settings.
		abreMenu();
		assertFalse(activity.isPlayMusica());
		assertEquals(300, activity.getRecorde());
		toca(BOTAO_X, 0.45f * ALTURA);
		// With music and effects off, the menu neither restarts the music nor clicks.
		assertEquals(2, sons("highway_to_hell.mp3"));
		assertEquals(0, sons("toc.wav"));
	}

	@Test
	public void cadaVeiculoCustaSuasCalotas() {
		// Runs start from saved scores; faixa goes back to the middle at each new run.
		jogaDesde(31501);
		dirige(20000, CAMINHAO);
		// Aiming at trucks from a full set leaves one hubcap.
		assertEquals(1, calotasNoPlacar());
		dirige(8000, CARRO_INDO);
		assertEquals(RECORDE, cor(BOTAO_X, 0.8f * ALTURA));
		guarda("checkpoint", 10501);
		// Play-again on Recorde, then Continuar from the new checkpoint.
		toca(VOLTAR_X, 0.82f * ALTURA);
		toca(BOTAO_X, 0.65f * ALTURA);
		faixa = 1;
		dirige(27500, CARRO_INDO);
		// Aiming at cars going the same way leaves two.
		assertEquals(2, calotasNoPlacar());
		guarda("checkpoint", 70001);
		toca(VOLTAR_X, VOLTAR_Y);
		toca(BOTAO_X, 0.75f * ALTURA);
		toca(BOTAO_X, 0.65f * ALTURA);
		faixa = 1;
		dirige(13000, CARRO_VINDO);
		assertEquals(RECORDE, cor(BOTAO_X, 0.8f * ALTURA));
		// Total over the test's three runs.
		assertEquals(4, sons("batida.wav"));
	}

	@Test
	public void dezDesviosSeguidosDaoBonus() {
		jogaDesde(0);
		dirige(52000, -1);
		// Nine dodges of 85 each, then the tenth pays 85 plus a bonus of 5 × 85, 510 in all.
		assertEquals(List.of(85, 85, 85, 85, 85, 85, 85, 85, 85, 85 + 5 * 85), ganhos.subList(0, 10));
	}

	@Test
	public void calotaPegaDaPontosComQuatroOuDevolveUma() {
		jogaDesde(0);
		dirige(15000, CALOTA);
		// A hubcap caught with all four held gives extra points and its sound, and the count stays
		// 4.
		assertEquals(1, sons("ponto_extra.wav"));
		assertEquals(4, calotasNoPlacar());
		dirige(2500, BURACO);
		assertEquals(3, calotasNoPlacar());
		dirige(11500, CALOTA);
		// With three held, catching one brings back the fourth.
		assertEquals(1, sons("calota_nova.wav"));
		assertEquals(4, calotasNoPlacar());
	}

	@Test
	public void pontuacaoMaximaMostraFimPorDezSegundosEAcaba() {
		jogaDesde(119990);
		dirige(8500, -1);
		// 119990 + 85 = 120075, saved as the checkpoint too.
		assertEquals(120075, placarJogo());
		assertEquals(120075, guardado("checkpoint"));
		dirige(8000, BURACO);
		// At that score the road stays drawn and nothing is hit for those 8000 ms.
		assertTrue(naEstrada(tela()));
		assertEquals(0, sons("batida.wav"));
		dirige(3000, -1);
		// After about ten seconds the run ends in Recorde, whose shown score is the saved record.
		assertEquals(RECORDE, cor(BOTAO_X, 0.8f * ALTURA));
		assertTrue(guardado("recorde") >= 120075);
		assertEquals(guardado("recorde"), placar(tela(), 0.15f * LARGURA, 0.2f * LARGURA, 0.4f * ALTURA));
	}
}
