/*
 * All the changing methods, from add and scale to normalize and rotate, end in set(x, y), so the
 * result lands in this vector and the same object comes back. dot, lengthSqr, length, angle,
 * distance and toString only return a value and leave the vector as it is.
 */
package syvozo.android.gamelib.helpers;

/**
 * Mutable 2D vector. Angles are in degrees, counter-clockwise; methods that change the vector
 * return it, so calls can be chained.
 */
public class Vector2D {

	/** Degrees to radians. */
	public static final float toRAD = (float) (Math.PI / 180);

	public float x, y;

	public Vector2D() {
	}

	public Vector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2D set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2D set(Vector2D v) {
		return set(v.x, v.y);
	}

	public Vector2D add(float x, float y) {
		return set(this.x + x, this.y + y);
	}

	public Vector2D add(Vector2D v) {
		return add(v.x, v.y);
	}

	public Vector2D sub(float x, float y) {
		return set(this.x - x, this.y - y);
	}

	public Vector2D sub(Vector2D v) {
		return sub(v.x, v.y);
	}

	public Vector2D scale(float s) {
		return set(x * s, y * s);
	}

	public Vector2D addScaled(Vector2D v, float s) {
		return add(v.x * s, v.y * s);
	}

	/**
	 * There is no check on d, so d = 0 gives infinite or NaN components.
	 */
	public Vector2D divide(float d) {
		return set(x / d, y / d);
	}

	public float dot(float x, float y) {
		return this.x * x + this.y * y;
	}

	public float dot(Vector2D v) {
		return dot(v.x, v.y);
	}

	public float lengthSqr() {
		return x * x + y * y;
	}

	public float length() {
		return (float) Math.sqrt(lengthSqr());
	}

	/** A zero vector stays zero. */
	public Vector2D normalize() {
		float l = length();
		// Only an exact zero length skips the division, so any nonzero length, however small, is
		// divided through.
		return l == 0 ? this : divide(l);
	}

	public Vector2D setLength(float l) {
		// A zero vector stays (0,0) for any l, because normalize leaves it alone. For example,
		// (3,4) with l = 10 becomes (0.6,0.8) and then (6,8).
		return normalize().scale(l);
	}

	public Vector2D rotate(float degrees) {
		double rad = degrees * toRAD;
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		// Both new components come from the old x and y in one set call. Assigning x first would
		// skew y. For example, (1,0) turned by 90 gives about (0,1), with a tiny float error in
		// place of an exact 0.
		return set(x * cos - y * sin, x * sin + y * cos);
	}

	/** Degrees in [0,360), 0 along +x. */
	public float angle() {
		float a = (float) Math.toDegrees(Math.atan2(y, x));
		// atan2 gives negative angles below the x axis, and adding 360 lifts them. For example,
		// (0,-1) goes from -90 to 270.
		return a < 0 ? a + 360 : a;
	}

	public float distance(Vector2D v) {
		// The difference is computed inline, so neither vector is changed.
		return Math2D.length(x - v.x, y - v.y);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
