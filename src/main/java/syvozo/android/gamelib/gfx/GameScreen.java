package syvozo.android.gamelib.gfx;

/**
 * Base of every screen: the frame loop calls update, then render; the activity passes on pause,
 * resume and dispose.
 */
public abstract class GameScreen {

	public GameScreen() {
	}

	public abstract void update(float deltaTime);

	public abstract void render(float deltaTime);

	public abstract void render(GLTexture texture);

	public abstract void resume();

	public abstract void pause();

	public abstract void dispose();

	/** A pointer moved without touching (mouse only). */
	public abstract boolean touchMoved(int x, int y);

	/** libGDX's InputProcessor name for touchMoved. */
	public boolean mouseMoved(int x, int y) {
		return touchMoved(x, y);
	}
}
