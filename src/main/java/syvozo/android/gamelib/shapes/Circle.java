package syvozo.android.gamelib.shapes;

import syvozo.android.gamelib.helpers.Vector2D;

/**
 * A circle around pos.
 */
public class Circle extends Shape2D {

	public float radius;

	public Circle() {
		type = CIRCLE;
	}

	/** Copies the centre, so the circle does not follow c afterwards. */
	public Circle(Vector2D c, float radius) {
		this(c.x, c.y, radius);
	}

	public Circle(float x, float y, float radius) {
		type = CIRCLE;
		pos.set(x, y);
		this.radius = radius;
	}

	public void set(Vector2D p, float r) {
		pos.set(p);
		radius = r;
	}

	public void set(float x, float y, float r) {
		pos.set(x, y);
		radius = r;
	}

	@Override
	public String toString() {
		return super.toString() + " r " + radius;
	}
}
