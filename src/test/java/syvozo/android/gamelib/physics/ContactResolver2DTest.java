/*
 * Checks how the resolver splits a circle overlap between two particles and how it changes their
 * velocities. It covers a real overlap and a gap that would close within one step. Each test
 * starts from fresh balls of radius 1, with a above b.
 */
package syvozo.android.gamelib.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Circle;

/** The path the game takes: Detector2D.checkCollision, then resolvePenetration and resolveVelocity. */
@RunWith(RobolectricTestRunner.class)
public class ContactResolver2DTest {

	static final float E = 1e-4f;
	final Contact2D c = new Contact2D();
	// default 1x1 particles: inverse mass 2
	final Particle2D a = ball(0, 1.5f), b = ball(0, 0);

	static Particle2D ball(float x, float y) {
		Particle2D p = new Particle2D();
		p.pos.set(x, y);
		p.bounds = new Circle(p.pos, 1);
		return p;
	}

	@Test
	public void penetrationIsSharedByInverseMass() {
		b.inverseMass = 1;
		// Centres 1.5 apart with radii 1 give a depth of 0.5. Inverse masses 2 and 1 split it 2/3
		// to a (1/3 up) and 1/3 to b (1/6 down).
		assertTrue(Detector2D.checkCollision(a, b, c));
		ContactResolver2D.resolvePenetration(c);
		assertEquals(1.5f + 1 / 3f, a.pos.y, E);
		assertEquals(-1 / 6f, b.pos.y, E);
	}

	@Test
	public void passiveP2StaysPut() {
		b.passive = true;
		assertTrue(Detector2D.checkCollision(a, b, c));
		ContactResolver2D.resolvePenetration(c);
		// A passive b takes none of the push, so a alone moves the full 0.5, from 1.5 to 2.
		assertEquals(2, a.pos.y, E);
		assertEquals(0, b.pos.y, 0);
	}

	@Test
	public void bounceReversesApproachOnly() {
		b.passive = true;
		a.bounciness = 0.5f;
		a.vel.set(0, -4);
		assertTrue(Detector2D.checkCollision(a, b, c));
		ContactResolver2D.resolveVelocity(c, 0.016f);
		// The closing speed of 4 along the upward normal, times bounciness 0.5, gives 2 upward.
		// The second call sees a already separating and leaves its velocity unchanged.
		assertEquals(2, a.vel.y, E);
		ContactResolver2D.resolveVelocity(c, 0.016f);
		assertEquals(2, a.vel.y, E);
		assertEquals(0, b.vel.y, 0);
	}

	/** a 0.5 above b, coming down at 40 units a second: 15 more than the gap allows in 0.02 s */
	void closing(Particle2D second) {
		a.vel.set(0, -40);
		c.p1 = a;
		c.p2 = second;
		c.collisionNormal.set(0, 1);
		c.distance = 0.5f;
	}

	@Test
	public void speculativeSlowsTheApproachAndPushesP2Away() {
		closing(b);
		ContactResolver2D.speculative(c, 0.02f);
		// The gap allows 0.5 / 0.02 = 25 units a second, so a keeps -25. b, at rest before, is
		// sent down at 30, away from a.
		assertEquals(-25, a.vel.y, E);
		assertEquals(-30, b.vel.y, E);
	}

	@Test
	public void aContactWithNoSecondParticleMovesTheFirstAlone() {
		a.bounciness = 0.5f;
		closing(null);
		ContactResolver2D.speculative(c, 0.02f);
		assertEquals(-25, a.vel.y, E);
		ContactResolver2D.resolveVelocity(c, 0.02f);
		// The -25 left by speculative is reversed and halved by bounciness 0.5, giving 12.5.
		assertEquals(12.5f, a.vel.y, E);
	}
}
