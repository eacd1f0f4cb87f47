/*
 * Base class for game platforms. Each one is a Particle2D that registers itself in the world's
 * object table, flashes a fading tint when hit, and moves according to its moveType. init(x, y)
 * places it and calls init(moveType), which for every type except FROZEN links it to an anchor
 * particle at its position and sets motion for that type. Each live update first resolves the hit
 * state, then moves the anchor or angle by moveType, then pulls the platform toward its anchor
 * with a damped spring. lastGameState is saved at the end of each live frame so that a HIT can
 * return to it.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Force2Dold;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bonusObjects.Bonus;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.enemies.SpiderBaby;

public abstract class Platforms extends Particle2D {

	/**
	 * These codes serve both as moveType values and as gameState values: update switches gameState
	 * on BOUNCE, SPRING, BOING and STICKY.
	 */
	public static final int BOUNCE = 50;
	public static final int SPRING = 51;
	public static final int BOING = 54;
	public static final int STICKY = 53;
	public static final int CATCH = 52;
	public static final int FROZEN = 60;
	public static final int PINGPONG = 61;
	public static final int ELEVATOR = 62;
	public static final int TILT = 63;
	public static final int ROTATE = 64;
	public static final int WHEEL = 65;
	
	public static final int BOUNCE_IN_PLACE = 66;

	public int moveType = BOUNCE_IN_PLACE;

	public SpiderBaby spiderBaby;

	public int bonusType = 0;
	Bonus bonus;

	public boolean bubbleHit = false;
	public boolean bubbleResting = false;

	public int maxHits = 3;
	public int hitCounter = 0;

	public float dyingTime = 0.6f;
	public float maxSpeed = 2f;

	/**
	 * Set to maxBounceTime when a hit starts; it is the length of the tint fade back to
	 * defaultColor.
	 */
	public float maxBounceTime = 0.6f;
	float bounceTime = 0;

	public float jumpMultiplicator = 1;

	public int lastGameState;

	/**
	 * The point the platform springs toward in bouncing03. It stays null for FROZEN platforms
	 * unless an earlier init created one, and update then skips the spring.
	 */
	public Particle2D anchor = null;

	float springConstant = 10;

	public final Vector4D defaultColor = new Vector4D(1, 1, 1, 1);
	final Vector4D hitColorScaled = new Vector4D();
	final Vector4D hitColor = new Vector4D();
	final Vector4D blendColor = new Vector4D(1, 1, 1, 1);

	public boolean stick = false;
	/**
	 * Fade weight of the hit tint, going from 1 just after a hit down to 0.
	 */
	float cFactor = 0;
	
	public boolean stickyPF = false;
	public boolean spiderPF = false;
	
	public boolean spiderOn = false;
	
	boolean sleepX = false;
	boolean sleepY = false;

	Force2Dold force;
	
	Particle2D pin1, pin2;

	public Platforms(GLScreen screen, int moveType) {
		super(screen);

		this.moveType = moveType;

		collisionOffScreen = true;
		force = new Force2Dold();

		// IDcounter is post-incremented, so the ID equals this object's slot in world.objectList.
		world.objectList[ID = world.IDcounter++] = this;

		collision = true;

		passive = false;
		frozen = false;
		
		inheritRotation = false;
		
		pin1 = new Particle2D();
		pin1.texRegion = Assets.markerTR;
		
		pin2 = new Particle2D();
		pin2.texRegion = Assets.markerTR;
	}

	public Platforms(GLScreen screen) {
		this(screen, BOUNCE_IN_PLACE);
	}

	public void init(int moveType) {
		this.moveType = moveType;

		// An existing anchor is reused across re-inits and only moved to the new pos.
		if (moveType != FROZEN) {
			if (anchor == null)  {
				anchor = new Particle2D(); // frozen pfs dont need an anchor
				anchor.type = -99;
				anchor.active = true;
			}
			anchor.pos.set(pos);
			linkTo(anchor);
		}

		switch (moveType) {
		case PINGPONG:
			// The anchor carries the horizontal motion; pingpong bounces it between the screen
			// edges.
			anchor.vel.x = Tools.randomMinMax(1f, 2f);
			if (random.nextFloat() > 0.5f)
				anchor.vel.x = -anchor.vel.x;
			
			break;

		case ROTATE:
			// The collision bounds follow this platform as it turns.
			bounds.set(pos);
			bounds.linkTo(this);
			
			// random rotation
			angleVel = Tools.randomMinMax(8, 12);
			if (random.nextFloat() > 0.5f)
				angleVel = -angleVel;

			break;
			
		case WHEEL:
			Log.d("pf init", ID+"wheel init "+parent.offScreen);
			
			break;
			
		default:
			tint.set(defaultColor);
			
			// This green is replaced by red in init(x, y), which calls this method before setting
			// the pin tints.
			pin2.tint.set(0f, 1f, 0f, 1f);
		}
	}

	public void init(float x, float y, int moveType) {
		this.moveType = moveType;
		init(x, y);
	}

	@Override
	public void init(float x, float y) {
		pos.set(x, y);
		angleVel = 0;
		// Runs after pos is set, because the anchor is placed at pos.
		init(moveType);
		updateShape(); //moveshape
		
		hitCounter = 0;

		if (bonus!=null) bonus.active = false;

		tint.set(defaultColor);
		gameState = 0;
		active = true;
		
		pin1.tint.set(0f, 0f, 1f, 1f);
		pin1.active = true;
		
		pin2.tint.set(1f, 0f, 0f, 1f);
		pin2.active = true;
	}

	@Override
	public void update(float deltaTime) {
		
		// While DEAD nothing updates, not even super.update. Only lastGameState is recorded.
		if (gameState==DEAD) { 
			lastGameState = gameState;
			return;
		}
		
		super.update(deltaTime);

		//collision
		switch (gameState) {
		// The cases fall through. DYING within dyingTime counts as BOING, BOING adds a hit, and
		// both then get the SPRING handling.
		case DYING:
			if (stateTime > dyingTime) return;
			// still dying: handled like a hit
		case BOING:
			hitCounter ++;
			Log.d("platforms update"," BOING");
			
		case SPRING:
			stick = true;
			bounceTime = maxBounceTime;
			
			// Hit tint: hitColor scaled by the player's hitFactor, subtracted from defaultColor
			// and then faded out in the BOUNCE case.
			hitColorScaled.set(hitColor).scale(CharObjects.mini.hitFactor);
			tint.set(defaultColor).sub(hitColorScaled);
			gameState = BOUNCE;
			stateTime = 0;
			cFactor = 0;
			
			playSoundFX(type);
			
			break;
			
		case HIT:
			// The state from before the HIT is restored, unless the platform is sticky, in which
			// case the hit turns into a SPRING next frame.
			if (stickyPF) gameState = SPRING;
			else gameState = lastGameState;
			break;
			
		case BOUNCE:
		case STICKY:
			if ( stateTime > bounceTime ) {
				gameState = 0;
				tint.set(defaultColor);
				stateTime = 0;
				cFactor = 0;
			} else {
				// Example: bounceTime 0.6 and stateTime 0.15 give cFactor 0.75, so three quarters
				// of the hit tint is still subtracted.
				cFactor = 1 - stateTime / bounceTime ;
				blendColor.set(hitColorScaled).scale(cFactor);
				tint.set(defaultColor).sub(blendColor);
			}
			break;
			
		default:
			break;
		}
	
		// move
		switch (moveType) {

		case PINGPONG:
			pingpong(deltaTime);

			break;

		case ROTATE:
			angle += angleVel * deltaTime;
			break;
			
		case WHEEL:
			// The anchor is advanced only while its parent is on screen.
			if (!anchor.parent.offScreen) {
				updateOffScreen = true;
				anchor.update(deltaTime);
			}
			break;

		default:
			break;
		}
		
		// spring to the anchor
		if (!frozen && anchor != null) bouncing03(deltaTime);

		// HIT restores this value.
		lastGameState = gameState;
	}

	@Override
	public void render(GLSpriteBatcher batcher) {
		batcher.drawSprite(this);
	}

	public void checkSleep () {
		// A platform outside the world's x range keeps updating off screen, whatever its speed.
		if (pos.x < 0 || pos.x > world.size.x ) { 
			updateOffScreen = true;
			return;//dont check sleep for off screen platforms
		}
		
		// Speeds within ±0.001 on both axes count as resting, and only then does off-screen
		// updating stop.
		if (vel.x>-0.001f && vel.x<0.001f) sleepX = true;
		else sleepX = false;
		if (vel.y>-0.001f && vel.y<0.001f) sleepY = true;
		else sleepY = false;
		
		if (sleepX && sleepY) updateOffScreen = false;
		else updateOffScreen = true;
	}
	
	/**
	 * DYING is handled as a hit every frame until dyingTime has passed.
	 */
	public void dying() {
		gameState = DYING;
		stateTime = 0;
		vel.x = 0;
	}

	public void pingpong(float deltaTime) {

		// The anchor moves by its own velocity. It is then clamped half a platform width inside
		// each camera edge, and its x velocity is reversed there.
		anchor.update(deltaTime);

		if (anchor.pos.x <= size.x*0.5f) { // left border
			anchor.pos.x = size.x*0.5f;
			anchor.vel.x = -anchor.vel.x;
		}

		if (anchor.pos.x > world.camera.width - size.x*0.5f) { // right border
			anchor.pos.x = world.camera.width - size.x*0.5f;
			anchor.vel.x = -anchor.vel.x;
		}

		// move pf to anchor
		if (frozen)	{ // frozen: only move x
			pos.x = anchor.pos.x;
			updateShape();
		}
		
		if (type == BgObjects.PLATFORM) {
		}
		
	}

	public void bouncing03(float deltaTime) {
		if (!offScreen || updateOffScreen) {
			// The spring force toward the anchor uses constant 10. Both velocity axes are
			// integrated, then scaled by world.damping025 every frame, so the oscillation dies
			// out.
			force.spring(anchor.pos, this, springConstant, 0, deltaTime);
			
			vel.y = (vel.y + force.strength.y * deltaTime)* world.damping025;
			vel.x = (vel.x + force.strength.x * deltaTime)* world.damping025;
		}
	}


	public float getDotUpDown (Vector2D collObjPos) {
		// dir is a shared scratch vector and is overwritten. The result is the offset from
		// collObjPos to pos, projected on the orientation.
		return dir.set(pos).sub( collObjPos ).dot(orientation);
	}
	
	public float getDotLeftRight (Vector2D collObjPos) {
		// (-orientation.y, orientation.x) is the orientation turned 90 degrees, which gives the
		// sideways component.
		return dir.set(pos).sub( collObjPos ).dot(-orientation.y, orientation.x);
	}
	
    public void playSoundFX (int pfType) {
    	if (!Data.soundEnabled) return;
	}

}
