package syvozo.android.gamelib.input;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import syvozo.android.gamelib.interfaces.I_Input.KeyInput;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the keys of a view: which keys are held, and the key events since the last
 * getKeyInputs. Keys are passed on, so the system still sees Back and the like.
 */
public class KeyboardHandler implements OnKeyListener {

	final boolean[] pressedKeys = new boolean[KeyEvent.getMaxKeyCode() + 1];
	final List<KeyInput> buffer = new ArrayList<KeyInput>();

	public KeyboardHandler(View view) {
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int action = event.getAction();
		if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP)
			return false;

		KeyInput input = new KeyInput();
		input.keyCode = keyCode;
		input.keyChar = (char) event.getUnicodeChar();
		input.type = action == KeyEvent.ACTION_DOWN ? KeyInput.KEY_DOWN : KeyInput.KEY_UP;

		synchronized (this) {
			if (keyCode >= 0 && keyCode < pressedKeys.length)
				pressedKeys[keyCode] = input.type == KeyInput.KEY_DOWN;
			buffer.add(input);
		}
		return false;
	}

	public synchronized boolean isKeyPressed(int keyCode) {
		return keyCode >= 0 && keyCode < pressedKeys.length && pressedKeys[keyCode];
	}

	/** The events since the last call, oldest first. */
	public synchronized List<KeyInput> getKeyInputs() {
		List<KeyInput> inputs = new ArrayList<KeyInput>(buffer);
		buffer.clear();
		return inputs;
	}
}
