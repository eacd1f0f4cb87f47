package syvozo.android.games.miniBoo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import phone.Phone;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.items.OnScreenItems;
import syvozo.android.games.miniBoo.menues.MenuObjects;

/** Starts the game on a 480x800 phone at the main menu and plays it as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {

	static final int W = 480, H = 800;
	Phone phone;
	GLScreen screen;

	@Before
	public void launch() {
		// A new process would start without the objects an earlier game lent to its menus.
		MenuObjects.leftPlatform = MenuObjects.rightPlatform = null;
		MenuObjects.menuExit = null;
		MenuObjects.menuMiniBubble = null;
		MenuObjects.menuCounter = null;
		phone = Phone.launch(W, H);
		phone.run(0.5f);
		screen = OnScreenItems.play.screen;
	}

	/** A tap where a point of the screen camera (cam units) shows, then a short wait. */
	void tap(Vector2D p) {
		phone.tap(Math.round(p.x / screen.camera.width * W), Math.round((1 - p.y / screen.camera.height) * H));
		phone.run(0.1f);
	}

	void tap(Particle2D item) {
		tap(item.pos);
	}

	/** Level bubble k of the menu ring: 3 units from its centre, 30 degrees a level clockwise. */
	void tapBubble(int k) {
		tap(new Vector2D(0, 3).rotate(-30 * (k - 1)).add(OnScreenItems.levelSelector.center));
	}

	/** Chooses the level on the menu, taps Play and waits for the level to run. */
	void startLevel(int level) {
		if (level > Data.levelCompleted + 1)
			Data.levelCompleted = level - 1;
		if (level != Data.currentLevel)
			tapBubble(level);
		tap(OnScreenItems.play);
		phone.run(1);
	}

	/** A tap on the running level, away from every button, then a second for the buttons to come in. */
	void pause() {
		tap(new Vector2D(5, screen.camera.height * 0.3f));
		phone.run(1);
	}

	/** The bubble, set going just below the exit, reaches it; the level-completed screen comes in. */
	void completeLevel() {
		CharObjects.miniBubble.activate();
		CharObjects.miniBubble.pos.set(BgObjects.exit.pos.x, BgObjects.exit.pos.y - 1);
		phone.run(1);
	}

	/** The level's time is all but gone; the counter runs out and game over comes in. */
	void runOutOfTime() {
		OnScreenItems.counter.levelTime = 1;
		phone.run(1.5f);
	}

	static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}
}
