package syvozo.android.gamelib.interfaces;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector3D;

import java.util.List;

/**
 * Everything a game reads from the device: keys, touch pointers, the accelerometer, and the key
 * and touch events buffered since the last call.
 */
public interface I_Input {

	/** A touch of one pointer, in scaled coordinates. */
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public float x, y;
		public int pointer;
	}

	/** A key going down or up; keyChar is 0 for keys without a character. */
	public static class KeyInput {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
		public int keyCode;
		public char keyChar;
	}

	public boolean isKeyPressed(int keyCode);

	public boolean isTouchDown(int pointer);

	/** True while any pointer is down. */
	public boolean getTouch();

	public float getTouchX(int pointer);

	public float getTouchY(int pointer);

	public Vector2D getTouchPoint(int pointer);

	public float getAccelX();

	public float getAccelY();

	public float getAccelZ();

	public Vector3D getAccel();

	/** The key events since the last call. */
	public List<KeyInput> getKeyInputs();

	/** The touch events since the last call. */
	public List<TouchEvent> getTouchEvents();
}
