package syvozo.android.gamelib.shapes;

import syvozo.android.gamelib.helpers.Vector2D;

/**
 * Axis-aligned rectangle: pos is its centre and size its full width and height. It keeps no
 * vertexBuffer, so Particle2D.updateShape builds a particle's quad from the particle's size.
 */
public class Rectangle extends Shape2D {

	/** An empty rectangle at the origin. */
	public Rectangle() {
		type = RECTANGLE;
	}

	public Rectangle(float w, float h) {
		this(0, 0, w, h);
	}

	public Rectangle(float x, float y, float w, float h) {
		this();
		set(x, y, w, h);
	}

	/** Centre (x,y), full width w and height h. */
	@Override
	public void set(float x, float y, float w, float h) {
		pos.set(x, y);
		size.set(w, h);
	}

	/** Centre p and full size s. */
	@Override
	public void set(Vector2D p, Vector2D s) {
		pos.set(p);
		size.set(s);
	}
}
