package syvozo.android.gamelib.physics;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;

/**
 * One contact as Detector2D fills it: collisionNormal is a unit vector from p2 toward p1,
 * distanceVector runs from the closest point of p2's shape to p1's centre, penetrationDepth is
 * positive while they overlap and distance is the gap (its negative). p2LastGameState is scratch
 * space for callers; Detector2D never touches it.
 */
public class Contact2D {

	public Particle2D p1, p2;
	public final Vector2D collisionNormal = new Vector2D();
	public final Vector2D distanceVector = new Vector2D();
	public float penetrationDepth;
	public float distance;
	public int p2LastGameState;

	public Contact2D set(Contact2D c) {
		p1 = c.p1;
		p2 = c.p2;
		collisionNormal.set(c.collisionNormal);
		distanceVector.set(c.distanceVector);
		penetrationDepth = c.penetrationDepth;
		distance = c.distance;
		p2LastGameState = c.p2LastGameState;
		return this;
	}
}
