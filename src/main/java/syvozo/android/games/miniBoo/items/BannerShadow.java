/*
 * Fixed, non-colliding banner sprite that sits flush with the top of the camera view; exit keeps
 * it active instead of calling the base exit.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;

public class BannerShadow  extends Particle2D {

	public BannerShadow(GLScreen screen) {
		super(screen);

		texRegion = Assets.patteTR;
		// Converts screen pixels to camera units, e.g. dividing by 80 for an 800-wide screen and a
		// 10-wide camera.
		size.set( Data.bannerSize)
			.divide(screen.width / screen.camera.width);

		pos.set(screen.camera.halfWidth, screen.camera.height - size.y * 0.5f);
		angle = 0;
		updateShape();
		
		active = true;
		collision = false;
		frozen = true;
	}
	public void exit() {
		active = true;
	}	
	
}
