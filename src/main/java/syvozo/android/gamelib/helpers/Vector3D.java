/*
 * Both set methods write all three components and return this, so one reading can be copied into
 * another with set(v).
 */
package syvozo.android.gamelib.helpers;

/**
 * Mutable 3D vector, e.g. an accelerometer reading.
 */
public class Vector3D {

	public float x, y, z;

	public Vector3D set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3D set(Vector3D v) {
		return set(v.x, v.y, v.z);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
