package syvozo.android.gamelib.shapes;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;

/**
 * A segment pos1-pos2 swept by radius; length is the distance between the two end centres.
 * Callers write pos, pos1 and pos2 once in absolute coordinates; the next update or set keeps
 * the ends at that offset from pos, turned by the change of angle since, so the capsule follows
 * its particle and a linked capsule turns with it.
 */
public class Capsule extends Shape2D {

	public float radius;
	public float length;
	public final Vector2D pos1 = new Vector2D();
	public final Vector2D pos2 = new Vector2D();

	/** The ends relative to pos at angle 0, and where they were last placed. */
	private final Vector2D local1 = new Vector2D(), local2 = new Vector2D();
	private final Vector2D placed1 = new Vector2D(), placed2 = new Vector2D();

	/** A point capsule at the origin with radius 0. */
	public Capsule() {
		type = CAPSULE;
	}

	/** A point capsule with both ends at owner's position. */
	public Capsule(Particle2D owner, float radius) {
		this();
		this.radius = radius;
		pos.set(owner.pos);
		pos1.set(pos);
		pos2.set(pos);
		adopt();
	}

	/** Ends a and b, radius r; pos becomes the midpoint and angle the direction from a to b. */
	public void set(Vector2D a, Vector2D b, float r) {
		pos1.set(a);
		pos2.set(b);
		radius = r;
		length = a.distance(b);
		pos.set(a).add(b).scale(0.5f);
		angle = (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
		adopt();
	}

	@Override
	public void set(Vector2D p) {
		adoptEnds();
		super.set(p);
		placeEnds();
	}

	@Override
	public void update(Vector2D p) {
		adoptEnds();
		super.update(p);
		// Shape2D keeps the old angle when the parent's is 0.
		if (parent != null)
			angle = parent.angle;
		placeEnds();
	}

	/** Takes ends written from outside since the last placement as the capsule's shape. */
	private void adoptEnds() {
		if (pos1.x != placed1.x || pos1.y != placed1.y || pos2.x != placed2.x
				|| pos2.y != placed2.y)
			adopt();
	}

	private void adopt() {
		local1.set(pos1).sub(pos).rotate(-angle);
		local2.set(pos2).sub(pos).rotate(-angle);
		placed1.set(pos1);
		placed2.set(pos2);
	}

	private void placeEnds() {
		pos1.set(local1).rotate(angle).add(pos);
		pos2.set(local2).rotate(angle).add(pos);
		placed1.set(pos1);
		placed2.set(pos2);
	}

	@Override
	public String toString() {
		return super.toString() + " " + pos1 + "-" + pos2 + " r " + radius;
	}
}
