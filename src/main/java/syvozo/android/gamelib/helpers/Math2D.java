package syvozo.android.gamelib.helpers;

/**
 * Static 2D helpers.
 */
public class Math2D {

	public static float length(float x, float y) {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Rotates every vector about the origin, counter-clockwise in degrees. */
	public static void rotate(Vector2D[] v, float degrees) {
		for (Vector2D p : v)
			p.rotate(degrees);
	}
}
