package syvozo.android.gamelib.helpers;

/**
 * Mutable RGBA colour. Arithmetic works on all four components; saturation on r, g, b only.
 */
public class Vector4D {

	public float r, g, b, a;

	public Vector4D() {
	}

	public Vector4D(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Vector4D set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	public Vector4D set(Vector4D c) {
		return set(c.r, c.g, c.b, c.a);
	}

	public Vector4D add(float r, float g, float b, float a) {
		return set(this.r + r, this.g + g, this.b + b, this.a + a);
	}

	public Vector4D add(Vector4D c) {
		return add(c.r, c.g, c.b, c.a);
	}

	public Vector4D sub(float r, float g, float b, float a) {
		return set(this.r - r, this.g - g, this.b - b, this.a - a);
	}

	public Vector4D sub(Vector4D c) {
		return sub(c.r, c.g, c.b, c.a);
	}

	public Vector4D scale(float s) {
		return set(r * s, g * s, b * s, a * s);
	}

	/** Blends r, g, b toward their grey: 1 keeps the colour, 0 gives the grey. */
	public Vector4D saturation(float s) {
		float grey = 0.299f * r + 0.587f * g + 0.114f * b;
		return set(grey + (r - grey) * s, grey + (g - grey) * s, grey + (b - grey) * s, a);
	}

	@Override
	public String toString() {
		return "(" + r + "," + g + "," + b + "," + a + ")";
	}
}
