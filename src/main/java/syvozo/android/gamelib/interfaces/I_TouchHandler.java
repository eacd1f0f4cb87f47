package syvozo.android.gamelib.interfaces;

import android.view.View.OnTouchListener;

import syvozo.android.gamelib.helpers.Vector2D;

import java.util.List;

/**
 * Keeps the touch state of a view it listens to, in scaled coordinates.
 */
public interface I_TouchHandler extends OnTouchListener {

	public boolean isTouchDown(int pointer);

	/** True while any pointer is down. */
	public boolean getTouch();

	public float getTouchX(int pointer);

	public float getTouchY(int pointer);

	public Vector2D getTouchPoint(int pointer);

	/** The touch events since the last call. */
	public List<I_Input.TouchEvent> getTouchEvents();
}
