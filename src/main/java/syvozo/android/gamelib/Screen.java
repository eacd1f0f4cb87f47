package syvozo.android.gamelib;

/**
 * Touch state of the older Canvas engine, written only by Tools.
 */
public class Screen {

	public static boolean touch;
}
