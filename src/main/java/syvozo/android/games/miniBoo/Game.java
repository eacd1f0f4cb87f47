package syvozo.android.games.miniBoo;

import android.content.Intent;
import android.os.Bundle;

import syvozo.android.gamelib.gameCtrl.GdxActivity;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.screens.ScreenMiniBoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

/**
 * The launcher activity: opens ScreenMiniBoo and keeps the frame timings that the screen logs
 * when the game is paused.
 */
public class Game extends GdxActivity {

	// Seconds summed over updateCounter frames.
	public float updateTimeSum, renderTimeSum, deltaTimeSum;
	public int updateCounter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Data.activity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected GLScreen getStartScreen() {
		return new ScreenMiniBoo((GL10) Gdx.gl, this);
	}

	@Override
	protected void frameDone(float deltaTime, float updateTime, float renderTime) {
		deltaTimeSum += deltaTime;
		updateTimeSum += updateTime;
		renderTimeSum += renderTime;
		updateCounter++;
	}

	/** Called from the GL thread; the rating dialog opens on the UI thread. */
	public void showRateDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Game.this, RateMe.class));
			}
		});
	}
}
