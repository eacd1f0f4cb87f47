/*
 * Drives the game from the main menu with OnPhone's taps, waits and level helpers, then checks
 * what each step leaves behind: the screen's type and state, the world's state, the level counters
 * in Data, which buttons are active, and the log lines, sounds, music and intents the Phone
 * records. Each test starts fresh from OnPhone's launch, and startLevel raises Data.levelCompleted
 * as needed so any level can be chosen.
 */
package syvozo.android.games.miniBoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.fx.FXRegScreen;
import syvozo.android.games.miniBoo.fx.FXRegWorld;
import syvozo.android.games.miniBoo.items.OnScreenItems;
import syvozo.android.games.miniBoo.menues.MenuMini;
import syvozo.android.games.miniBoo.menues.MenuObjects;

/** The menus and the screen flow, played by taps. */
public class ScreenFlowTest extends OnPhone {

	/**
	 * The main menu counts as shown only when the screen type, its state and the active level
	 * selector all agree.
	 */
	void assertMenu() {
		assertEquals(GLScreen.MAIN_MENU_SCREEN, screen.type);
		assertEquals(GLScreen.MENU, screen.state);
		assertTrue(OnScreenItems.levelSelector.active);
	}

	/**
	 * Also checks Data.currentLevel, so a repeat or next-level tap that starts the wrong level
	 * fails here.
	 */
	void assertRunning(int level) {
		assertEquals(GLScreen.GAME_SCREEN, screen.type);
		assertEquals(GLScreen.RUNNING, screen.state);
		assertEquals(level, Data.currentLevel);
	}

	@Test
	public void theGameStartsOnTheMainMenu() {
		assertMenu();
		assertTrue(OnScreenItems.logo.active && OnScreenItems.play.active && OnScreenItems.sound.active);
		// logged searches every Robolectric log line under the given tag for the text.
		assertTrue(logged("screen init", "start menu screen"));
	}

	@Test
	public void aTapOnAnUnlockedBubbleChoosesItsLevel() {
		// With levels 1 and 2 completed, bubble 3 is unlocked and bubble 4 is not, so the tap on 4
		// leaves the current level at 1 and the tap on 3 selects level 3.
		Data.levelCompleted = 2;
		tapBubble(4);
		assertEquals(1, Data.currentLevel);
		tapBubble(3);
		assertEquals(3, Data.currentLevel);
	}

	@Test
	public void playStartsTheLevelWithItsMusic() {
		startLevel(1);
		assertRunning(1);
		assertTrue(logged("level_01", "LEVEL 1 GENERATED"));
		assertTrue(logged("screen init", "start game"));
		// Level 1 allows 99 seconds; timeOverEndsTheGame checks 30 for level 2.
		assertEquals(99, OnScreenItems.counter.maxLevelTime);
		assertTrue(Assets.musicLevel.isPlaying());
		// paused and played on while the music fades out, it fades back in from there
		phone.run(1);
		// The same tap as pause, but followed by only 0.3 s, so play is tapped while the music is
		// still fading.
		tap(new Vector2D(5, screen.camera.height * 0.3f));
		phone.run(0.3f);
		tap(OnScreenItems.play);
		phone.run(0.8f);
		assertEquals(0.25f, Assets.musicLevel.getVolume(), 0.01f);
	}

	@Test
	public void theSoundButtonSwitchesSoundsAndMusic() {
		// The menu's sound button flips Data.soundEnabled before any level runs.
		tap(OnScreenItems.sound);
		assertFalse(Data.soundEnabled);
		startLevel(1);
		phone.run(2);
		// phone.sounds gets an entry for each Sound.play call through the Phone's audio proxy, so
		// empty means no effect played in two seconds.
		assertTrue(phone.sounds.isEmpty());
		assertFalse(Assets.musicLevel.isPlaying());
		pause();
		tap(OnScreenItems.sound);
		assertTrue(Data.soundEnabled);
		// MUSICplay is logged while still paused; the music itself is checked as playing only
		// after play is tapped.
		assertTrue(logged("screen setMusic", "MUSICplay"));
		tap(OnScreenItems.play);
		phone.run(2);
		assertTrue(Assets.musicLevel.isPlaying());
		assertFalse(phone.sounds.isEmpty());
	}

	@Test
	public void aTapPausesAndPlayResumes() {
		startLevel(1);
		// Read right after the level starts, to compare with the counter after the pause and its 2
		// s wait.
		int timer = OnScreenItems.counter.timer;
		pause();
		phone.run(2);
		assertEquals(GLScreen.PAUSED, screen.state);
		assertEquals(World2D.PAUSE, screen.world.state);
		assertTrue(OnScreenItems.play.active && OnScreenItems.back.active && OnScreenItems.repeat.active);
		assertTrue(OnScreenItems.sound.active && OnScreenItems.muchoSyvozo.active);
		// This log line is checked on the pause screen.
		assertTrue(logged("game", "average update time"));
		tap(OnScreenItems.play);
		assertRunning(1);
		// the level's time stood still while paused
		assertTrue(timer - OnScreenItems.counter.timer <= 1);
	}

	@Test
	public void repeatRestartsTheLevel() {
		// Repeat is tried from each screen that shows it, pause, game over and level completed,
		// and must restart level 2 every time.
		startLevel(2);
		pause();
		tap(OnScreenItems.repeat);
		phone.run(1);
		assertRunning(2);
		runOutOfTime();
		tap(OnScreenItems.repeat);
		phone.run(1);
		assertRunning(2);
		completeLevel();
		// completeLevel waits 1 s; the extra second gives the completed screen's buttons time to
		// come in before repeat is tapped.
		phone.run(1);
		tap(OnScreenItems.repeat);
		phone.run(1);
		assertRunning(2);
	}

	@Test
	public void backReturnsToTheMenu() {
		// Back is tried from pause, game over and level completed in turn, each time landing on
		// the main menu.
		startLevel(1);
		pause();
		tap(OnScreenItems.back);
		phone.run(1);
		assertMenu();
		startLevel(1);
		runOutOfTime();
		tap(OnScreenItems.back);
		phone.run(1);
		assertMenu();
		startLevel(1);
		completeLevel();
		phone.run(1);
		tap(OnScreenItems.back);
		phone.run(1);
		assertMenu();
	}

	@Test
	public void aCompletedLevelOffersTheNextOnPlay() {
		startLevel(1);
		completeLevel();
		// The completed state and levelCompleted 1 hold at once, but the current level becomes 2
		// only after another second.
		assertEquals(GLScreen.LEVEL_COMPLETED, screen.state);
		assertEquals(1, Data.levelCompleted);
		phone.run(1);
		assertEquals(2, Data.currentLevel);
		tap(OnScreenItems.play);
		phone.run(1);
		assertRunning(2);
		completeLevel();
		// Without any extra wait, a tap at the level selector's centre on the completed screen
		// moves the current level to 3.
		tap(OnScreenItems.levelSelector.center);
		assertEquals(3, Data.currentLevel);
		assertTrue(logged("screen upd LvlComp", "CHECK touchUp"));
	}

	@Test
	public void miniJumpsFromPlatformToPlatformOnTheCompletedScreen() {
		startLevel(1);
		completeLevel();
		MenuMini mini = OnScreenItems.menuMini;
		Particle2D left = MenuObjects.leftPlatform, right = MenuObjects.rightPlatform;
		// other is the platform farther from Mini on x, the one a jump should reach.
		Particle2D other = Math.abs(left.pos.x - mini.pos.x) > Math.abs(right.pos.x - mini.pos.x) ? left : right;
		// jump runs once with gameState 913 and zero time, then with gameState 0 for 50 steps of
		// 0.01 s, 0.5 s in all, after which Mini must be within 0.3 units of that platform.
		mini.gameState = 913;
		mini.jump(0);
		mini.gameState = 0;
		for (int i = 0; i < 50; i++)
			mini.jump(0.01f);
		assertEquals(other.pos.x, mini.pos.x, 0.3f);
	}

	@Test
	public void theLastLevelStaysTheLastOnPlay() {
		// Completing the last level records 12 as completed but keeps the current level at 12
		// rather than 13.
		startLevel(12);
		completeLevel();
		phone.run(1);
		assertEquals(12, Data.levelCompleted);
		assertEquals(12, Data.currentLevel);
	}

	@Test
	public void timeOverEndsTheGame() {
		startLevel(2);
		assertEquals(30, OnScreenItems.counter.maxLevelTime);
		runOutOfTime();
		assertEquals(GLScreen.GAME_OVER, screen.state);
		assertEquals(World2D.GAME_OVER, screen.world.state);
		// The path is the one the Phone's audio proxy records when game over plays its sound.
		assertTrue(phone.sounds.contains("sound/powerup_16.ogg"));
		assertTrue(OnScreenItems.back.active && OnScreenItems.repeat.active);
		assertTrue(OnScreenItems.sound.active && OnScreenItems.muchoSyvozo.active);
	}

	@Test
	public void timeOverHighUpBubblesOnTheScreen() {
		startLevel(2);
		// Mini and the bubble held near the top until the camera has followed them up
		Particle2D bubble = null;
		// Each of up to 300 frames of 0.02 s puts Mini 5 units below the world's top, stops it and
		// puts the bubble at the camera's position, so the camera keeps climbing.
		for (int i = 0; i < 300 && bubble == null; i++) {
			CharObjects.mini.pos.y = screen.world.size.y - 5;
			CharObjects.mini.vel.set(0, 0);
			CharObjects.miniBubble.pos.set(screen.world.camera.pos);
			// After 100 frames the camera's end must be more than 5 units above one screen height;
			// only then is the time cut, so game over comes in high up.
			if (i == 100) {
				assertTrue(screen.world.camera.end.y > screen.camera.height + 5);
				OnScreenItems.counter.levelTime = 1;
			}
			phone.run(0.02f);
			// The loop stops at the first active game-over particle among the screen effects.
			bubble = Arrays.stream(FXRegScreen.fxParticle).filter(p -> p.active && p.type == FXRegWorld.GAMEOVER).findFirst().orElse(null);
		}
		// Its y must lie between 0 and the screen camera's height.
		assertTrue(bubble.pos.y > 0 && bubble.pos.y < screen.camera.height);
	}

	@Test
	public void theRateButtonOpensTheRatingDialog() {
		startLevel(1);
		pause();
		tap(OnScreenItems.muchoSyvozo);
		// dialog gives plain texts as they are and button labels in brackets, so the button is
		// matched with brackets here and without them in press.
		List<String> texts = phone.dialog();
		assertTrue(texts.contains("thanks for playing miniBoo :)"));
		assertTrue(texts.contains("[rate miniBoo]"));
		assertTrue(texts.stream().anyMatch(text -> text.startsWith("how do you like this game")));
		assertTrue(texts.stream().anyMatch(text -> text.contains("credits")));
		phone.press("rate miniBoo");
		// The last intent the Phone recorded is the one the rate button sent.
		Intent sent = phone.intents.get(phone.intents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=syvozo.android.games.miniBoo", sent.getDataString());
		// After the press the dialog no longer shows, so dialog returns an empty list.
		assertTrue(phone.dialog().isEmpty());
	}
}
