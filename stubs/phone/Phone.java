// Stand-in for the phone that runs miniBoo. Robolectric hosts Android (it does so only under JUnit,
// hence the test runner; this class asserts nothing), and this class adds what a phone adds: a GL
// thread drawing on the stand-in Gpu about 60 frames a second of real time, a touch screen, an
// accelerometer, a speaker that prints what it plays, and a display for the dialogs and the
// intents that the app sends. Scripts: mvn test -Dtest=Phone -Dscript=FILE [-Dscreen=320x480]
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGL10;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;

import syvozo.android.games.miniBoo.Game;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	public Game game;
	public AndroidGraphics graphics;
	/** The sound files played so far, in order. */
	public final List<String> sounds = new ArrayList<String>();
	/** The intents the app sent so far, in order. */
	public final List<Intent> intents = new ArrayList<Intent>();

	final GL10 gpu = Gpu.create();
	SensorManager sensors;
	Sensor accelerometer;

	/** Plays the script named by -Dscript on a screen of -Dscreen pixels (480x800 unless given). */
	@Test
	public void play() throws IOException {
		String[] size = System.getProperty("screen", "480x800").split("x");
		ShadowLog.stream = System.out;
		Phone phone = launch(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "stubs/tour.txt"))))
			phone.perform(line);
	}

	/** Prints a line where Android's log goes: standard output when a script plays. */
	static void show(String line) {
		if (ShadowLog.stream != null)
			ShadowLog.stream.println(line);
	}

	/** Launches the game and hands it a surface of width x height pixels. */
	public static Phone launch(int width, int height) {
		Phone phone = new Phone();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		phone.sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		phone.accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(phone.sensors).addSensor(phone.accelerometer);
		phone.game = Robolectric.buildActivity(Game.class).setup().get();
		phone.graphics = (AndroidGraphics) phone.game.getGraphics();
		// What the GL thread does once the surface exists (EGL itself is native and out of reach).
		Gdx.gl = Gdx.gl10 = new AndroidGL10(phone.gpu);
		Gdx.audio = phone.speaker(Gdx.audio);
		phone.tilt(0);
		phone.graphics.onSurfaceChanged(phone.gpu, width, height);
		return phone;
	}

	/** One script line: wait S, tap X Y, tilt X, dialog, press TEXT; # starts a comment. */
	public void perform(String line) {
		String[] word = line.trim().split("\\s+", 2);
		String[] args = word.length > 1 ? word[1].split("\\s+") : new String[0];
		show("phone> " + line.trim());
		switch (word[0]) {
		case "wait": run(Float.parseFloat(args[0])); break;
		case "tap": tap(Integer.parseInt(args[0]), Integer.parseInt(args[1])); break;
		case "tilt": tilt(Float.parseFloat(args[0])); break;
		case "dialog": dialog(); break;
		case "press": press(word[1]); break;
		case "": break;
		default:
			if (!word[0].startsWith("#"))
				throw new IllegalArgumentException("unknown script line: " + line);
		}
	}

	/** Runs frames for the given seconds of real time. */
	public void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			long start = System.nanoTime();
			graphics.onDrawFrame(gpu);
			long rest = start + 16666667L - System.nanoTime();
			if (rest > 0)
				try {
					Thread.sleep(rest / 1000000L);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			// Android's clock keeps step with real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - start));
			showStartedActivities();
		} while (System.nanoTime() < end);
	}

	/** A finger on screen pixel (x, y), y down, lifted after a tenth of a second. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(0.1f);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.05f);
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Holds the phone so that the accelerometer reads x (negative: right edge down). */
	public void tilt(float x) {
		float z = (float) Math.sqrt(Math.max(0, SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH - x * x));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {x, 0, z}).setTimestamp(System.nanoTime()).build());
	}

	/** The texts and buttons of the dialog on screen, as printed. */
	public List<String> dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<String>();
		if (dialog != null && dialog.isShowing())
			collect(dialog.getWindow().getDecorView(), texts, null);
		for (String text : texts)
			show("dialog: " + text);
		return texts;
	}

	/** Presses the button of the dialog on screen that shows this text. */
	public void press(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> buttons = new ArrayList<View>();
		if (dialog != null && dialog.isShowing())
			collect(dialog.getWindow().getDecorView(), new ArrayList<String>(), buttons);
		for (View button : buttons)
			if (((Button) button).getText().toString().equals(text)) {
				button.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				showStartedActivities();
				return;
			}
		throw new IllegalStateException("no button '" + text + "' on screen");
	}

	void collect(View view, List<String> texts, List<View> buttons) {
		if (view instanceof Button) {
			texts.add("[" + ((Button) view).getText() + "]");
			if (buttons != null)
				buttons.add(view);
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts, buttons);
	}

	/** Prints each intent the app sent; an activity of the app itself is started. */
	@SuppressWarnings("unchecked")
	void showStartedActivities() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			intents.add(intent);
			show("intent: " + intent.getAction() + " " + intent.getDataString() + " " + intent.getComponent());
			if (intent.getComponent() != null)
				try {
					Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
							intent).setup();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
		}
	}

	/** The game's audio, with every sound it plays printed and listed in sounds. */
	Audio speaker(final Audio audio) {
		return (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class},
				(proxy, method, args) -> {
					final Object made = method.invoke(audio, args);
					if (!method.getName().equals("newSound"))
						return made;
					final String file = ((FileHandle) args[0]).path();
					return Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
							(sound, call, callArgs) -> {
								if (call.getName().equals("play")) {
									sounds.add(file);
									show("sound: " + file + (callArgs == null ? "" : " " + callArgs[0]));
								}
								return call.invoke(made, callArgs);
							});
				});
	}
}
