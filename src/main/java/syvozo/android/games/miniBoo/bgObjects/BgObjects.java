/*
 * Holds static state shared by the background objects: numeric type codes, the two scenery layers,
 * the frame, the screen borders, and lists of platforms, border flowers and springs. init creates
 * the layers, frame and borders for a given world and screen, then copies the world's ID counter.
 * It must therefore run after the world exists and before any code reads BgObjects.IDcounter.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.menues.BlendMaskWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BgObjects {
	/*
	 * 5000 - sonstiges (leaf, fence, etc)
	 */

	public static final int PLATFORM = 1000;
	/**
	 * Type codes written into a background object's type field; BorderFlower sets BORDERFLOWER and
	 * Exit sets EXIT.
	 */
	public static final int BORDERFLOWER = 1001;
	public static final int SPRING = 1002;
	public static final int EXIT = 1003;
	public static final int GROUND = 1004;
	public static final int MUSHROOM = 1005;
	public static final int FLOWER = 1006;
	public static final int LEAF = 1007;
	public static final int STONE = 1008;
	public static final int WHEEL = 1009;
	public static final int STONE_ROTATE = 1010;

	public static final int SCREENBORDERS = 4444;

	
	public static int IDcounter = 0;
	
	public static Layer00 layer00;
	public static Layer01 layer01;
	public static Frame frame;
	public static ScreenBorders screenBorders;
	
	public static int layer01count = 101;

	public static final List<Platforms> platforms = new ArrayList<Platforms>();
	public static Platforms miniStart;
	
	public static final int	groundCount = 24;

	public static BlendMaskWorld blendMaskWorld;
	public static BubbleStart bubbleStart;
	public static Exit exit;
	
	public static List<BorderFlower> borderFlowers = new ArrayList<BorderFlower>();

	public static List<Spring> springs = new ArrayList<Spring>();
	
	static Random random = new Random();
	
	public static void init(World2D world, GLScreen screen) {
		layer00 = new Layer00(screen);
		layer01 = new Layer01(screen);
		
		frame = new Frame(screen);
		screenBorders = new ScreenBorders(world);

		IDcounter = world.IDcounter;
		Log.d("bgObj", "worldIDcounter "+world.IDcounter);
	}
}
