/*
 * onTouch maps down, move, and up or cancel onto a TouchEvent for pointer 0. Under the lock it
 * then stores isTouched, the position and the event, and the game side reads that state or drains
 * the buffer. The pointer argument of the getters is ignored, except in isTouchDown.
 */
package syvozo.android.gamelib.input;

import android.view.MotionEvent;
import android.view.View;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.interfaces.I_Input.TouchEvent;
import syvozo.android.gamelib.interfaces.I_TouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks one pointer (pointer 0) of a view, with its coordinates multiplied by scaleX and scaleY.
 */
public class SingleTouchHandler implements I_TouchHandler {

	final float scaleX;
	final float scaleY;
	boolean isTouched;
	final Vector2D touchPoint = new Vector2D();
	final List<TouchEvent> buffer = new ArrayList<TouchEvent>();

	public SingleTouchHandler(View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The event is built before the action is known, and for untracked actions it is dropped.
		TouchEvent touch = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touch.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touch.type = TouchEvent.TOUCH_DRAGGED;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touch.type = TouchEvent.TOUCH_UP;
			break;
		default:
			// Other pointers of a multi-touch gesture are not tracked here.
			return true;
		}
		// getX() with no index reads the event's first pointer, so during multi-touch that
		// pointer's position is reported.
		touch.x = event.getX() * scaleX;
		touch.y = event.getY() * scaleY;

		synchronized (this) {
			// Up and cancel both clear the touch, while a drag sets it even without a preceding
			// down.
			isTouched = touch.type != TouchEvent.TOUCH_UP;
			touchPoint.set(touch.x, touch.y);
			buffer.add(touch);
		}
		return true;
	}

	@Override
	public synchronized boolean isTouchDown(int pointer) {
		// No pointer other than 0 ever reads as down.
		return pointer == 0 && isTouched;
	}

	@Override
	public synchronized boolean getTouch() {
		return isTouched;
	}

	@Override
	public synchronized float getTouchX(int pointer) {
		// Any pointer value returns the one kept position.
		return touchPoint.x;
	}

	@Override
	public synchronized float getTouchY(int pointer) {
		return touchPoint.y;
	}

	/** The kept position itself, updated in place. */
	@Override
	public Vector2D getTouchPoint(int pointer) {
		return touchPoint;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		// The buffer is copied and cleared under the lock, so each event is returned exactly once.
		List<TouchEvent> events = new ArrayList<TouchEvent>(buffer);
		buffer.clear();
		return events;
	}
}
