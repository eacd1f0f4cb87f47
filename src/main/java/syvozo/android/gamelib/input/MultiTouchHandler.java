/*
 * onTouch turns each motion event into TouchEvents through add while holding this object's lock.
 * add also updates isTouched and touchPoints for that pointer id. The game side then polls those
 * states or drains the buffer with getTouchEvents. The arrays are indexed by pointer id, not by
 * the pointer's index in the event, so a finger keeps its slot while others lift.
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
 * Tracks up to maxTouches pointers of a view, by pointer id, with coordinates multiplied by scaleX
 * and scaleY. Pointers with a higher id are ignored.
 */
public class MultiTouchHandler implements I_TouchHandler {

	final float scaleX;
	final float scaleY;
	/**
	 * A slot is true after a down or drag and false after an up or cancel.
	 */
	final boolean[] isTouched;
	final Vector2D[] touchPoints;
	final List<TouchEvent> buffer = new ArrayList<TouchEvent>();

	public MultiTouchHandler(View view, float scaleX, float scaleY, int maxTouches) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		isTouched = new boolean[maxTouches];
		touchPoints = new Vector2D[maxTouches];
		for (int i = 0; i < maxTouches; i++)
			touchPoints[i] = new Vector2D();
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only the pointer named by getActionIndex is recorded for a down.
				add(event, event.getActionIndex(), TouchEvent.TOUCH_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				add(event, event.getActionIndex(), TouchEvent.TOUCH_UP);
				break;
			case MotionEvent.ACTION_MOVE:
				// A move event carries every pointer, so each one gets a drag event, even if it
				// did not move.
				for (int i = 0; i < event.getPointerCount(); i++)
					add(event, i, TouchEvent.TOUCH_DRAGGED);
				break;
			case MotionEvent.ACTION_CANCEL:
				// The gesture is over for every pointer.
				for (int i = 0; i < event.getPointerCount(); i++)
					add(event, i, TouchEvent.TOUCH_UP);
				break;
			}
		}
		// Returning true consumes the event, so the view keeps delivering the rest of the gesture.
		return true;
	}

	/** Records pointer index i of the event as a touch of the given type. */
	void add(MotionEvent event, int i, int type) {
		int pointer = event.getPointerId(i);
		// Ids at or above maxTouches give no event and no state. For example, with maxTouches 2, a
		// third finger with id 2 is dropped.
		if (pointer >= isTouched.length)
			return;
		TouchEvent touch = new TouchEvent();
		touch.type = type;
		touch.pointer = pointer;
		touch.x = event.getX(i) * scaleX;
		touch.y = event.getY(i) * scaleY;
		isTouched[pointer] = type != TouchEvent.TOUCH_UP;
		touchPoints[pointer].set(touch.x, touch.y);
		buffer.add(touch);
	}

	@Override
	public synchronized boolean isTouchDown(int pointer) {
		return pointer >= 0 && pointer < isTouched.length && isTouched[pointer];
	}

	@Override
	public synchronized boolean getTouch() {
		for (boolean touched : isTouched)
			if (touched)
				return true;
		return false;
	}

	@Override
	public synchronized float getTouchX(int pointer) {
		// Unlike isTouchDown there is no range check here, so pointer must be from 0 to maxTouches
		// - 1.
		return touchPoints[pointer].x;
	}

	@Override
	public synchronized float getTouchY(int pointer) {
		return touchPoints[pointer].y;
	}

	/** The kept position of that pointer itself, updated in place. */
	@Override
	public Vector2D getTouchPoint(int pointer) {
		return touchPoints[pointer];
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		// The buffer is copied and cleared under the lock, so each event is handed out once, in
		// arrival order.
		List<TouchEvent> events = new ArrayList<TouchEvent>(buffer);
		buffer.clear();
		return events;
	}
}
