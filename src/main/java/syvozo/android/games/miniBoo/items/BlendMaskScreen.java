/*
 * Non-colliding overlay 10% larger than the camera view on each axis, tinted with a darkened,
 * half-transparent form of the level colour. init and exit aim it at the camera position before
 * handing over to GameObject, and the Vector2D overloads place it at a given position instead.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLCamera2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;

public class BlendMaskScreen extends GameObject {

	GLCamera2D camera;

	public BlendMaskScreen(GLScreen screen, float x, float y, float width, float height, GLCamera2D camera) {
		super(screen);
		this.camera = camera;
		
		texRegion = Assets.heightMeterTR;
		size.set(camera.width * 1.1f , camera.height * 1.1f);
		updateShape();
		
		collision = false;
		passive = true;
		frozen = true;

	}

	public void init() {
		endPos.set(camera.pos);
		// Level colour at 0.75 saturation and halved; alpha is set to 0.5 after the scale.
		blendColor.set(Data.levelColor).saturation(0.75f).scale(0.5f);
		blendColor.a = 0.5f;
		super.init();
	}
	public void init(Vector2D pos) {
		endPos.set(pos);
		init();
		// init() puts endPos back on the camera, so the given position is applied after it.
		this.pos.set(endPos.set(pos));
		updateShape();
	}

	public void exit() {
		
		endPos.set(camera.pos);
	
		super.exit();
	}
	public void exit(Vector2D pos) {
		// pos is set before exit so the base exit starts from it.
		this.pos.set(pos);
		exit();
	}
}
