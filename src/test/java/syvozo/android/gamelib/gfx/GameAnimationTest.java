/*
 * Checks how GameAnimation picks a key frame from elapsed time in its two modes.
 */
package syvozo.android.gamelib.gfx;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GameAnimationTest {

	@Test
	public void mode0LoopsAndMode1HoldsTheLastFrame() {
		GLTextureRegion a = new GLTextureRegion(0, 0, 32, 32);
		GLTextureRegion b = new GLTextureRegion(32, 0, 32, 32);
		GameAnimation anim = new GameAnimation(0.1f, a, b);

		assertSame(a, anim.getKeyFrame(0.05f, 0));
		assertSame(b, anim.getKeyFrame(0.15f, 0));
		// At 0.1 s a frame, 0.25 s is frame index 2. Mode 0 wraps it back to a, while mode 1 holds
		// b, even at 5 s.
		assertSame(a, anim.getKeyFrame(0.25f, 0));
		assertSame(b, anim.getKeyFrame(0.25f, 1));
		assertSame(b, anim.getKeyFrame(5f, 1));
	}
}
