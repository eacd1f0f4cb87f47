// Stand-in for android.util.FloatMath, which Android removed after API 22; the engine calls sin and cos.
package android.util;

public class FloatMath {

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}
}
