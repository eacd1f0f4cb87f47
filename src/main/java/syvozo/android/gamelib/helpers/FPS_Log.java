package syvozo.android.gamelib.helpers;

/**
 * Counts game seconds and frames per second. The frame loop calls logFrame once a frame;
 * callers reset seconds to start a new count.
 */
public class FPS_Log {

	public static float seconds;

	static int frames;
	static long frameStart = System.nanoTime();
	static float fps;

	/** Adds the frame's game time to seconds (0 while the game stands still) and counts it. */
	public static void logFrame(float deltaTime) {
		seconds += deltaTime;
		frames++;
		long now = System.nanoTime();
		if (now - frameStart >= 1000000000L) {
			fps = frames * 1e9f / (now - frameStart);
			frames = 0;
			frameStart = now;
		}
	}

	public static int getSeconds() {
		return (int) seconds;
	}

	public static float getFPS() {
		return fps;
	}
}
