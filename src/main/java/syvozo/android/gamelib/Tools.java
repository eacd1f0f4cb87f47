/*
 * Static helpers shared by sprite code: random integers, floats and a random ±1 direction from one
 * shared Random, sprite frame sizing and centring, a bitmap-index cycler, and a per-frame timer
 * that writes delta time and frames per second into Ctrl's static fields.
 */
package syvozo.android.gamelib;

import android.graphics.Bitmap;

import java.util.Random;

public class Tools {

	static int DirSwitch[] = new int[] { -1, 1 };
	public static Bitmap bmp[];

	static Random random = new Random();
	public static boolean preloaderReady = false;
	public static boolean startPreloader = false;

	// -------------------------------------------------------------
	
	/**
	 * get a random number between 0 and stop
	 * 
	 */
	public static int getRnd(int stop) {

		// The unsigned shift clears the sign bit, so the remainder is never negative; stop 5 gives
		// values 0 to 5 inclusive.
		return (random.nextInt() >>> 1) % (stop + 1);
	} // ---end of getRnd---

	// -------------------------------------------------------------

	public static int randomMinMax(int min, int max) {

		// Both bounds are inclusive: min 2 and max 4 give 2, 3 or 4.
		return random.nextInt(max - min + 1) + min;

	}

	public static float randomMinMax(float min, float max) {

		return random.nextFloat() * (max - min) + min;

	}

	// -------------------------------------------------------------
	public static void changeColor(Sprite s) {
		// Cycles through indices 0 to 3 and wraps back to 0 after 3.
		s.bmp++;
		if (s.bmp > 3)
			s.bmp = 0;
		Screen.touch = false;
	}

	// -------------------------------------------------------------
	public static void setCenter(Sprite s) {
		s.centerX = (int) (s.x + s.pivotX);
		s.centerY = (int) (s.y + s.pivotY);
	}

	// -------------------------------------------------------------

	public static void setDim(Sprite s) {
		// Frame width is the bitmap width split across frameCount columns, and height is split
		// across frameRows; a 256-pixel strip of 4 frames gives w 64.
		s.w = Ctrl.bmp[s.bmp].getWidth() / s.frameCount;
		s.h = Ctrl.bmp[s.bmp].getHeight() / s.frameRows;
	}

	// -------------------------------------------------------------

	public static byte dirSwitch() {
		return (byte) DirSwitch[random.nextInt(DirSwitch.length)];
	}

	// -------------------------------------------------------------
	
	/**
	 * calculates the current frames per second and the deltaTime
	 */
	public static void calcFPS() {
		// Delta is in milliseconds since the previous call; frames counted since startTime become
		// FPS once a full second has passed, and then the count restarts.
		Ctrl.deltaTime = (System.currentTimeMillis() - Ctrl.currentTime);
		Ctrl.currentTime = System.currentTimeMillis();
		Ctrl.frames++;

		if ((Ctrl.currentTime - Ctrl.startTime) >= 1000) {

			Ctrl.startTime = System.currentTimeMillis();
			Ctrl.FPS = Ctrl.frames;
			Ctrl.frames = 0;
		}
	} // ---end of calcFPS---

	// -------------------------------------------------------------

} // ---end of class---
