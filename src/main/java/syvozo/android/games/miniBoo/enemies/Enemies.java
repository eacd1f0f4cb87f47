/*
 * Provides the shared state machine, steering, hit handling and size pulsing for enemy sprites
 * built on Particle2D. The constructor registers each enemy in world.objectList under a new ID.
 * init resets colours, hits, orientation and jiggle range and builds the bonus list once. update
 * clamps speed, checks sleep and runs the particle update. It then handles the dying shrink, hit
 * counting, the return from state 7, or else the anchor spring, target tracking, rotation and
 * hit-colour fade.
 */
package syvozo.android.games.miniBoo.enemies;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Force2Dold;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bonusObjects.Bonus;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.bonusObjects.Sugar;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.fx.FXEnemyTrail;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class Enemies extends Particle2D {
	public static final int CHILD = 7120;
	public static Vector2D globalTarget;
	public float fallSpeed = -8f*2f;
	public float maxSpeed = 3f, jumpMultiplicator = 1f;
	public int maxHits = 3, hitCounter = 0, bonusType = 0;
	public float dyingTime = 1f, trailTime = 0f; 
	public float maxRotateTime = 3f, rotationTime = 0f;
	public boolean align = false, findTarget = false, trail = false;
	float maxSleepTime = 25f;
	float springConstant = 15f, springDumping = 0.9f, springLength = 0; // for the bouncer
	public float area, restLength = 0f;
	public float diffAngle, targetAngle = 0f, angleVelFactor = 0.5f;
	public float angleTemp = 0f;
	public boolean angleClamp = false;
	public float minX, maxX, minY, maxY;
	public final Vector2D springStrength = new Vector2D(), springOffset = new Vector2D();
	/**
	 * hitArea is an open range for getHitDot: (-180,180) accepts any hit in front, (0,0) none, and
	 * null any side.
	 */
	public Vector2D target, hitArea = new Vector2D(-180, 180);
	private float scalingFactor;
	public final List<Bonus> bonusList = new ArrayList<Bonus>();
	public float hitBlendTime = 0f, maxHitBlendTime = 0.5f;
	public Vector4D hitColor = new Vector4D(0.6431373f, 0.85882354f, 0.9764706f, 1f);
	public Vector4D eyeColor = new Vector4D(1f, 1f, 1f, 1f);
	public boolean hit = false;
	protected float scalingMinTime = 1f, scalingMaxTime = 1f, scalingTime = 0f;
	protected float scalingMax = 1f, scalingMin = 1.1f;
	private float scalingDiff = scalingMax - scalingMin;
	protected float scalingHit = 2f, scalingOffset = 1f;
	public boolean pumping = false;
	float scaleTimeOffset = 1f;
	boolean swap = true;
	private float scaleTime = 0f;
	final Random random = new Random();
	/**
	 * Created only when the constructor is asked for one; bouncing03 pulls the enemy toward it.
	 */
	final Particle2D anchor;
	Force2Dold force;

	public Enemies(final GLScreen screen, final boolean createAnchor) {
		super(screen);
		type = CharObjects.ENEMY;
		group = LEVEL_GROUP;
		if (createAnchor) {
			anchor = new Particle2D();
			force = new Force2Dold();
		} else anchor = null;
		collisionOffScreen = false;
		updateOffScreen = true;
		// Each new enemy takes the next world ID and its own slot in objectList.
		world.objectList[ID = world.IDcounter++] = this;
		rotatable = false;
		angleOffset = -90f;
		align = false;
		findTarget = false;
		target = null; 
		collision = true;
		passive = false;
		frozen = false;
		globalTarget = null;
	}
	
	@Override
	public void init() {
		eyeColor.set(1f, 0f, 0f, 1f);
		tint.set(eyeColor);
		angle = 0f;
		dataCH_i = 0;
		hitCounter = 0;
		scaling.set(1f, 1f);
		if (anim != null) texRegion = anim.getKeyFrame(stateTime, 0);
		if (anchor != null) {
			anchor.pos.set(pos);
			anchor.active = true;
		}
		updateShape();
		setOrientation(angle, -angleOffset);
		// Recomputed here so subclasses can change scalingMin and scalingMax before calling init.
		scalingDiff = scalingMax - scalingMin;
		gameState = 0;
		trail = false;
		active = true;
		maxSleepTime = 2*score + 2*score*(1-(Data.currentLevel/Data.levelCount));
		// The bonus list is built only once per enemy; later inits just deactivate its entries so
		// setDead can spawn them again.
		if (bonusList.size() == 0) getBonusList(score);
		for (Bonus b : bonusList) b.active = false;
	}
	
	@Override
	public void init(float x, float y) {
		pos.set(x, y);
		init();
	}

	@Override
	public void update(float deltaTime) {
		// Speed and sleep checks run before the particle update, so it sees the clamped velocity.
		checkMaxSpeed();
		checkSleep();
		super.update(deltaTime);
		if (!offScreen || updateOffScreen) {
			rotationTime += deltaTime;
			switch (gameState) {
			case DYING:
				if (stateTime > dyingTime) active = false;
				angleVel *= world.damping;
				if (vel.y < fallSpeed) vel.y = fallSpeed;
				angle += angleVel * deltaTime;
				if (pos.y < 0) active = false;
				// The enemy shrinks linearly: with dyingTime 1 and stateTime 0.25 the scale is
				// 0.75, and the trail size follows it.
				scaling.x = scaling.y = (1f - (stateTime/dyingTime));
				trailTime = scaling.x;
				break;
			case HIT:
				setHit();
				break;
			case 7:
				// State 7 lasts one update before returning to 0 with a fresh stateTime.
				gameState = 0;
				stateTime = 0f;
				break;
			default:
				if (anchor != null) {
					anchor.update(deltaTime);
					bouncing03(deltaTime);
				}
				if (target != null) checkTarget();
				else if (align) setTargetAngle(vel);
				if (rotatable) setAngle(deltaTime);
				// alternative colors
				if (hit) {
					hitBlendTime += deltaTime;
					// The tint fades from hitColor back to eyeColor over maxHitBlendTime; at 0.25
					// of 0.5 s it is halfway between them.
					if (hitBlendTime > maxHitBlendTime) {
						hit = false;
						tint.set(eyeColor);
					} else tint.set(hitColor).sub(eyeColor).scale((1f-(hitBlendTime/maxHitBlendTime))).add(eyeColor);
				}
				break;
			}
			if (trail) FXEnemyTrail.init(this, trailTime, deltaTime);
		}
	}
	
	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		if (anim != null) texRegion = anim.getKeyFrame(stateTime, 0);
		spriteBatcher.drawSprite(this);
	}

	public void pingpongLeftRight(float deltaTime) {
		if (pos.x < size.x*0.5f) {
			pos.x = size.x*0.5f;
			forces.x = maxSpeed*2f;
			vel.x = 0;
			flipX = true;
		}
		if (pos.x > world.camera.width - size.x*0.5f) {
			pos.x = world.camera.width - size.x*0.5f;
			forces.x = -maxSpeed*2f;
			vel.x = 0;
			flipX = false;
		}
	}

	public void bouncing03(float deltaTime) {
		// The pull grows with the cube of the distance: an offset of (0.2, 0) gives 0.04*15 = 0.6
		// and a strength of -0.12 in x, then world.damping025 damps the velocity.
		springStrength.set(pos).sub(anchor.pos);
		springOffset.set(springStrength);
		springLength = springStrength.lengthSqr()*springConstant;
		springStrength.scale(restLength - springLength);
		vel.y = (vel.y + springStrength.y*deltaTime)*world.damping025;
		vel.x = (vel.x + springStrength.x*deltaTime)*world.damping025;
	}

	public void checkSleep() {
		// Near-zero velocity on both axes stops off-screen updates, and any movement turns them on
		// again.
		if (vel.x > -0.0001f && vel.x < 0.0001f && vel.y > -0.0001f && vel.y < 0.0001f) updateOffScreen = false;
		else updateOffScreen = true;
	}
	
	public void checkMaxSpeed() {
		if (vel.x > maxSpeed) vel.x = maxSpeed;
		if (vel.x < -maxSpeed) vel.x = -maxSpeed;
		if (vel.y > maxSpeed) vel.y = maxSpeed;
		if (vel.y < -maxSpeed) vel.y = -maxSpeed;
	}
	
	public void setAngle(float deltaTime) {
		// turn towards the target angle
		diffAngle = (targetAngle - angleTemp);
		if (diffAngle != 0) {
			// Proportional turn: a 90 degree gap with factor 0.5 turns 45 degrees per second,
			// about 0.72 degrees at deltaTime 0.016, so the turn slows as it closes.
			angleVel = diffAngle * angleVelFactor;
			angleTemp += angleVel*deltaTime;
			angle = angleTemp + angleOffset;
		}
	}

	public float angleClamp(float ang) {
		// no clamping applied
		return ang;
	}
	
	public void setTargetAngle(Vector2D target) {
		// For example, a vector angle of 350 while angleTemp is 10 becomes -10, a 20 degree turn
		// instead of 340.
		targetAngle = target.angle();
		// take the short way across the 0/360 boundary
		if (targetAngle > 270 && angleTemp < 90 && angleTemp >= 0) targetAngle -= 360;
		else if (angleTemp > 270 && targetAngle < 90 && targetAngle >= 0) targetAngle += 360;
	}
	
	public void checkTarget() {
		// Re-aims only every maxRotateTime seconds; findTarget adds the whole offset to the target
		// into forces, so farther targets push harder.
		if ((align || findTarget) && rotationTime >= maxRotateTime) {
			dataCH_2D.set(target).sub(pos);
			if (align) setTargetAngle(dataCH_2D);
			if (findTarget) forces.add(dataCH_2D);
			rotationTime = 0;
		}
	}

	public void setHit() {
		hitCounter++;
		// Reaching maxHits kills the enemy instead of recolouring it.
		if (hitCounter >= maxHits) setDead();
		else {
			gameState = 0;
			stateTime = 0f;
			hit = true; // add alternative colors
			hitBlendTime = 0f;
			tint.set(hitColor);
			// Eye colour moves from init's red toward white as hits add up: with maxHits 5, one
			// hit gives alpha 0.2, green 1-0.8^3 = 0.488 and blue 0.04.
			float alpha = ((float)hitCounter/(float)maxHits);
			eyeColor.set(1f, 1f-(1f-alpha)*(1f-alpha)*(1f-alpha), alpha*alpha, 1f);
			tint.set(eyeColor);
		}
	}
	
	public void setDead() {
		gameState = DEAD;
		stateTime = 0f;
		active = false;
		if (Data.soundEnabled) Assets.enemyKillSound.play(0.2f);
		// spawn bonus
		for (Bonus b : bonusList) {
			// Only inactive bonuses are spawned, at the enemy's position.
			if (!b.active) {
				b.init(pos);
			}
		}
	}

	public boolean getHitDot(Vector2D collisionNormal) {
		// hit area
		if (hitArea != null) {
			if (hitArea.x == 0 && hitArea.y == 0) return false;
			// For a unit normal the first dot keeps only contacts in front of orientation; the
			// second, scaled by 180, measures the sideways part from -180 to 180. Bee's (-90, 90)
			// therefore accepts normals within half a unit sideways.
			float dot = collisionNormal.dot(orientation);
			if (dot <= 0) return false;
			dot = 180 * collisionNormal.dot(-orientation.y, orientation.x);
			if (dot > hitArea.x && dot < hitArea.y) return true;
			else return false;
		} else return true;
	}

	public void jiggle(float deltaTime) {
		scalingTime += deltaTime;
		// After startJiggle sets 0.01, the half-period grows 0.1 per second until it reaches
		// scalingMaxTime; without pumping the scaling then stays as it is.
		if (scalingMinTime < scalingMaxTime) scalingMinTime += 0.1f*deltaTime; 
		else {
			scalingMinTime = scalingMaxTime;
			if (!pumping) {
				return;
			}
		}
		// For scaleTimeOffset seconds after startJiggle the size is boosted: with scalingHit 2 the
		// factor starts at 2 and falls to 1.
		if (world.stateTime <= scaleTime) scalingOffset = 0.5f*(scalingHit*((scaleTime - world.stateTime)/scaleTimeOffset)) + 1f;
		else scalingOffset = 1f;
		// Each half-period flips swap, so scalingFactor ramps from 0 to 1 and back.
		if (scalingTime >= scalingMinTime) {
			scalingTime = 0f;
			swap = swap ? false : true;
		}
		scalingFactor = swap ? scalingTime/scalingMinTime : 1f - (scalingTime/scalingMinTime);
		scaling.x = scalingMin + scalingDiff * scalingFactor;
		// Dividing area by scaling.x keeps width times height unchanged before the boost is
		// applied.
		scaling.y = area / scaling.x;
		scaling.scale(scalingOffset);
	}
	
	public void startJiggle() {
		scaleTime = world.stateTime + scaleTimeOffset;
		scalingMinTime = 0.01f;
	}

	public void checkBorders() {
		// position
		if (pos.x <= size.x * 0.5f) {
			pos.x = size.x * 0.5f;
			vel.x = 0;
		} else if (pos.x >= world.camera.width - size.x * 0.5f) {
			pos.x = world.camera.width - size.x * 0.5f;
			vel.x = 0;
		}
		if (pos.y <= 0.5f) {
			pos.y = 0.5f;
			vel.y = 0;
		} else if (pos.y >= world.size.y - size.y * 0.5f) {
			pos.y = world.size.y - size.y * 0.5f;
			vel.y = 0;
		}
	}

	public void fly(float deltaTime) { // independent movement
		// Pushes back into the minX..maxX, minY..maxY box at twice maxSpeed and flips the sprite
		// to match the horizontal direction.
		if (pos.x < minX) {
			forces.x = maxSpeed * 2f;
			flipX = true;
		}
		if (pos.x > maxX) {
			forces.x = -maxSpeed * 2f;
			flipX = false;
		}
		if (pos.y < minY) forces.y = maxSpeed * 2f;
		if (pos.y > maxY) forces.y = -maxSpeed * 2f;
	}

	public void getBonusList(int score) {
		for (int i = Bonus.scores.length - 1; i >= 0; i--) { // from the highest bonus class down
			int scr = Bonus.scores[i];
			if (score >= scr) { // add a bonus of this class
				bonusList.add(new Sugar(world, pos.x, pos.y, i, false));
				score -= scr;
				// While the remainder still reaches the smallest class, the search restarts from
				// the top and this call returns at once. Only the innermost call therefore adds
				// the list to BonusObjects.bonus.
				if (score >= Bonus.scores[0]) { getBonusList(score); return; }
			}
		}	
		for (Bonus b : bonusList) BonusObjects.bonus.add(b);
	}
}
