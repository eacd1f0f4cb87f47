/*
 * Stretches the menu gradient to 1.15 times the camera width and the full camera height at the
 * camera position. init recomputes both, so a changed camera is picked up.
 */
package syvozo.android.games.miniBoo.menues;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.Assets;

public class MenuBackground extends GameObject{

	public MenuBackground(GLScreen screen) {
		super(screen);
		texRegion = Assets.menuGradientTR;
		
		endPos.set(screen.camera.pos);
		size.set(screen.camera.width * (1.15f), screen.camera.height);
		updateShape();
	}

	@Override
	public void init() {
		size.set(screen.camera.width*(1.15f), screen.camera.height);
		endPos.set(screen.camera.pos);
		updateShape();
		super.init();
	}

}
