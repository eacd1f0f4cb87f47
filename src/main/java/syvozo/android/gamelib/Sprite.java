package syvozo.android.gamelib;

/**
 * A bitmap sprite of the older Canvas engine, read and written only by Tools.
 */
public class Sprite {

	/** Index into Ctrl.bmp. */
	public int bmp;
	public float x, y;
	public float pivotX, pivotY;
	public int centerX, centerY;
	/** Frame size: the bitmap split into frameCount columns and frameRows rows. */
	public int w, h;
	public int frameCount = 1, frameRows = 1;
}
