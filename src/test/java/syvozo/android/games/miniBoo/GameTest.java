package syvozo.android.games.miniBoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import phone.Phone;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.items.OnScreenItems;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void startsOnTheMainMenu() {
		Phone.launch(480, 800).run(0.5f);
		GLScreen screen = OnScreenItems.play.screen;
		assertEquals(102, screen.type);
		assertEquals(10, screen.state);
		assertTrue(OnScreenItems.logo.active && OnScreenItems.levelSelector.active);
		assertTrue(OnScreenItems.play.active && OnScreenItems.sound.active);
		assertTrue(ShadowLog.getLogsForTag("screen init").stream()
				.anyMatch(log -> log.msg.contains("start menu screen")));
	}
}
