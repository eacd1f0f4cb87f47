/*
 * Checks Detector2D's contact test on particles with circle, capsule and wall bounds, and its
 * shape-only distance test on mixed shapes. The particle tests trace what the contact holds
 * afterwards: a normal pointing from p2 towards p1, the vector between them, the overlap depth and
 * the signed distance, plus the HIT state set on both particles.
 */
package syvozo.android.gamelib.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.gamelib.shapes.Line2D;
import syvozo.android.gamelib.shapes.Rectangle;

public class Detector2DTest {

	static final float E = 1e-4f;
	final Contact2D c = new Contact2D();

	static Particle2D ball(float x, float y, float r) {
		Particle2D p = new Particle2D();
		p.pos.set(x, y);
		p.bounds = new Circle(p.pos, r);
		return p;
	}

	@Test
	public void circlesFillContactAndMarkHit() {
		Particle2D a = ball(0, 0, 1), b = ball(1.5f, 0, 1);
		// the shapes are still at the origin: checkCollision syncs them first
		a.pos.set(0, 1.5f);
		b.pos.set(0, 0);
		assertTrue(Detector2D.checkCollision(a, b, c));
		assertEquals(0, c.collisionNormal.x, E);
		assertEquals(1, c.collisionNormal.y, E);
		assertEquals(1.5f, c.distanceVector.y, E);
		assertEquals(0.5f, c.penetrationDepth, E);
		// Centres 1.5 apart with radii summing to 2 give a depth of 0.5 and a signed distance of
		// -0.5, which is negative while the circles overlap.
		assertEquals(-0.5f, c.distance, E);
		assertTrue(c.p1 == a && c.p2 == b);
		assertEquals(Particle2D.HIT, a.gameState);
		assertEquals(Particle2D.HIT, b.gameState);
	}

	@Test
	public void missLeavesStatesAndContactAlone() {
		Particle2D a = ball(0, 0, 1), b = ball(2.5f, 0, 1);
		a.gameState = 7;
		// The balls are 2.5 apart against radii summing to 2, so there is no hit: neither state
		// changes and nothing is written into the contact.
		assertFalse(Detector2D.checkCollision(a, b, c, 0.016f));
		assertEquals(7, a.gameState);
		assertEquals(0, b.gameState);
		assertTrue(c.p1 == null);
	}

	@Test
	public void negativeRadiusStillMeets() {
		Particle2D exit = ball(0, 0, -3), bubble = ball(2, 0, 0.5f);
		assertTrue(Detector2D.checkCollision(bubble, exit, c));
		// The expected 0.5 matches 3 - 2 - 0.5. With the bubble at x = 3, the same sum is -0.5 and
		// no contact is reported.
		assertEquals(0.5f, c.penetrationDepth, E);
		assertTrue(Detector2D.checkDistance(bubble.bounds, exit.bounds));
		bubble.pos.set(3, 0);
		assertFalse(Detector2D.checkCollision(bubble, exit, c));
	}

	@Test
	public void coincidentCentresGetUpNormal() {
		assertTrue(Detector2D.checkCollision(ball(1, 1, 1), ball(1, 1, 1), c));
		// Equal centres give no direction, so the normal falls back to straight up, and the depth
		// is the full 1 + 1.
		assertEquals(1, c.collisionNormal.y, 0);
		assertEquals(2, c.penetrationDepth, E);
	}

	@Test
	public void capsuleFollowsItsMovedOwner() {
		// built like Platform: ends filled around (0,0), then the particle moves
		Particle2D pf = new Particle2D();
		Capsule cap = new Capsule();
		cap.radius = 0.5f;
		cap.pos1.set(-1.5f, 0);
		cap.pos2.set(1.5f, 0);
		pf.bounds = cap;
		pf.pos.set(10, 5);
		Particle2D ball = ball(11.2f, 5.8f, 0.5f);
		assertTrue(Detector2D.checkCollision(ball, pf, c));
		// The particle's move to (10, 5) carries the ends written around (0, 0), so the segment
		// now runs from 8.5 to 11.5 at y 5.
		assertEquals(11.5f, cap.pos2.x, E);
		assertEquals(0.8f, c.distanceVector.y, E);
		assertEquals(1, c.collisionNormal.y, E);
		// The nearest segment point to the ball is (11.2, 5), 0.8 away, against radii of 0.5 +
		// 0.5. That gives a depth of 0.2 and an upward normal.
		assertEquals(0.2f, c.penetrationDepth, E);
		ball.pos.set(0, 0.8f);
		// A ball at the capsule's first place now misses, so the old position no longer counts.
		assertFalse(Detector2D.checkCollision(ball, pf, c));
	}

	@Test
	public void linkedCapsuleTurnsWithItsParent() {
		Particle2D stone = new Particle2D();
		stone.angle = 0;
		Capsule cap = new Capsule();
		cap.radius = 0.25f;
		cap.pos1.set(-1, 0);
		cap.pos2.set(1, 0);
		stone.bounds = cap;
		cap.linkTo(stone);
		stone.pos.set(3, 3);
		stone.angle = 90;
		Particle2D ball = ball(3.5f, 3.9f, 0.5f);
		assertTrue(Detector2D.checkCollision(ball, stone, c));
		// Turned 90 degrees, the end (1, 0) becomes (0, 1), then (3, 4) once it is placed around
		// (3, 3). The segment now stands upright at x 3.
		assertEquals(4, cap.pos2.y, E);
		// The ball sits 0.5 right of that segment, inside radii of 0.25 + 0.5, so the normal
		// points along +x.
		assertEquals(1, c.collisionNormal.x, E);
	}

	@Test
	public void wallPushesAlongItsNormal() {
		Particle2D wall = new Particle2D();
		wall.pos.set(-5, 7.5f);
		// The wall particle's own pos at (-5, 7.5) does not move the line, which stays on x = 0.
		wall.bounds = new Line2D(0, 0, 0, 15, 1, 0);
		Particle2D ball = ball(0.3f, 4, 0.5f);
		assertTrue(Detector2D.checkCollision(ball, wall, c));
		assertEquals(1, c.collisionNormal.x, 0);
		assertEquals(0.3f, c.distanceVector.x, E);
		// The ball is 0.3 along the normal from x = 0, within its radius of 0.5, giving a depth of
		// 0.2. At 0.6 it is clear of the wall.
		assertEquals(0.2f, c.penetrationDepth, E);
		ball.pos.set(0.6f, 4);
		assertFalse(Detector2D.checkCollision(ball, wall, c));
	}

	@Test
	public void checkDistanceMixedShapes() {
		Circle touch = new Circle(2.4f, 0, 0.5f);
		// The 4 by 2 rectangle centred at the origin ends at x 2. The circle at 2.4 reaches 1.9,
		// overlapping by 0.1; at 2.6 it stops 0.1 short.
		assertTrue(Detector2D.checkDistance(new Rectangle(0, 0, 4, 2), touch));
		touch.set(2.6f, 0, 0.5f);
		assertFalse(Detector2D.checkDistance(new Rectangle(0, 0, 4, 2), touch));
		Capsule a = new Capsule(), b = new Capsule();
		// Two zero-radius shapes on the same point do not count as meeting.
		assertFalse(Detector2D.checkDistance(a, new Circle(0, 0, 0)));
		a.set(new Vector2D(0, -1), new Vector2D(0, 1), 0.1f);
		b.set(new Vector2D(-1, 0), new Vector2D(1, 0), 0);
		// The vertical and horizontal segments cross at the origin.
		assertTrue(Detector2D.checkDistance(a, b));
		b.set(new Vector2D(-1, 1.5f), new Vector2D(1, 1.5f), 0.3f);
		// Raised to y 1.5 with radius 0.3, b is 0.5 from a's top end at (0, 1), more than 0.1 +
		// 0.3.
		assertFalse(Detector2D.checkDistance(a, b));
		// This rectangle spans y 1.6 to 1.8, within b's reach, which goes up to 1.5 + 0.3 = 1.8.
		assertTrue(Detector2D.checkDistance(b, new Rectangle(0, 1.7f, 1, 0.2f)));
		// This rectangle spans x 2.5 to 3.5, beyond b's right end at 1 plus its radius of 0.3.
		assertFalse(Detector2D.checkDistance(b, new Rectangle(3, 1.5f, 1, 1)));
	}
}
