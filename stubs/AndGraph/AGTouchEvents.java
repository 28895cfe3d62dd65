// Stand-in for the game's 2D engine (package AndGraph): the last tap on the engine's view, with Y
// growing upward.
package AndGraph;

public class AGTouchEvents {

	public boolean bBackButtonClicked = false;
	private final AGVector2D vrUltimaPosicao = new AGVector2D();
	boolean bClicou = false;

	void toque(float fX, float fY) {
		vrUltimaPosicao.setXY(fX, fY);
		bClicou = true;
	}

	public boolean screenClicked() {
		return bClicou;
	}

	public AGVector2D getLastPosition() {
		return vrUltimaPosicao;
	}

}
