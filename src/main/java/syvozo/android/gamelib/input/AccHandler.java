/*
 * The constructor registers this listener at game rate. The system then calls onSensorChanged with
 * each reading, which is copied into the one Vector3D that every getter reads.
 */
package syvozo.android.gamelib.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import syvozo.android.gamelib.helpers.Vector3D;

/**
 * Keeps the latest accelerometer reading. A device without an accelerometer reads (0,0,0).
 */
public class AccHandler implements SensorEventListener {

	final Vector3D accel = new Vector3D();

	public AccHandler(Context context) {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer nothing is registered, and accel keeps its initial zeros.
		if (accelerometer != null)
			manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Indices 0, 1 and 2 are the device's x, y and z acceleration in m/s², gravity included.
		accel.set(event.values[0], event.values[1], event.values[2]);
	}

	/**
	 * Accuracy changes are ignored, and readings are kept whatever their accuracy.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public float getAccX() {
		return accel.x;
	}

	public float getAccY() {
		return accel.y;
	}

	public float getAccZ() {
		return accel.z;
	}

	/** The kept reading itself, updated in place. */
	public Vector3D getAccel() {
		return accel;
	}
}
