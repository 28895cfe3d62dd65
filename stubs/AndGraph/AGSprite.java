// Stand-in for the game's 2D engine (package AndGraph): an image cut into frames, placed by its
// centre with Y growing upward, with fades and frame animations on the Android clock.
package AndGraph;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class AGSprite {

	public AGVector2D vrPosition = new AGVector2D();
	public boolean bVisible = true;
	public boolean bRecycled = false;
	public boolean bAutoRender = true;
	private final AGGameManager vrGameManager;
	private final Bitmap vrImagem;
	private final int iColunas;
	private final int iLarguraQuadro;
	private final int iAlturaQuadro;
	private float fLargura;
	private float fAltura;
	private final Paint vrPincel = new Paint(Paint.FILTER_BITMAP_FLAG);
	/** Each animation: fps, loop (1 or 0), first frame, last frame. */
	private final List<int[]> vrAnimacoes = new ArrayList<>();
	private int iAnimacaoAtual = 0;
	private long lInicioAnimacao = SystemClock.uptimeMillis();
	private long lInicioFade = 0;
	private long lDuracaoFade = 0;
	private boolean bFadeIn = true;

	AGSprite(AGGameManager vrGameManager, Bitmap vrImagem, int iColunas, int iLinhas) {
		this.vrGameManager = vrGameManager;
		this.vrImagem = vrImagem;
		this.iColunas = iColunas;
		iLarguraQuadro = vrImagem.getWidth() / iColunas;
		iAlturaQuadro = vrImagem.getHeight() / iLinhas;
		fLargura = iLarguraQuadro;
		fAltura = iAlturaQuadro;
	}

	public void setScreenPercent(int iLargura, int iAltura) {
		fLargura = AGScreenManager.iScreenWidth * iLargura / 100f;
		fAltura = AGScreenManager.iScreenHeight * iAltura / 100f;
	}

	public float getSpriteWidth() {
		return fLargura;
	}

	public float getSpriteHeight() {
		return fAltura;
	}

	public void fadeIn(int iMilissegundos) {
		iniciaFade(iMilissegundos, true);
	}

	public void fadeOut(int iMilissegundos) {
		iniciaFade(iMilissegundos, false);
	}

	private void iniciaFade(int iMilissegundos, boolean bFadeIn) {
		this.bFadeIn = bFadeIn;
		lInicioFade = SystemClock.uptimeMillis();
		lDuracaoFade = iMilissegundos;
	}

	public boolean fadeEnded() {
		return SystemClock.uptimeMillis() - lInicioFade >= lDuracaoFade;
	}

	public void addAnimation(int iFps, boolean bLoop, int iPrimeiro, int iUltimo) {
		vrAnimacoes.add(new int[] {iFps, bLoop ? 1 : 0, iPrimeiro, iUltimo});
	}

	public void addAnimation(int iFps, boolean bLoop, int iQuadro) {
		addAnimation(iFps, bLoop, iQuadro, iQuadro);
	}

	public void setCurrentAnimation(int iAnimacao) {
		if (iAnimacao != iAnimacaoAtual) {
			iAnimacaoAtual = iAnimacao;
			lInicioAnimacao = SystemClock.uptimeMillis();
		}
	}

	private int quadroAtual() {
		if (vrAnimacoes.isEmpty()) {
			return 0;
		}
		int[] vrAnimacao = vrAnimacoes.get(iAnimacaoAtual);
		int iQuadros = vrAnimacao[3] - vrAnimacao[2] + 1;
		int iPassados = (int) ((SystemClock.uptimeMillis() - lInicioAnimacao) * vrAnimacao[0] / 1000);
		return vrAnimacao[2] + (vrAnimacao[1] == 1 ? iPassados % iQuadros : Math.min(iPassados, iQuadros - 1));
	}

	private float alfa() {
		float fProgresso = fadeEnded() ? 1 : (SystemClock.uptimeMillis() - lInicioFade) / (float) lDuracaoFade;
		return bFadeIn ? fProgresso : 1 - fProgresso;
	}

	public boolean collide(AGVector2D vrPonto) {
		return Math.abs(vrPonto.fX - vrPosition.fX) < fLargura / 2 && Math.abs(vrPonto.fY - vrPosition.fY) < fAltura / 2;
	}

	public boolean collide(AGSprite vrOutro) {
		return Math.abs(vrOutro.vrPosition.fX - vrPosition.fX) < (fLargura + vrOutro.fLargura) / 2
			&& Math.abs(vrOutro.vrPosition.fY - vrPosition.fY) < (fAltura + vrOutro.fAltura) / 2;
	}

	public void render() {
		if (!bVisible) {
			return;
		}
		int iQuadro = quadroAtual();
		int iX = iQuadro % iColunas * iLarguraQuadro;
		int iY = iQuadro / iColunas * iAlturaQuadro;
		float fTopo = AGScreenManager.iScreenHeight - vrPosition.fY - fAltura / 2;
		float fEsquerda = vrPosition.fX - fLargura / 2;
		vrPincel.setAlpha(Math.round(255 * alfa()));
		vrGameManager.vrCanvas.drawBitmap(vrImagem, new Rect(iX, iY, iX + iLarguraQuadro, iY + iAlturaQuadro),
			new RectF(fEsquerda, fTopo, fEsquerda + fLargura, fTopo + fAltura), vrPincel);
	}

}
