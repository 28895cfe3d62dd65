// Stand-in for the game's 2D engine (package AndGraph): the screen's size, set by AGGameManager.
package AndGraph;

public class AGScreenManager {

	public static int iScreenWidth = 0;
	public static int iScreenHeight = 0;

}
