/*
 * Holds static references shared across the menus: type constants, a main menu particle list, the
 * flower, and the platforms, exit, bubble and counter. MenuMini.init assigns those borrowed
 * objects and its exit clears them. init does nothing.
 */
package syvozo.android.games.miniBoo.menues;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.bgObjects.Exit;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.charObjects.MiniBubble;
import syvozo.android.games.miniBoo.items.Counter;

import java.util.ArrayList;
import java.util.List;

public class MenuObjects {
	public static final int MENUBUBBLE = 6002, LEVEL_SELECT_BUBBLE = 6003;
	public static List<Particle2D> mainMenuList = new ArrayList<Particle2D>();
	public static MenuFlower menuFlower;

	public static Platforms rightPlatform, leftPlatform;
	public static MiniBubble menuMiniBubble;
	public static Exit menuExit;
	public static Counter menuCounter;

	public static void init(GLScreen screen) {
	}
}
