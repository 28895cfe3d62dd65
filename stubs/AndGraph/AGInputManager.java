// Stand-in for the game's 2D engine (package AndGraph): the touch and accelerometer input that
// AGGameManager sets and feeds.
package AndGraph;

public class AGInputManager {

	public static AGTouchEvents vrTouchEvents;
	public static AGAccelerometer vrAccelerometer;

}
