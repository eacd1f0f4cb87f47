/*
 * Holds the shared HUD and menu objects in static fields so other code can reach them. init builds
 * them, and most are placed into screen.objectList at consecutive slots taken from
 * screen.IDCounter. The order of the statements therefore sets their slot order. counter,
 * menuBackground and logo are built but not put into the list here.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.menues.Back;
import syvozo.android.games.miniBoo.menues.ButtonSound;
import syvozo.android.games.miniBoo.menues.LevelSelector;
import syvozo.android.games.miniBoo.menues.Logo;
import syvozo.android.games.miniBoo.menues.MenuBackground;
import syvozo.android.games.miniBoo.menues.MenuMini;
import syvozo.android.games.miniBoo.menues.MuchoSyvozo;
import syvozo.android.games.miniBoo.menues.Play;
import syvozo.android.games.miniBoo.menues.Repeat;
import syvozo.android.games.miniBoo.menues.TimeOver;

public class OnScreenItems{
	public static Counter counter;
	public static HeightMeter heightMeter;
	public static BlendMaskScreen blendMaskScreen;
	public static StatsPanel stats;
	public static TimeOver timeOver;
	public static Patte patte;
	public static Logo logo;
	public static Play play;
	public static Back back;
	public static MuchoSyvozo muchoSyvozo;
	public static ButtonSound sound;
	public static LevelSelector levelSelector;
	public static MenuBackground menuBackground;
	public static Repeat repeat;
	public static BannerShadow bannerShadow;
	public static MenuMini menuMini;
	
	public static final int  COUNTER = 3000, LEAF_MASK = 3001;
	
	public static int IDcounter = 0;
	
	public static void init(World2D world, GLScreen screen){
		// Each registration both advances IDCounter and assigns the static field in one
		// expression.
		screen.objectList[screen.IDCounter++] = heightMeter = new HeightMeter(world, screen);

		counter = new Counter(screen);

		screen.objectList[screen.IDCounter++] = blendMaskScreen = new BlendMaskScreen(screen,
				screen.camera.width * 0.5f, screen.camera.height * 0.5f, screen.camera.width, screen.camera.height, screen.camera);

		menuMini = new MenuMini(screen);
		// menuMini also records its list slot as its own ID.
		screen.objectList[menuMini.ID = screen.IDCounter++] = menuMini;

		menuBackground = new MenuBackground(screen);
		logo = new Logo(screen);
		
		screen.objectList[screen.IDCounter++] = play = new Play(screen);
		screen.objectList[screen.IDCounter++] = back = new Back(screen);
		screen.objectList[screen.IDCounter++] = repeat = new Repeat(screen);
		
		screen.objectList[screen.IDCounter++] = patte = new Patte(screen);
		screen.objectList[screen.IDCounter++] = muchoSyvozo = new MuchoSyvozo(screen);
		screen.objectList[screen.IDCounter++] = sound = new ButtonSound(screen);
		
		screen.objectList[screen.IDCounter++] = stats = new StatsPanel(screen, screen.camera.width * 0.5f, screen.camera.height * 0.5f - 100, Assets.font);
		// The stats panel starts switched off.
		stats.on = false;
		screen.objectList[screen.IDCounter++] = timeOver = new TimeOver(screen);
		
	}
}
