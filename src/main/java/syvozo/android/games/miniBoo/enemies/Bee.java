/*
 * Defines a bee enemy that drifts inside a box, flaps two wing sprites and stretches along its
 * motion. init picks random diagonal forces and the box. Each update either bounces off the box
 * edges through fly or, after a hit, steers toward CharObjects.mini's position. It then runs the
 * shared enemy update, recomputes the stretch and updates the wings after the body.
 */
package syvozo.android.games.miniBoo.enemies;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Math2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class Bee extends Enemies {
	public static float w = Assets.beeTR.width/32f,
						h = Assets.beeTR.height/32f;
	final Particle2D 	leftWing = new Particle2D(), rightWing = new Particle2D();
	float maxX, minX, maxY, minY, maxSpeedLength;
	
	public Bee(final GLScreen screen, final float x, final float y) {
		super(screen, false);
		type = CharObjects.BEE;
		bounds = new Circle(0, 0, 0.4f*h);
		pivot.set(0, 0);
		texRegion = Assets.beeTR;
		leftWing.size.set(Assets.beeWing01TR.width, Assets.beeWing01TR.height).divide(screen.unitScale);
		// Only the left wing gets the animation; update copies its current frame to both wings,
		// and flipX mirrors the left one.
		rightWing.size.set(leftWing.size);
		leftWing.anim = Assets.beeAnim;
		leftWing.flipX = true;
		size.set(w, h);
		mass = 1f;
		inverseMass = 1f / mass;
		score = 19;
		maxHits = 5;
		updateOffScreen = true;
		init(x, y);
	}

	@Override
	public void init(float x, float y) {
		// These are set before super.init, which calls setOrientation with -angleOffset.
		angleOffset = 90f;
		setOrientation = true;
		setOrientationOffset = true;
		super.init(x, y);
		forces.set(random.nextFloat() > 0.5f ? maxSpeed * 2f : -maxSpeed * 2f, random.nextFloat() > 0.5f ? maxSpeed * 3f : -maxSpeed * 3f);
		flipX = forces.x < 0 ? false : true;
		// maxSpeedLength is the longest velocity checkMaxSpeed allows: with maxSpeed 2 the caps
		// are 1 horizontally and 2 vertically, so length(-1, 2) is about 2.236.
		maxSpeed = 2f;
		maxSpeedLength = Math2D.length(-maxSpeed*0.5f, maxSpeed);
		// The vertical box spans one camera half-height either side of the spawn y; horizontally
		// the bee keeps to the middle 60% of the world, e.g. 2 to 8 for a width of 10.
		maxY = world.camera.halfHeight + y;
		minY = y - world.camera.halfHeight;
		minX = world.size.x*0.2f;
		maxX = world.size.x - world.size.x*0.2f;
		leftWing.pos.set(pos).add(-size.x*0.4f, size.y*0.1f);
		leftWing.linkTo(this);
		rightWing.pos.set(pos).add(size.x*0.4f, size.y*0.1f);
		rightWing.linkTo(this);
		hitArea.set(-90, 90);
		// super.init reset scaling to 1,1, so area is 1; update divides it by scaling.y to keep
		// the sprite's area constant.
		area = scaling.x * scaling.y;
		target = null;
		align = true;
		rotatable = true;
		maxRotateTime = 3f;
		rotationTime = 0f;
		Log.d("bee init ", ID + " pos " + pos + " forces " + forces + " X " + minX + " / " + maxX + " Y " + minY + " / " + maxY);
		Log.d("bee init", ID + " angle " + angle + " orientation " + orientation);
	}

	@Override
	public void update(float deltaTime) {
		switch (gameState) {
		case HIT:
		case 7:
			Log.d("bee upd", "HIT " + pos + " vel " + vel + " active " + active);
			// On the first hit the bee re-aims at CharObjects.mini every 0.25 s and may roam the
			// whole world height between the camera half-heights.
			if (hitCounter == 0) { // first contact
				dir.set(vel).normalize();
				target = CharObjects.mini.pos;
				align = true;
				findTarget = true;
				maxRotateTime = 0.25f;
				maxY = world.size.y-world.camera.halfHeight;
				minY = world.camera.halfHeight;
				Log.d("bee", " firstContact vel " + vel + " dir " + dir + " dataCH_2D " + dataCH_2D);
			}
			Log.d("bee upd", "HIT cam " + world.camera.origin + " / " + world.camera.end);
			break;
		default:
			fly(deltaTime);
			leftWing.texRegion = rightWing.texRegion = leftWing.anim.getKeyFrame(stateTime, 0);
			break;
		}
		super.update(deltaTime);
		// own scale system
		float speedLength = vel.length();
		float speedfactor = speedLength/maxSpeedLength;
		float dirDot = orientation.dot(dir.set(vel).divide(speedLength));
		scaling.y = 1f + 0.125f * speedfactor * dirDot;
		if (scaling.y < 0.5f) scaling.y = 0.5f;
		else if (scaling.y > 1.5f) scaling.y = 1.5f;
		scaling.x = area / scaling.y;
		leftWing.offScreen = rightWing.offScreen = offScreen;
		leftWing.update(deltaTime);
		rightWing.update(deltaTime);
	}
	
	@Override
	public void fly(float deltaTime) { // independent movement
		if (pos.x < minX) forces.x = maxSpeed * 2f;
		if (pos.x > maxX) forces.x = -maxSpeed * 2f;
		if (pos.y < minY) forces.y = maxSpeed * 2f;
		if (pos.y > maxY) forces.y = -maxSpeed * 2f;
	}

	@Override
	public void checkMaxSpeed() {
		if (vel.x > maxSpeed * 0.5f) vel.x = maxSpeed * 0.5f;
		if (vel.x < -maxSpeed * 0.5f) vel.x = -maxSpeed * 0.5f;
		if (vel.y > maxSpeed) vel.y = maxSpeed;
		if (vel.y < -maxSpeed) vel.y = -maxSpeed;
	}
	
	@Override
	public void checkSleep() { // the bee never sleeps
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		spriteBatcher.drawSprite(this);
		if (!offScreen) {
			spriteBatcher.drawSprite(leftWing);
			spriteBatcher.drawSprite(rightWing);
		}
	}
}
