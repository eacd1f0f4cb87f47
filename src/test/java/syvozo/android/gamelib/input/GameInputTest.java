/*
 * Drives GameInput through real Android dispatch under Robolectric: touch and key events are sent
 * to a view, and a sensor event is sent through the shadowed SensorManager. Each test checks both
 * the polled state and the queued event list, and reading the list empties it.
 */
package syvozo.android.gamelib.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import syvozo.android.gamelib.interfaces.I_Input.KeyInput;
import syvozo.android.gamelib.interfaces.I_Input.TouchEvent;

@RunWith(RobolectricTestRunner.class)
public class GameInputTest {

	SensorManager sensors;
	Sensor accelerometer;
	View view;
	GameInput input;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered with the shadow manager before GameInput is built below,
		// so it already exists when GameInput is constructed.
		shadowOf(sensors).addSensor(accelerometer);
		view = new View(activity);
		activity.setContentView(view);
		// The two floats scale touch coordinates, x by 0.5 and y by 2, as the asserts show: 100
		// becomes 50 and 40 becomes 80.
		input = new GameInput(activity, view, 0.5f, 2f, true, 2);
	}

	@Test
	public void touchDownAndUpArriveScaled() {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 40, 0));
		// getTouch reports a finger down only between the down and the up event.
		assertTrue(input.getTouch());
		assertEquals(50f, input.getTouchPoint(0).x, 0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 40, 0));
		assertFalse(input.getTouch());

		List<TouchEvent> events = input.getTouchEvents();
		// Both the down and the up are queued, in that order, and the up event keeps the scaled
		// point (50, 80).
		assertEquals(2, events.size());
		assertEquals(TouchEvent.TOUCH_DOWN, events.get(0).type);
		assertEquals(TouchEvent.TOUCH_UP, events.get(1).type);
		assertEquals(50f, events.get(1).x, 0);
		assertEquals(80f, events.get(1).y, 0);
		// A second read returns nothing, because reading the list cleared it.
		assertTrue(input.getTouchEvents().isEmpty());
	}

	@Test
	public void keyPressShowsUntilReleased() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertTrue(input.isKeyPressed(KeyEvent.KEYCODE_A));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		assertFalse(input.isKeyPressed(KeyEvent.KEYCODE_A));

		List<KeyInput> keys = input.getKeyInputs();
		assertEquals(2, keys.size());
		assertEquals(KeyInput.KEY_DOWN, keys.get(0).type);
		assertEquals(KeyEvent.KEYCODE_A, keys.get(0).keyCode);
		// The key code is turned into its character, here 'a'.
		assertEquals('a', keys.get(0).keyChar);
		// Key inputs are cleared by a read in the same way as touch events.
		assertTrue(input.getKeyInputs().isEmpty());
	}

	@Test
	public void accelerometerReadingShows() {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { -4, 1, 9.5f }).build());
		// The sensor values come through unscaled: x is -4 and z is 9.5, exactly as sent.
		assertEquals(-4f, input.getAccelX(), 0);
		assertEquals(9.5f, input.getAccel().z, 0);
	}
}
