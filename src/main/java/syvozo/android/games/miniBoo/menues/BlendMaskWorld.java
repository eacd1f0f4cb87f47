/*
 * A frozen, non-colliding mask a bit larger than the camera view. It fades in over one second in a
 * darkened level colour and is re-pinned to the camera every update. init and exit both target the
 * camera position; the Vector2D overloads set a position, then delegate.
 */
package syvozo.android.games.miniBoo.menues;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLCamera2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;

public class BlendMaskWorld extends GameObject {
	
	GLCamera2D camera;

	public BlendMaskWorld(GLScreen screen,GLCamera2D camera) {
		super(screen);
		this.camera = camera;
		texRegion = Assets.heightMeterTR;
		size.set(camera.width*1.1f, camera.height*1.5f);
		updateShape();
		collision = false;
		passive = true;
		frozen = true;
		blendTimeIn = 1f;
	}

	@Override
	public void init(){
		endPos.set(camera.pos);
		
		// The level colour is desaturated to 0.75 and halved, and alpha is set to one half.
		blendColor.set(Data.levelColor).saturation(0.75f).scale(0.5f); 
		blendColor.a = 0.5f;
		super.init();
	}

	@Override
	public void init(Vector2D pos){
		this.endPos.set(pos);
		init();
	}

	@Override
	public void exit(){
		endPos.set(camera.pos);
		super.exit();
	}

	@Override
	public void exit(Vector2D pos){
		// This sets pos rather than endPos, because the no-argument exit overwrites endPos with
		// the camera position.
		this.pos.set(pos);
		exit();
	}

	@Override
	public void update(float deltaTime){
		super.update(deltaTime);
		pos.set(camera.pos);
	}
}
