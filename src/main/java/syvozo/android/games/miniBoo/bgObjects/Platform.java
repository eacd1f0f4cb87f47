/*
 * Runs a bouncing platform with a capsule collision shape and two special modes: a sticky one that
 * catches the player character, and a spider one that carries a SpiderBaby and collides as a
 * circle. init turns on stickiness by level, and update then drives per-mode state machines on
 * gameState after the base update. A state spots its first frame by comparing gameState with
 * localLastGameState, which is refreshed at the end of update. setSpiderPF and setDefaultPF switch
 * spider mode on and off through ENTER and EXIT fades.
 */
package syvozo.android.games.miniBoo.bgObjects;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.enemies.SpiderBaby;
import syvozo.android.games.miniBoo.fx.FXMiniHit;

public class Platform extends Platforms {
	/**
	 * Texture pixel size divided by 32, shared by every instance.
	 */
	public static float w = Assets.platformTR.width / 32.0f, h = Assets.platformTR.height / 32.0f;
	Capsule cap = new Capsule();
	Circle circle = new Circle();
	final Vector2D localForce = new Vector2D();
	float catchFactor;
	int localLastGameState;
	/**
	 * Durations compared with stateTime: maxCatchTime ends CATCH, blendBackTime ends state 7, and
	 * maxEnterTime ends both ENTER and EXIT.
	 */
	float maxCatchTime = 0.5f, maxStickyTime = 1.0f, blendBackTime = 0.25f, maxEnterTime = 0.25f;

	public Platform(GLScreen screen, float x, float y) {
		this(screen, x, y, BOUNCE_IN_PLACE);
	}

	public Platform(GLScreen screen, float x, float y, int moveType) {
		super(screen, moveType);
		type = BgObjects.PLATFORM;

		hitColor.set(defaultColor).sub(1.5f, 1.0f, 0.2f, 1f);
		texRegion = Assets.platformTR;
		size.set(w, h);
		pivot.set(0, -0.2f);

		// Mass is four times the area, e.g. a 3 by 1 platform gives 12 and an inverseMass of 1/12.
		mass = (size.x * size.y) * 4;

		inverseMass = 1.0f / mass;

		cap.pos.set(pos);
		// The end centres are inset by the radius, so the capsule spans the full width; for size 3
		// by 1 the radius is 0.4375, the ends sit 1.0625 either side of centre, and length is
		// 2.125.
		cap.radius = (size.y * .5f) * 0.875f;
		cap.pos1.set(pos.x - (size.x * .5f - cap.radius), pos.y);
		cap.pos2.set(pos.x + (size.x * .5f - cap.radius), pos.y);
		cap.length = cap.pos2.distance(cap.pos1);
		bounds = cap;

		init(x, y);
		// Set after init(x, y), so it uses the position left in pos, raised by 0.25, with a radius
		// of 0.875 of half the spider texture width in units.
		circle.set(pos.x, pos.y + 0.25f, ((Assets.spiderPlatformTR.width / screen.unitScale) * 0.5f) * 0.875f);
		circle.linkTo(this);
	}

	@Override
	public void init(float x, float y) {
		if (random.nextFloat() > 0.5f) {
			flipX = true;
		}
		pin1.size.x = pin1.size.y = cap.radius * 2.0f;
		super.init(x, y);

		updateOffScreen = true;
		offScreen = false;

		//set sticky platforms from level 9
		if(Data.currentLevel > 9 && Data.currentLevel < 12 ){
			setStickyPF();	
		}else if(Data.currentLevel == 9 && y > world.size.y - world.camera.height * 2.0f){
			setStickyPF();			
		}
		localForce.set(forces);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		if (stickyPF) {
			switch (gameState) {
			// Entered when a catch ends: the first frame shows the opening frame in black, the
			// tint then blends back, and after blendBackTime the platform returns to state 0 with
			// its normal texture.
			case 7: {

				if (localLastGameState != gameState) {
					stateTime = 0;
					texRegion = Assets.stickyPFopenAnim.getKeyFrame(stateTime,
							1);
					jumpMultiplicator = 1.0f;
					cFactor = 0.0f;
					tint.set(0, 0, 0, 1);

				} else if (stateTime > blendBackTime) {
					tint.set(defaultColor);
					gameState = 0;
					stateTime = 0;
					texRegion = Assets.platformTR;
				} else {

					blendColor.set(hitColorScaled).scale(
							1.0f - stateTime / bounceTime);
					tint.set(defaultColor).sub(blendColor);

					texRegion = Assets.stickyPFopenAnim.getKeyFrame(stateTime,
							1);
				}

			}
				break;
			case BOUNCE: {
				// The else branch stores 1 - cFactor, so the catch fires on a later frame once
				// cFactor has gone past 0.5.
				if (jumpMultiplicator < 0.5f) {
					gameState = CATCH;
					stateTime = 0;
					FXMiniHit.init(this);

					tint.set(1, 1, 1, 1);
					texRegion = Assets.stickyPFclosedTR;
					size.set(texRegion.width, texRegion.height).divide(
							screen.unitScale);

					// Mini catching action
					linkOffsetPos.set(CharObjects.mini.pos).sub(pos);
					// The character is caught only within one platform width of the centre.
					if (pos.distance(CharObjects.mini.pos) < size.x) {
						CharObjects.mini.setCatched(this);
					}
					jumpMultiplicator = 1;
					vel.set(linkOffsetPos);
					angle = lookAt(linkOffsetPos) - 90;
				} else {
					jumpMultiplicator = 1.0f - cFactor;
				}
			}
				break;
			case CATCH: {

				if (stateTime > maxCatchTime) {
					gameState = 7;
					jumpMultiplicator = 1;
					stateTime = 0;
					catchFactor = 1;
					texRegion = Assets.platformTR;
					size.set(texRegion.width, texRegion.height).divide(
							screen.unitScale);
					stick = false;
					tint.set(0, 0, 0, 1);
				} else {
					// Squared progress, e.g. stateTime 0.25 gives 0.25 and scales the angle by
					// 0.75; repeated each frame, this pulls the tilt toward zero.
					catchFactor = stateTime / maxCatchTime;
					catchFactor = catchFactor * catchFactor;
					angle *= (1 - catchFactor);
				}
			}
				break;
			case STICKY: {

				if (localLastGameState != gameState) {
					stateTime = 0;
					gameState = STICKY;
					texRegion = Assets.stickyPFhalfClosedTR;
					size.set(texRegion.width, texRegion.height).divide(
							screen.unitScale);
				} else {

					jumpMultiplicator = 1.0f - cFactor;
					// Above 0.8 the platform tilts toward the character by half the clamped angle
					// and moves (cFactor - 0.8) * 0.25 of the gap each frame, e.g. 5% at cFactor
					// 1.
					if (cFactor >= 0.8f) {
						dir.set(CharObjects.mini.pos).sub(pos);
						angle = (lookAt(dir) - 90) * 0.5f;
						dir.scale((cFactor - 0.8f) * 0.25f);
						pos.add(dir);

					} else {

						if (!CharObjects.mini.trail) {
							texRegion = Assets.platformTR;
						}
						angle *= cFactor / 0.8f;
					}
				}
			}
				break;
			}
		}

		if (spiderPF) {

			switch (gameState) {
			case ENTER:
				if ( stateTime > maxEnterTime) {
					texRegion = Assets.spiderPlatformTR;
					size.set(texRegion.width, texRegion.height).divide(screen.unitScale);
					pivot.set(0f, -0.2f);
					bounds = circle;
					
					tint.set(1,1,1,1);
					scaling.set(1, 1);				
					gameState = 0;
					stateTime = 0;

				}else{
					// blendFactor falls from 1 to 0, so the tint fades white to black and the
					// width shrinks to half, before the spider texture and circle bounds take over
					// at full size.
					float blendFactor = 1 - (stateTime / maxEnterTime);
					tint.set(blendFactor,blendFactor,blendFactor,1);
					scaling.x =  0.5f + 0.5f * blendFactor;
				}
				break;
			case EXIT:

				if ( stateTime > maxEnterTime) {					
					tint.set(1,1,1,1);
					scaling.set(1, 1);				
					gameState = 0;
					stateTime = 0;
					spiderPF = false;
				}else{
					// Reverse of ENTER: black to white and half to full width, then spiderPF is
					// cleared.
					float blendFactor = (stateTime / maxEnterTime);
					tint.set(blendFactor,blendFactor,blendFactor,1);
					scaling.x =  0.5f + 0.5f * blendFactor;
				}
				break;

			case BOUNCE:
				// Only the first frame of the hit acts. The platform reverts only if the hit puts
				// the baby into DEAD.
				if (localLastGameState != gameState && spiderBaby != null) {
					spiderBaby.setHit();
					if (spiderBaby.gameState == DEAD) {

						FXMiniHit.init(spiderBaby, 1.0f, deltaTime);
						setDefaultPF();
						FXMiniHit.init(this, 1.0f, deltaTime);
					}
				}

				break;

			}
		}

		// Must stay last so the next update can tell a newly entered state from one carried over.
		localLastGameState = gameState;
	}

	/**
	 * Clamps the angle, treated as degrees, to 45..135: values below 45 or from 270 up give 45,
	 * and those between 135 and 270 give 135. For example, 300 gives 45, 200 gives 135, and 90
	 * stays 90.
	 */
	public float lookAt(Vector2D target) {

		float lookAtAngle;
		lookAtAngle = target.angle();

		if (lookAtAngle < 45f || lookAtAngle >= 270) {
			lookAtAngle = 45f;
		} else if (lookAtAngle > 135 && lookAtAngle < 270) {
			lookAtAngle = 135f;
		}
		return lookAtAngle;
	}

	public void setStickyPF() {
		maxBounceTime = 2.0f;
		stickyPF = true;
		hitColor.set(defaultColor).sub(0, 0, 0, 1);
	}

	public void setSpiderPF(SpiderBaby spiderB) {
		// A null argument keeps the baby already linked, so spiderBaby must then already be set,
		// since it is dereferenced just below.
		if (spiderB != null) {
			this.spiderBaby = spiderB;
		}
		spiderPF = true;
		hitColor.set(defaultColor).sub(0.2784314f, 0.7411765f, 1.0f, 1f);
		spiderBaby.gameState = ENTER;
		spiderBaby.active = true;
		maxBounceTime = 0.25f;
		gameState = ENTER;
		stateTime = 0;
	}

	public void setDefaultPF() {
		hitColor.set(defaultColor).sub(1.5f, 1.0f, 0.2f, 1f);
		texRegion = Assets.platformTR;
		size.set(texRegion.width, texRegion.height).divide(screen.unitScale);

		pivot.set(0, -0.2f);
		bounds = cap;
		maxBounceTime = 0.25f;

		// EXIT plays the fade-out and then clears spiderPF. Without a baby the state is left
		// unchanged.
		if (spiderBaby != null) {
			gameState = EXIT;
			stateTime = 0;
		}
		stickyPF = false;

	}
}
