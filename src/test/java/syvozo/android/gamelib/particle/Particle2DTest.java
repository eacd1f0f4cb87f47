/*
 * Checks that copying a linked child into a fresh particle keeps the copy at the child's place
 * through an update.
 */
package syvozo.android.gamelib.particle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Particle2DTest {

	@Test
	public void aCopyOfALinkedChildStaysWhereTheChildIs() {
		Particle2D parent = new Particle2D(5, 5), child = new Particle2D(6, 5), copy = new Particle2D();
		parent.active = child.active = true;
		parent.angle = 0;
		child.linkTo(parent);

		copy.set(child);
		copy.update(0.1f);
		// The expected (6, 5) is the child's own place, one unit right of the parent at (5, 5).
		assertEquals(6, copy.pos.x, 1e-4f);
		assertEquals(5, copy.pos.y, 1e-4f);
	}
}
