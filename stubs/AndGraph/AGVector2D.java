// Stand-in for the game's 2D engine (package AndGraph): a point, written from the game's own calls.
package AndGraph;

public class AGVector2D {

	public float fX = 0;
	public float fY = 0;

	public void setXY(float fX, float fY) {
		this.fX = fX;
		this.fY = fY;
	}

}
