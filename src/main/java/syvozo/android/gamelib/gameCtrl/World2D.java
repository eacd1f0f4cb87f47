/*
 * A 2D game world that is itself a particle and owns a fixed-size array of particles. Each frame
 * one of the update overloads copies the given acceleration or touch point into shared fields and
 * then calls update(deltaTime), which refreshes the damping factors and updates every active
 * particle in the array. render then draws active, renderable particles from the last slot to the
 * first inside one sprite batch, so spriteBatcher and texture must be assigned before the first
 * render. Slots 0 and 1 are reserved for player and background.
 */
package syvozo.android.gamelib.gameCtrl;

import syvozo.android.gamelib.gameObjects.FXRegistry;
import syvozo.android.gamelib.gfx.GLCamera2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.gfx.GLTexture;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector3D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.CollisionGrid2D;
import syvozo.android.gamelib.physics.Contact2D;

import com.badlogic.gdx.graphics.GL10;

import java.util.Random;

public class World2D extends Particle2D {

	/**
	 * State codes stored in state and also compared against the gameState values of objects.
	 */
	public static final int RUNNING = 0;
	public static final int NEXT_LEVEL = 1;
	public static final int GAME_OVER = 2;
	public static final int PAUSE = 3;
	public static final int LEVEL_COMPLETED = 4;
	public static final int LOADING = 5;
	public static final int ENTER = 7;
	public static final int EXIT = 8;

	public GL10 gl;
	public GLCamera2D camera;
	public GLSpriteBatcher spriteBatcher;
	public GLScreen screen;
	public Particle2D background, player;
	public Particle2D[] objectList;
	public GLTexture texture;
	
	public int state = LOADING;
	public float stateTime = 0;
	public float transitionTime = 1;
	
	public int objectCount = 0;
	public int IDcounter = 0;
	public int particlesActive = 0;
	public int particlesRendered = 0;
	
	public final Vector2D touchPoint, touchPointDown, touchPointDistance, dataCH_2D = new Vector2D();
	public final Vector3D accel, dataCH_3D = new Vector3D();
	public final Vector4D dataCH_4D = new Vector4D();
	public Vector4D globalTint = new Vector4D(1,1,1,1);
	public Contact2D[] contacts;
	public float dampingCorrection;
	public float damping;
	public float damping05;
	public float damping025; 
	public float damping01;
	
	public final Vector2D gravity;
	public CollisionGrid2D collisionGrid;
	public FXRegistry fx;
	public float localStepTime = 0;

	public final Random random = new Random();
	public int levelNumber = 0;
	public int score; 
	public float heightSoFar;
	public float dataCH_f;
	public int dataCH_i;
	int counter = 0;
	/**
	 * Lasts a single frame, because setDamping clears it after use.
	 */
	boolean accelGiven = false;

	// -----------------------------------------

	public World2D(GL10 gl, GLScreen screen, int objectCount, float width, float height) {
		super();

		this.gl = gl;
		this.screen = screen;
		this.objectCount = objectCount;
		size.set(10, 15);
		// Centres the world's own position in its 10 by 15 unit area, at (5, 7.5); width and
		// height only size the camera.
		pos.set(size.x * 0.5f, size.y * 0.5f);
		gravity = new Vector2D(0, -10); // global gravity
		
		camera = new GLCamera2D(gl, width, height, GLCamera2D.WORLD, false);
		spriteBatcher = null;
		
		objectList = new Particle2D[objectCount];

		player = objectList[0]; // 0 - reserved for player
		background = objectList[1]; // 1 - reserved for background

		touchPoint = new Vector2D();
		touchPointDown = new Vector2D();
		touchPointDistance = new Vector2D();
		accel = new Vector3D();
		
		// Overrides the LOADING initializer, so a new world starts paused.
		state = PAUSE;
	}

	// -----------------------------------------

	public void init(int level) {
		this.levelNumber = level;
	} // ---end of init---

	// -----------------------------------------

	public void setDamping(float deltaTime) {

		// calculate damping
		dampingCorrection = (float) Math.pow(0.999f, deltaTime);
		// Each factor is a per-second decay raised to the frame time, so the result does not
		// depend on frame rate: with 0.8, two frames of 0.5 s each give about 0.894 and together
		// give 0.8, the same as one frame of 1 s.
		damping = (float) Math.pow(0.8f, deltaTime);
		damping05 = (float) Math.pow(0.5f, deltaTime);
		damping025 = (float) Math.pow(0.25f, deltaTime);
		damping01 = (float) Math.pow(0.1f, deltaTime);
		// An acceleration handed to update stands for this frame instead of the screen's.
		if (!accelGiven) accel.set(screen.accel);
		accelGiven = false;
		
	}

	// -----------------------------------------
	@Override
	public void update(float deltaTime) {

		stateTime += deltaTime;
		
		// set physics - start frame
		
		// get Damping;
		setDamping(deltaTime);
		
		// Counts only non-null active particles; the counter ends the loop after slot objectCount,
		// which matters only if objectList is replaced by a longer array.
		particlesActive = 0;
		counter = 0;
		for (Particle2D p : objectList) {
			if (p != null && p.active) {
				p.update(deltaTime);
				particlesActive++;
			}

			counter++;
			if (counter > objectCount)
				break;
		} // ---end of for---

	} // --end of update---

	// -----------------------------------------

	public void update(float deltaTime, Vector3D accel, Vector2D touchPoint) {
		// The acceleration is copied rather than kept, and accelGiven tells setDamping not to
		// overwrite it with the screen's value.
		this.accel.set(accel);
		accelGiven = true;
		this.touchPoint.set(touchPoint);
		update(deltaTime);

	}

	
	// -----------------------------------------

	public void update(float deltaTime, Vector3D accel) {
		this.accel.set(accel);
		accelGiven = true;
		update(deltaTime);
	}

	// -----------------------------------------

	public void update(float deltaTime, Vector2D touchPoint) {
		// No acceleration is given here, so the screen's reading is used; the touch point is
		// copied and then passed to the camera's getTouchPos before updating.
		this.touchPoint.set(touchPoint);
		camera.getTouchPos(this.touchPoint);
		update(deltaTime);
	}

	// -----------------------------------------

	public void render() {

		camera.setViewMatrix();
		
		// All objects share this one texture; the loop runs down from objectCount - 1, so slot 0,
		// the player slot, is drawn last.
		spriteBatcher.startBatch(texture);
		//draw in reverse order
		for (int i = objectCount - 1; i >= 0; i--) {
			if (objectList[i] != null && objectList[i].active && objectList[i].renderable) {
				objectList[i].render(spriteBatcher);
			}
		}
		spriteBatcher.endBatch();

	} // --end of render

	// -----------------------------------------

	@Override
	public String toString() {
		return "size: " + size + " state: " + state;
	} // ---end of toString---

} // ---end of class---
