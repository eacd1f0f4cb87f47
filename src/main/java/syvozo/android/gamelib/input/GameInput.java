/*
 * Gathers accelerometer, key and touch input behind the I_Input interface. The constructor builds
 * one handler of each kind, and every query method forwards to the matching handler. The touch
 * handler is chosen once, at construction: a multi-touch handler when the API level parsed from
 * Build.VERSION.SDK is at least 5 and the caller asks for it, otherwise a single-touch handler.
 */
package syvozo.android.gamelib.input;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector3D;
import syvozo.android.gamelib.interfaces.I_Input;
import syvozo.android.gamelib.interfaces.I_TouchHandler;

import java.util.List;

public class GameInput implements I_Input 
{
	AccHandler accHandler;
	KeyboardHandler keyHandler;
	I_TouchHandler touchHandler;
	
	/**
	 * The view is shared by the keyboard and touch handlers, and scaleX and scaleY go to whichever
	 * touch handler is built.
	 */
	public GameInput(Context context, View view, float scaleX, float scaleY, boolean use_multiTouchHandler, int num_of_touches)
	{
		accHandler = new AccHandler(context);
		keyHandler = new KeyboardHandler(view);
		
		// Build.VERSION.SDK is a string, so it is parsed before the comparison. When the
		// single-touch branch is taken, num_of_touches is not used.
		if( Integer.parseInt( Build.VERSION.SDK ) >= 5 
				&& use_multiTouchHandler) {
			
			touchHandler = new MultiTouchHandler(view, scaleX, scaleY, num_of_touches); 
			Log.d("GameInput"," SET MULTI TOUCH");
		} 
		else {
			Log.d("GameInput"," SET SINGLE TOUCH");
			touchHandler = new SingleTouchHandler(view, scaleX, scaleY);
		} 
	} 

	@Override
	public boolean isKeyPressed(int keyCode) {
		return keyHandler.isKeyPressed(keyCode);
	}
	@Override
	public boolean isTouchDown(int pointer) {
		return touchHandler.isTouchDown(pointer);
	}
	@Override
	public boolean getTouch() {
		return touchHandler.getTouch();
	}
	@Override
	public float getTouchX(int pointer) {
		return touchHandler.getTouchX(pointer);
	}
	@Override
	public float getTouchY(int pointer) {
		return touchHandler.getTouchY(pointer);
	}
	@Override
	public Vector2D getTouchPoint(int pointer)
	{
		return touchHandler.getTouchPoint(pointer);
	}

	@Override
	public float getAccelX() {
		return accHandler.getAccX();
	}

	@Override
	public float getAccelY() {
		return accHandler.getAccY();
	}

	@Override
	public float getAccelZ() {
		return accHandler.getAccZ();
	}
	@Override
	public Vector3D getAccel()
	{
		return accHandler.getAccel();
	}

	@Override
	public List<KeyInput> getKeyInputs() {
		return keyHandler.getKeyInputs();
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}
}
