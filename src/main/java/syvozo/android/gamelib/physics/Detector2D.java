package syvozo.android.gamelib.physics;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.gamelib.shapes.Line2D;
import syvozo.android.gamelib.shapes.Rectangle;
import syvozo.android.gamelib.shapes.Shape2D;

/**
 * Static overlap tests. A shape is a core grown by a radius: a Circle is its centre, a Capsule
 * the segment pos1-pos2, a Line2D the segment start-end (a wall half-plane in contacts), a
 * Rectangle the box pos +- size/2 with radius 0, any other shape its pos. Two shapes overlap when
 * d² < (ra+rb)², d being the distance between the cores. The scratch vectors are static: one
 * test at a time.
 */
public class Detector2D {

	static final Vector2D closest = new Vector2D(), normal = new Vector2D(),
			distVec = new Vector2D(), tmp = new Vector2D();
	static final Vector2D[] corners = { new Vector2D(), new Vector2D(), new Vector2D(),
			new Vector2D() };
	static float depth;

	/**
	 * Moves both bounds to their particles, then tests p1 (as a circle around its bounds' pos)
	 * against p2. On a hit fills c, sets both game states to Particle2D.HIT and returns true;
	 * otherwise leaves c and the states alone.
	 */
	public static boolean checkCollision(Particle2D p1, Particle2D p2, Contact2D c) {
		p1.bounds.update(p1.pos);
		p2.bounds.update(p2.pos);
		if (!contact(p1.bounds, p2.bounds))
			return false;
		write(c, p1, p2);
		p1.gameState = p2.gameState = Particle2D.HIT;
		return true;
	}

	/** The same test; dt is not used. */
	public static boolean checkCollision(Particle2D p1, Particle2D p2, Contact2D c, float dt) {
		return checkCollision(p1, p2, c);
	}

	/** Fills c for a pair already found overlapping, from the bounds as they are. */
	public static void setContactData(Contact2D c, Particle2D p1, Particle2D p2) {
		contact(p1.bounds, p2.bounds);
		write(c, p1, p2);
	}

	public static boolean testCircleCircle(Circle a, Circle b) {
		return checkDistance(a, b);
	}

	/** Overlap of the shapes where they are now; nothing is synced. */
	public static boolean checkDistance(Shape2D a, Shape2D b) {
		float r = radius(a) + radius(b);
		return coreDistanceSqr(a, b) < r * r;
	}

	static float radius(Shape2D s) {
		if (s instanceof Circle)
			return ((Circle) s).radius;
		if (s instanceof Capsule)
			return ((Capsule) s).radius;
		return 0;
	}

	static boolean isSegment(Shape2D s) {
		return s instanceof Capsule || s instanceof Line2D;
	}

	static Vector2D end1(Shape2D s) {
		return s instanceof Capsule ? ((Capsule) s).pos1 : ((Line2D) s).start;
	}

	static Vector2D end2(Shape2D s) {
		return s instanceof Capsule ? ((Capsule) s).pos2 : ((Line2D) s).end;
	}

	static float coreDistanceSqr(Shape2D a, Shape2D b) {
		if (isSegment(a) && isSegment(b))
			return segSeg(end1(a), end2(a), end1(b), end2(b));
		if (isSegment(a) && b instanceof Rectangle)
			return segBox(end1(a), end2(a), b);
		if (isSegment(b) && a instanceof Rectangle)
			return segBox(end1(b), end2(b), a);
		// one of them is a point
		Shape2D p = isSegment(a) || a instanceof Rectangle ? b : a;
		closestPoint(p == a ? b : a, p.pos, closest);
		return tmp.set(p.pos).sub(closest).lengthSqr();
	}

	/** The point of s's core nearest to p. */
	static void closestPoint(Shape2D s, Vector2D p, Vector2D out) {
		if (isSegment(s)) {
			closestOnSegment(p, end1(s), end2(s), out);
		} else if (s instanceof Rectangle) {
			float hx = Math.abs(s.size.x) * 0.5f, hy = Math.abs(s.size.y) * 0.5f;
			out.set(Math.max(s.pos.x - hx, Math.min(s.pos.x + hx, p.x)),
					Math.max(s.pos.y - hy, Math.min(s.pos.y + hy, p.y)));
		} else
			out.set(s.pos);
	}

	static void closestOnSegment(Vector2D p, Vector2D a, Vector2D b, Vector2D out) {
		float ex = b.x - a.x, ey = b.y - a.y, l2 = ex * ex + ey * ey;
		float t = l2 == 0 ? 0 : ((p.x - a.x) * ex + (p.y - a.y) * ey) / l2;
		t = Math.max(0, Math.min(1, t));
		out.set(a.x + t * ex, a.y + t * ey);
	}

	static float pointSegSqr(Vector2D p, Vector2D a, Vector2D b) {
		closestOnSegment(p, a, b, tmp);
		return tmp.sub(p).lengthSqr();
	}

	static float cross(Vector2D o, Vector2D a, Vector2D b) {
		return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
	}

	/** 0 when the segments cross, else the nearest end to the other segment. */
	static float segSeg(Vector2D a1, Vector2D a2, Vector2D b1, Vector2D b2) {
		if (cross(a1, a2, b1) * cross(a1, a2, b2) < 0 && cross(b1, b2, a1) * cross(b1, b2, a2) < 0)
			return 0;
		return Math.min(Math.min(pointSegSqr(a1, b1, b2), pointSegSqr(a2, b1, b2)),
				Math.min(pointSegSqr(b1, a1, a2), pointSegSqr(b2, a1, a2)));
	}

	static float segBox(Vector2D a1, Vector2D a2, Shape2D box) {
		closestPoint(box, a1, closest);
		if (closest.x == a1.x && closest.y == a1.y)
			return 0;
		float hx = Math.abs(box.size.x) * 0.5f, hy = Math.abs(box.size.y) * 0.5f;
		corners[0].set(box.pos).add(-hx, hy);
		corners[1].set(box.pos).add(hx, hy);
		corners[2].set(box.pos).add(hx, -hy);
		corners[3].set(box.pos).add(-hx, -hy);
		float d = Float.MAX_VALUE;
		for (int i = 0; i < 4; i++)
			d = Math.min(d, segSeg(a1, a2, corners[i], corners[(i + 1) % 4]));
		return d;
	}

	/**
	 * Contact of a (a circle around a.pos) with b into normal, distVec and depth; true when they
	 * overlap. Against a Line2D the wall is a half-plane along its normal.
	 */
	static boolean contact(Shape2D a, Shape2D b) {
		Vector2D c = a.pos;
		float ra = radius(a);
		if (b instanceof Line2D) {
			Line2D wall = (Line2D) b;
			normal.set(wall.normal);
			float s = distVec.set(c).sub(wall.start).dot(normal);
			distVec.set(normal).scale(s);
			depth = ra - s;
			return depth > 0;
		}
		if (b instanceof Rectangle && insideBox(c, b, ra))
			return true;
		closestPoint(b, c, closest);
		distVec.set(c).sub(closest);
		float d2 = distVec.lengthSqr(), r = ra + radius(b), d = (float) Math.sqrt(d2);
		if (d > 0)
			normal.set(distVec).divide(d);
		else
			normal.set(0, 1);
		depth = Math.abs(r) - d;
		return d2 < r * r;
	}

	/** A centre inside a box leaves through the nearest side, the top one on a tie. */
	static boolean insideBox(Vector2D c, Shape2D box, float ra) {
		float hx = Math.abs(box.size.x) * 0.5f, hy = Math.abs(box.size.y) * 0.5f;
		float left = c.x - (box.pos.x - hx), right = box.pos.x + hx - c.x;
		float bottom = c.y - (box.pos.y - hy), top = box.pos.y + hy - c.y;
		if (left <= 0 || right <= 0 || bottom <= 0 || top <= 0)
			return false;
		float m = Math.min(Math.min(left, right), Math.min(bottom, top));
		if (m == top) {
			closest.set(c.x, c.y + top);
			normal.set(0, 1);
		} else if (m == bottom) {
			closest.set(c.x, c.y - bottom);
			normal.set(0, -1);
		} else if (m == left) {
			closest.set(c.x - left, c.y);
			normal.set(-1, 0);
		} else {
			closest.set(c.x + right, c.y);
			normal.set(1, 0);
		}
		distVec.set(c).sub(closest);
		depth = ra + m;
		return true;
	}

	static void write(Contact2D c, Particle2D p1, Particle2D p2) {
		c.p1 = p1;
		c.p2 = p2;
		c.collisionNormal.set(normal);
		c.distanceVector.set(distVec);
		c.penetrationDepth = depth;
		c.distance = -depth;
	}
}
