package syvozo.android.gamelib.shapes;

import syvozo.android.gamelib.helpers.Vector2D;

/**
 * A wall line from start to end with a unit normal pointing into the world. Collisions use only
 * these three vectors; pos is the midpoint and may be moved without changing the wall.
 */
public class Line2D extends Shape2D {

	public final Vector2D start = new Vector2D();
	public final Vector2D end = new Vector2D();
	public final Vector2D normal = new Vector2D();

	public Line2D(float x1, float y1, float x2, float y2, float nx, float ny) {
		super(2);
		type = WALL;
		start.set(x1, y1);
		end.set(x2, y2);
		normal.set(nx, ny).normalize();
		points[0].set(start);
		points[1].set(end);
		pos.set(start).add(end).scale(0.5f);
	}

	@Override
	public String toString() {
		return super.toString() + " " + start + "-" + end + " n " + normal;
	}
}
