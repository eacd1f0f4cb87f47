package syvozo.android.gamelib.gfx;

/**
 * A sequence of texture regions, each shown for the same time. Mode 0 loops the frames; mode 1
 * plays them once and then holds the last one.
 */
public class GameAnimation {

	final GLTextureRegion[] frames;
	final float frameDuration;

	public GameAnimation(float frameDuration, GLTextureRegion... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	/**
	 * The frame to show stateTime seconds after the start. Example with 2 frames of 0.1 s at
	 * 0.25 s: mode 0 gives frame 0 (the third step wraps), mode 1 gives frame 1 (held).
	 */
	public GLTextureRegion getKeyFrame(float stateTime, int mode) {
		int frame = stateTime > 0 ? (int) (stateTime / frameDuration) : 0;
		if (mode == 0)
			frame = frame % frames.length;
		else
			frame = Math.min(frame, frames.length - 1);
		return frames[frame];
	}

	public GLTextureRegion getKeyFrame(int index) {
		return frames[index];
	}
}
