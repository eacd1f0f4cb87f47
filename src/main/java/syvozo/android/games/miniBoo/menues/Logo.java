/*
 * Shows the logo texture at its region size and sets it to move in and fade out, with its start
 * and rest positions worked out on each init.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.Assets;

public class Logo extends GameObject {

	public Logo(GLScreen screen) {
		super(screen);
		texRegion = Assets.logoTR;
		size.set(Assets.logoTR.size.x, Assets.logoTR.size.y);
		Log.d("logo", " size " + size);
		updateShape();
		moveIn = true;
		moveOut = false;
		fadeIn = false;
		fadeOut = true;
	}

	@Override
	public void init() {
		// On screens with a ratio below 1.5 the logo rests at 0.4 of its own height, otherwise at
		// half its height. It starts at the same x, half its height above the camera height.
		endPos.set(
				screen.camera.pos.x,
				size.y * (screen.screenRatio < 1.5f ? (.4f) : (.5f)));

			startPos.set(this.endPos.x, size.y * .5f + screen.camera.height);

		updateShape();
		super.init();
	}

}
