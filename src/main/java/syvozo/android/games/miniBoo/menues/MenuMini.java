/*
 * Runs the player character's menu behaviour after a level is completed or the game is over. On
 * LEVEL_COMPLETED, init takes the last two platforms, the exit and the mini bubble out of the
 * world lists and shifts them down by camera.end.y. update then hops the mini between the
 * platforms while easing them into place. On GAME_OVER it bounces on the repeat item and takes the
 * counter out of the screen list. exit puts the taken objects back, and the MenuObjects statics
 * carry them between init, update, render and collision.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.ContactResolver2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.charObjects.Mini;
import syvozo.android.games.miniBoo.fx.FXGameOverBubbles;
import syvozo.android.games.miniBoo.fx.FXMiniHit;
import syvozo.android.games.miniBoo.items.OnScreenItems;

public class MenuMini extends Mini {

	boolean salto = false;
	float angleOffset = 0f;
	float jumpXfactor = 6f;

	// Jump Stuff
	final Vector2D startPos = new Vector2D();
	/**
	 * startPos and startVel hold the jump arc separately from pos and vel, and pos is copied from
	 * startPos each step.
	 */
	final Vector2D startVel = new Vector2D();
	float jumpTime;
	float jumpMaxTime = .5f;
	boolean jump = false;
	Particle2D collObj;
	Particle2D target;

	public MenuMini(GLScreen screen) {
		super(screen);
		type = -9999;
		group = MAIN_MENU_GROUP;
	}

	@Override
	public void init() {
		super.init();
		switch (screen.state) {
		case GLScreen.LEVEL_COMPLETED:

			// Clearing the world slot by ID stops the world from driving the platform. The
			// platform is then re-initialised lowered by camera.end.y. The assignment inside the
			// call also sets this mini's pos.y, which is set again further down.
			MenuObjects.leftPlatform = BgObjects.exit.lastPlatformLeft;
			screen.world.objectList[BgObjects.exit.lastPlatformLeft.ID] = null;
			MenuObjects.leftPlatform.init(
					MenuObjects.leftPlatform.pos.x,
					pos.y = MenuObjects.leftPlatform.pos.y
							- screen.world.camera.end.y);
			MenuObjects.rightPlatform = BgObjects.exit.lastPlatformRight;
			screen.world.objectList[BgObjects.exit.lastPlatformRight.ID] = null;
			MenuObjects.rightPlatform.init(
					MenuObjects.rightPlatform.pos.x,
					pos.y = MenuObjects.rightPlatform.pos.y
							- screen.world.camera.end.y);
			// A coin flip chooses the starting platform, and the other platform becomes the
			// target.
			if (random.nextFloat() > .5f) {
				currentPF = MenuObjects.rightPlatform;
				target = MenuObjects.leftPlatform;
			} else {
				currentPF = MenuObjects.leftPlatform;
				target = MenuObjects.rightPlatform;
			}
			// The mini stands one size.y above the starting platform.
			this.pos.set(currentPF.pos.x, currentPF.pos.y + size.y);
			this.vel.y = jumpSpeed;
			// JUMP with stateTime 0 lets update decide on a salto and set the jump speed.
			gameState = JUMP;
			 stateTime = 0;

			// Exit
			MenuObjects.menuExit = BgObjects.exit;
			Log.d("menuMini init ", "exit ID " + BgObjects.exit.ID);
			// The exit is taken out of the world list and lowered by camera.end.y, like the
			// platforms.
			screen.world.objectList[BgObjects.exit.ID] = null;
			MenuObjects.menuExit.pos.set(MenuObjects.menuExit.pos.x,
					MenuObjects.menuExit.pos.y
							- screen.world.camera.end.y);

			// Bubble
			MenuObjects.menuMiniBubble = CharObjects.miniBubble;
			screen.world.objectList[CharObjects.miniBubble.ID] = null;
			MenuObjects.menuMiniBubble.pos.set(
					MenuObjects.menuMiniBubble.pos.x,
					MenuObjects.menuMiniBubble.pos.y
							- screen.world.camera.end.y);
			// The bubble is anchored at the exit's position as it is at this moment.
			MenuObjects.menuMiniBubble.anchor.set(MenuObjects.menuExit.pos);

			break;
		case GLScreen.GAME_OVER:
			// On game over the mini stands over the repeat item at the camera's y. The counter is
			// held in MenuObjects.menuCounter until exit puts it back.
			this.pos.set(OnScreenItems.repeat.pos.x, screen.camera.pos.y);
			currentPF = OnScreenItems.repeat;
			MenuObjects.menuCounter = OnScreenItems.counter;
			screen.objectList[OnScreenItems.counter.ID] = null;
			FXGameOverBubbles.init(CharObjects.miniBubble, world);
			break;
		}
		if (currentPF == null)
			Log.d("menuMini", "currentpf = null");
		else
			Log.d("menuMini", currentPF.ID + " currentPF pos " + currentPF.pos);
		if (target == null)
			Log.d("menuMini", "target = null");
		else
			Log.d("menuMini", target.ID + " target pos " + target.pos);
		Log.d("menuMini init ", "pos " + pos + " vel " + vel);
		
		// Deactivates the gameplay mini so only this menu copy acts.
		CharObjects.mini.active = false;
	}
	


	@Override
	public void exit() {
		// The counter goes back into its screen slot before exit is called on it.
		if (MenuObjects.menuCounter != null){
			screen.objectList[OnScreenItems.counter.ID] = MenuObjects.menuCounter;
			MenuObjects.menuCounter = null;
			OnScreenItems.counter.exit();
		}
		// A non-null leftPlatform marks the level-completed case, and in that case the exit and
		// bubble are returned to their world slots by ID.
		if (MenuObjects.leftPlatform != null) {
			MenuObjects.leftPlatform = null;
			MenuObjects.rightPlatform = null;
			screen.world.objectList[MenuObjects.menuExit.ID] = MenuObjects.menuExit;
			MenuObjects.menuExit = null;
			screen.world.objectList[MenuObjects.menuMiniBubble.ID] = MenuObjects.menuMiniBubble;
			MenuObjects.menuMiniBubble = null;
		}
		active = false;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// The salto roll happens on the first frame of a jump, when stateTime is 0. The chance is
		// 50% after a level and 10% on game over. The angle is 320 to 400 degrees, negated on the
		// right half of the view.
		if (gameState == JUMP && stateTime == 0) {
			if (random.nextFloat() > (screen.state == GLScreen.LEVEL_COMPLETED ? (.5f)
					: (.9f))) {
				salto = true;
				angle = Tools.randomMinMax(320f, 400f);
				if (pos.x > screen.camera.width * .5f)
					angle = -angle;
				setTargetCollObj();
				angleOffset = 0f;
			} else
				salto = false;
		}
		switch (screen.state) {
		case GLScreen.LEVEL_COMPLETED:

			if (gameState == JUMP && stateTime == 0) {
				if (target != null) {
					// vel.x scales with distance, moving 0.6 of the width for each 0.9 of the
					// width to cover. For example, with width 10 and a target 9 to the right, 6 ×
					// (9/9) = 6.
					vel.x = screen.camera.width * (.6f)
							* ((target.pos.x - pos.x) / (screen.camera.width * (.9f)));
				} else
					Log.d("menuMini", " target NULL ");
			}

			// Falling below the platform top snaps the mini back onto it and puts it in BOUNCE.
			if (currentPF != null && pos.y < currentPF.pos.y) {
				pos.y = currentPF.pos.y;
				gameState = BOUNCE;
				stateTime = 10;

				Log.d("menuMini", "WARNING - y current pf ID " + currentPF.ID
						+ " pfPos " + currentPF.pos + " pos " + pos);
				Log.d("menuMini", "WARNING - collObj ID " + collObj.ID
						+ " collObj pos " + collObj.pos);
				Log.d("menuMini", "WARNING - target ID " + target.ID
						+ " target pos " + target.pos);
			}

			// Each frame an anchor covers a deltaTime fraction of its gap to 0.4 of the camera
			// height. For example, a gap of 2 and deltaTime 0.016 gives a step of 0.032. Float
			// equality rarely holds, so the easing keeps running.
			if (MenuObjects.rightPlatform.anchor.pos.y != screen.camera.height
					* .4f) {
				MenuObjects.rightPlatform.anchor.pos.y += (screen.camera.height
						* .4f - MenuObjects.rightPlatform.anchor.pos.y)
						* deltaTime;
			}
			if (MenuObjects.leftPlatform.anchor.pos.y != screen.camera.height
					* .4f) {
				MenuObjects.leftPlatform.anchor.pos.y += (screen.camera.height
						* .4f - MenuObjects.leftPlatform.anchor.pos.y)
						* deltaTime;
			}
			// The exit eases the same way toward the level selector's center height, moving
			// through move().
			if (MenuObjects.menuExit.pos.y != screen.camera.pos.y
					+ screen.camera.height
					* OnScreenItems.levelSelector.offsetY) {
				MenuObjects.menuExit.move(
						MenuObjects.menuExit.pos.x,
						MenuObjects.menuExit.pos.y
								+ (screen.camera.pos.y
										+ screen.camera.height
										* OnScreenItems.levelSelector.offsetY - MenuObjects.menuExit.pos.y)
								* deltaTime);
			}
			// These borrowed objects are left out of the world lists, so they are updated from
			// here.
			MenuObjects.menuMiniBubble.update(deltaTime);
			MenuObjects.menuExit.update(deltaTime);
			break;

		case GLScreen.GAME_OVER:
			// On game over, dropping below the repeat item snaps the mini back up and restarts the
			// jump at jumpSpeed, which keeps it bouncing.
			if (currentPF != null && pos.y < currentPF.pos.y) {
				pos.y = currentPF.pos.y;
				gameState = JUMP;
				vel.y = jumpSpeed;
				stateTime = 0;

				Log.d("menuMini", "WARNING - y current pf ID " + currentPF.ID
						+ " pfPos " + currentPF.pos + " pos " + pos);
			}
			// The counter is out of the screen list, so it is updated here.
			MenuObjects.menuCounter.update(deltaTime);
			break;
		}

	}


	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		// LEVEL_COMPLETED falls through to the GAME_OVER case, so a held counter is drawn in both
		// states. The borrowed objects are drawn before the mini.
		switch (screen.state) {
		case GLScreen.LEVEL_COMPLETED:
			if (MenuObjects.leftPlatform != null) {
				MenuObjects.leftPlatform.render(spriteBatcher);
				MenuObjects.rightPlatform.render(spriteBatcher);
				MenuObjects.menuExit.render(spriteBatcher);
				MenuObjects.menuMiniBubble.render(spriteBatcher);
			}
		case GLScreen.GAME_OVER:
			if (MenuObjects.menuCounter != null)
				MenuObjects.menuCounter.render(spriteBatcher);
			break;
		}
		super.render(spriteBatcher);
	}

	@Override
	public void checkCollisions(float deltaTime) {
		// Collision is only tested against the single object chosen by setTargetCollObj. The
		// contact branch runs when gameState is 3 after the check.
		lastGameState = gameState;

		collObjID = -1;
		collObj = null;
		setTargetCollObj();
		if (collObj != null) {
			lastGameStateCollObj = collObj.gameState;

			Detector2D.checkCollision(this, collObj, contact, deltaTime);

			if (gameState == 3) {
				collObjID = collObj.ID;

				currentPF = collObj;
				collDirY = contact.distanceVector.dot(0, 1);
				// hitType is only recorded while moving downward.
				if (vel.y < 0)
					hitType = collObj.type;

				if (collObj.type != TOUCHPANEL) {
					hitPlatform(deltaTime);
				} else {
					// Hitting a TOUCHPANEL while falling with a downward normal mirrors the
					// contact's y. pos.y then moves by twice the flipped distance before
					// resolution.
					if (contact.collisionNormal.y < 0 && vel.y < 0) {
						contact.distanceVector.y = -contact.distanceVector.y;
						contact.collisionNormal.y = -contact.collisionNormal.y;
						pos.y += 2 * contact.distanceVector.y;
					}
					ContactResolver2D.resolvePenetration(contact);
					ContactResolver2D.resolveVelocity(contact, deltaTime);

					gameState = BOUNCE;
					// The hit effect fires only on entering BOUNCE, not on every frame of contact.
					if (lastGameState != BOUNCE) {
						FXMiniHit.init(contact);
						stateTime = 0;
					}
				}
			} else
				collObj.dataCH_b = false;

		}

	}

	private void setTargetCollObj() {

		switch (screen.state) {
		case GLScreen.LEVEL_COMPLETED:
			// The collision platform is the one on the mini's half of the view. The target is
			// whichever platform currentPF is not, which needs currentPF set, as init does.
			if (pos.x > screen.camera.width * .5f)
				collObj = MenuObjects.rightPlatform;
			else
				collObj = MenuObjects.leftPlatform;

			if (currentPF.ID == MenuObjects.leftPlatform.ID)
				target = MenuObjects.rightPlatform;
			else
				target = MenuObjects.leftPlatform;

			break;
		case GLScreen.GAME_OVER:
			// Game over only collides with the repeat item while it is active, otherwise collObj
			// stays null.
			if (OnScreenItems.repeat.active)
				collObj = OnScreenItems.repeat;
			break;
		}
	}

	@Override
	public void getXvel() {

		// In LEVEL_COMPLETED, vel.x keeps the value set at jump start. In GAME_OVER the mini is
		// pinned to the repeat item's x with no horizontal speed.
		switch (screen.state) {
		case GLScreen.LEVEL_COMPLETED:
			break;
		case GLScreen.GAME_OVER:
			vel.x = 0;
			pos.x = OnScreenItems.repeat.endPos.x;
			break;
		}
	}

	// Ballistic jump from the current position towards the target platform
	public void jump(float deltaTime) {
		if (target != null) {

			// From BOUNCE the arc is seeded to reach the target after jumpMaxTime T: vx = dx/T and
			// vy = (target.y − 0.5·g·T² − y0)/T, where g is forces.y. For example, T 0.5, g −20
			// and equal heights give vy 5.
			if (gameState == BOUNCE) {
				startPos.set(pos);
				jumpTime = 0;
				jump = true;
				startVel.x = (target.pos.x - startPos.x) / jumpMaxTime;
				startVel.y = (target.pos.y
						+ (.5f * -forces.y * jumpMaxTime * jumpMaxTime) - startPos.y)
						/ jumpMaxTime;
			} else if (jump) {
				jumpTime += deltaTime;
				// Velocity is updated before position, so the path only approximates that arc.
				// After T the steps stop and pos stays where the last one left it.
				if (!(jumpTime > jumpMaxTime)) {
					startPos.x += startVel.x * deltaTime;
					startVel.y += forces.y * deltaTime;
					startPos.y += startVel.y * deltaTime;
					pos.set(startPos);
				}

			}
		} else
			Log.d("menuMini", " target NULL ");
	}

}
