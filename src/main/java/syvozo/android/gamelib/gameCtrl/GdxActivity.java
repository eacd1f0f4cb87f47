package syvozo.android.gamelib.gameCtrl;

import android.os.Bundle;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.FPS_Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * libGDX activity for GL10 with the accelerometer on. create() builds the start screen; each frame
 * ticks FPS_Log, then updates the screen before rendering it, since rendering clears touchUp.
 */
public abstract class GdxActivity extends AndroidApplication implements ApplicationListener {

	protected GLScreen screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = false;
		config.useAccelerometer = true;
		initialize(this, config);
	}

	/** Builds the first screen; runs on the GL thread once the context exists. */
	protected abstract GLScreen getStartScreen();

	/** Hands on each frame's delta time and the seconds its update and render took. */
	protected void frameDone(float deltaTime, float updateTime, float renderTime) {
	}

	@Override
	public void create() {
		screen = getStartScreen();
	}

	@Override
	public void render() {
		float deltaTime = Gdx.graphics.getDeltaTime();
		// Game seconds stand still while the screen is paused.
		FPS_Log.logFrame(screen.state == GLScreen.PAUSED ? 0 : deltaTime);
		long start = System.nanoTime();
		screen.update(deltaTime);
		long updated = System.nanoTime();
		screen.render(deltaTime);
		frameDone(deltaTime, (updated - start) / 1e9f, (System.nanoTime() - updated) / 1e9f);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void dispose() {
		screen.dispose();
	}
}
