package syvozo.android.games.miniBoo;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;

import com.badlogic.gdx.Gdx;

/**
 * Game data shared by every part of the game: levels, colours, switches and render counts.
 */
public class Data {

	public static Game activity;

	public static int levelCount, currentLevel, levelCompleted;

	// Three 0..255 colour values per level, level 1 first.
	public static final int[] levelTintColors = {
			120, 200, 255,   140, 220, 120,   255, 200, 90,    255, 140, 160,
			180, 150, 255,   100, 220, 200,   255, 170, 110,   200, 230, 90,
			230, 120, 220,   120, 160, 240,   240, 220, 140,   200, 110, 110 };
	public static Vector4D levelColor, skyColor;

	public static boolean soundEnabled, testMode, hd, patte;
	// Pixel size of the banner space that BannerShadow keeps free when patte is off.
	public static Vector2D bannerSize;

	public static int renderCounter, renderCounter_FX, renderMoves, renderRotates;

	/** Sets up a new game and loads the assets for this screen's size. */
	public static void init(GLScreen screen, boolean testMode) {
		Data.testMode = testMode;
		levelCount = 12;
		currentLevel = 1;
		levelCompleted = 0;
		levelColor = new Vector4D(1, 1, 1, 1);
		skyColor = new Vector4D(0.6f, 0.85f, 1, 1);
		soundEnabled = true;
		patte = true;
		bannerSize = new Vector2D(320, 50);

		// The same rule Assets.loadStartImage uses for its textures.
		hd = Gdx.graphics.getWidth() > 320;
		Assets.loadStartImage();
		Assets.load();
	}
}
