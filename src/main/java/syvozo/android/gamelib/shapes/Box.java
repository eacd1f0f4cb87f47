package syvozo.android.gamelib.shapes;

import syvozo.android.gamelib.helpers.Vector2D;

/**
 * Axis-aligned box with y pointing up: origin is the top-left corner (min x, max y) and ending
 * the bottom-right corner (max x, min y).
 */
public class Box {

	public final Vector2D origin = new Vector2D();
	public final Vector2D ending = new Vector2D();

	/** Restores the corner convention after both corners were set, swapping them per axis. */
	public void update() {
		float t;
		if (origin.x > ending.x) {
			t = origin.x; origin.x = ending.x; ending.x = t;
		}
		if (origin.y < ending.y) {
			t = origin.y; origin.y = ending.y; ending.y = t;
		}
	}

	@Override
	public String toString() {
		return "origin " + origin + " ending " + ending;
	}
}
