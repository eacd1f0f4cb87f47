/*
 * Base for background layers: a frozen, passive game object the size of the world that keeps a
 * list of particles and forwards init, exit, update and render to them. update counts inactive
 * children and children in ENTER, and these counts drive the layer's own state. render skips
 * children outside a vertical band taken from the layer's camera, when one is set.
 */
package syvozo.android.games.miniBoo.bgObjects;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLCamera2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer extends GameObject {

	public GLCamera2D camera;
	float xLeft;
	float xRight;
	public List<Particle2D> objectList = new ArrayList<Particle2D>();
	public int IDCounter = 0;
	int inactiveObjects = 0;
	int enterObjects = 0;

	public Layer(GLScreen screen) {
		super(screen, screen.world.camera.width * .5f,
				screen.world.camera.height * .5f, screen.world.size.x,
				screen.world.size.y);
		world = screen.world;
		frozen = true;
		collision = false;
		passive = true;
	}

	public void addObject(Particle2D obj) {
		objectList.add(obj);
		// IDs are one-based, so the first object added gets 1.
		obj.ID = objectList.size();
	}

	@Override
	public void init() {
		// Only inactive children are initialized, so calling init on a layer does not restart
		// children that are already running.
		for (Particle2D obj : objectList)
			if (obj != null)
				if (!obj.active)
					obj.init();
		super.init();
	}

	@Override
	public void exit() {
		for (Particle2D obj : objectList)
			if (obj != null)
				if (obj.active)
					obj.exit();
		super.exit();
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		inactiveObjects = 0;
		enterObjects = 0;
		for (Particle2D obj : objectList) {
			if (obj != null && obj.active) {
				obj.update(deltaTime);
				if (obj.gameState == ENTER)
					++enterObjects;
			} else
				++inactiveObjects;
		}
		// EXIT leaves the layer active until every child is inactive; ENTER returns to 0 once no
		// child is in ENTER.
		if (gameState == EXIT) {
			if (inactiveObjects == objectList.size())
				active = false;
		} else
			if (gameState == ENTER) {
				if (enterObjects == 0)
					gameState = 0;
			}
	}

	float yUp, yDown;

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		// yUp is the camera origin plus half its height and yDown is the camera end minus half its
		// height; with no camera, nothing is culled.
		if (camera != null) {
			yUp = camera.origin.y+camera.halfHeight;
			yDown = camera.end.y-camera.halfHeight;
		}

		for (Particle2D obj : objectList) {
			if (obj != null)
				if (obj.active) {
					// skip objects outside the visible band
					if (camera != null)
						if ( (obj.pos.y > yUp) || (obj.pos.y < yDown))
							continue;
					obj.render(spriteBatcher);
				}
		}
	}
}
