/*
 * Defines a heavy bumper enemy that wanders in a 2x2 box around its spawn point and pulses in
 * size. init sets the jiggle limits before the base init derives scalingDiff from them, then picks
 * a random diagonal force. Each update runs fly and jiggle, or on state 7 restarts the jiggle and
 * counts a hit, then hands over to the shared enemy update.
 */
package syvozo.android.games.miniBoo.enemies;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class Bumper extends Enemies {
	public static float w = Assets.bumperTR.width/32f,
			h = Assets.bumperTR.height/32f;
	float maxX, minX, maxY, minY, xx, yy;
	final Particle2D 	leftWing = new Particle2D(), rightWing = new Particle2D();
	boolean outsideX = false, outsideY = false;
	
	public Bumper(final GLScreen screen, final float x, final float y) {
		super(screen, false);
		type = CharObjects.BUMPER;
		bounds = new Circle(0, 0, 0.4f * h);
		pivot.set(0, 0);
		texRegion = Assets.bumperTR;
		size.set(w, h);
		score = 35;
		maxHits = 10;
		init(x, y);
	}

	@Override
	public void init(float x, float y) {
		// scalingMin above scalingMax makes scalingDiff -0.1, so jiggle swings scaling.x between
		// 1.1 and 1.0.
		scalingMax = 1f; scalingMin = 1.1f; scalingHit = 2f; scalingOffset = 1f;
		super.init(x, y);
		maxSpeed = 1f;
		angleOffset = 90f;
		forces.set(random.nextFloat() > 0.5f ? maxSpeed : -maxSpeed, random.nextFloat() > 0.5f ? maxSpeed : -maxSpeed);
		flipX = forces.x < 0 ? false : true;
		minY = y - 1f;
		maxY = y + 1f;
		minX = x - 1f;
		maxX = x + 1f;
		outsideX = outsideY = false;
		mass = 100f;
		inverseMass = 1f / mass;
		// A null hitArea makes getHitDot accept hits from every side.
		hitArea = null;
		target = null;
		updateOffScreen = true;		
		maxRotateTime = 3f;
		rotationTime = 0f;
		scaling.set(1f, 1f);
		area = scaling.x * scaling.y;
		scalingTime = 0f;
		// pumping keeps jiggle cycling after its period has reached its maximum.
		pumping = true;
		Log.d("bumper init ", ID + " pos " + pos + " forces " + forces + " X " + minX + "/" + maxX + " Y " + minY + "/" + maxY);
	}

	@Override
	public void update(float deltaTime) {
		if (!offScreen || scalingMinTime < scalingMaxTime) { // offscreen bumpers only update while still jiggling
			switch (gameState) {
			case 7:
				startJiggle();
				Log.d("bumper upd", "HIT " + pos + " vel " + vel  + " active " + active);
				if (hitCounter == 0) { // first contact
					Log.d("bee", " firstContact vel " + vel + " dir " + dir + " dataCH_2D " + dataCH_2D);
				}
				// The hit is counted here because the base update only counts hits in state HIT.
				setHit();
				break;
			default:
				fly(deltaTime);
				jiggle(deltaTime);
				break;
			}
			super.update(deltaTime);
		}
	}
	
	@Override
	public void fly(float deltaTime) {
		// Crossing a box edge sets one new force toward the box, scaled by Tools.randomMinMax(0.5,
		// 2). The outside flag clears only once the bumper is back inside, so the force is not
		// redrawn every frame.
		if (pos.x < minX) {
			if (!outsideX) {
				forces.x = maxSpeed*Tools.randomMinMax(0.5f, 2f);
				flipX = true;
				outsideX = true;
			}
		}
		else if (pos.x > maxX) {
			if (!outsideX) {
				forces.x = -maxSpeed*Tools.randomMinMax(0.5f, 2f);
				flipX = false;
				outsideX = true;
			}
		}
		else outsideX = false;
		if (pos.y < minY) {
			if (!outsideY) {
				forces.y = maxSpeed*Tools.randomMinMax(0.5f, 2f);
				outsideY = true;
			}
		}
		else if (pos.y > maxY) {
			if (!outsideY) {
				forces.y = -maxSpeed*Tools.randomMinMax(0.5f, 2f);
				outsideY = true;
			}
		}
		else outsideY = false;
	}
	
	@Override
	public void checkSleep() {
		checkMaxSpeed();
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		spriteBatcher.drawSprite(this);
	}
}
