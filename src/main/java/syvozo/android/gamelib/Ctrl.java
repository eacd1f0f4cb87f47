package syvozo.android.gamelib;

import android.graphics.Bitmap;

/**
 * Shared bitmaps and frame timing of the older Canvas engine, used only by Tools.
 */
public class Ctrl {

	public static Bitmap[] bmp;

	/** Milliseconds, from System.currentTimeMillis. */
	public static long currentTime, startTime, deltaTime;
	public static int frames;
	public static int FPS;
}
