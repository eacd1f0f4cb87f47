/*
 * Builds and runs one scrolling world that serves both as the main menu and as procedurally
 * generated levels. init switches between the two. Menu objects are created once and kept at the
 * front of objectList. Level objects are written after the menuObjects index, and IDcounter is
 * moved back there each time a level is built. initLevel sizes the world from Data.currentLevel,
 * sets the tint colors, then places platforms, exit, border flowers, enemies and sugar bonuses in
 * that order, because later steps read positions set by earlier ones. Each frame, update moves
 * objects and the camera, and render draws parallax layers, objects and effects in separate
 * batches.
 */
package syvozo.android.games.miniBoo.levels;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLCamera2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.CollisionGrid2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.physics.ContactResolver2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Box;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.BorderFlower;
import syvozo.android.games.miniBoo.bgObjects.BubbleStart;
import syvozo.android.games.miniBoo.bgObjects.Exit;
import syvozo.android.games.miniBoo.bgObjects.Platform;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.bgObjects.ScreenBorders;
import syvozo.android.games.miniBoo.bgObjects.Spring;
import syvozo.android.games.miniBoo.bgObjects.Stone;
import syvozo.android.games.miniBoo.bgObjects.StoneRotate;
import syvozo.android.games.miniBoo.bgObjects.Wheel;
import syvozo.android.games.miniBoo.bonusObjects.Bonus;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.bonusObjects.Sugar;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.charObjects.Mini;
import syvozo.android.games.miniBoo.charObjects.MiniBubble;
import syvozo.android.games.miniBoo.enemies.Bee;
import syvozo.android.games.miniBoo.enemies.Bumper;
import syvozo.android.games.miniBoo.enemies.Enemies;
import syvozo.android.games.miniBoo.enemies.Grim;
import syvozo.android.games.miniBoo.enemies.Roller;
import syvozo.android.games.miniBoo.enemies.Spider;
import syvozo.android.games.miniBoo.enemies.SpiderBaby;
import syvozo.android.games.miniBoo.fx.FXGameOverBubbles;
import syvozo.android.games.miniBoo.fx.FXRegWorld;
import syvozo.android.games.miniBoo.items.OnScreenItems;
import syvozo.android.games.miniBoo.menues.BlendMaskWorld;
import syvozo.android.games.miniBoo.menues.LevelSelector;
import syvozo.android.games.miniBoo.menues.MenuObjects;

import com.badlogic.gdx.graphics.GL10;

/**
 * Drives the objectList, IDcounter, camera, size and state fields it inherits from World2D.
 */
public class Level extends World2D {
	
	/**
	 * Camera progress from the level bottom (0) to the top (1), recomputed in renderLevel and
	 * shared by the three parallax cameras.
	 */
	float factor;
	/**
	 * Scroll range of each layer: its height minus the camera height, set in initLevel.
	 * cam02maxDist is the main world's range and is the divisor of the progress factor.
	 */
	float cam00maxDist, cam01maxDist, cam02maxDist;
	/**
	 * Same range for the frame sprite, used to place cameraFrame.
	 */
	float camFrameMaxDist;
	
	float transitionTime = 0.5f;

	int tempID = 0;

	float zoom = 1;
	
	final static float height = 15f;
	/**
	 * Every level is this wide; initLevel copies it into size.x.
	 */
	final static float width = 10f;
	
	/**
	 * Scratch vectors reused by moveCamera so no vector is allocated per frame; only their y parts
	 * are written.
	 */
	final Vector2D camDiff = new Vector2D();
	final Vector2D camDiffnormalized = new Vector2D();
	final Vector2D camY = new Vector2D();
	final Vector2D camStop = new Vector2D();
	float camFriction = 1;
	
	/**
	 * Tint at the top of the level. setLevelColor overwrites both colors from Data on every
	 * initLevel.
	 */
	final Vector4D endColor = new Vector4D(208f / 255f, 197f / 255f,
			184f / 255f, 1f);
	final Vector4D startColor = new Vector4D(67f / 255f, 65f / 255f,
			58f / 255f, 1f);
	final Vector4D currentColor = new Vector4D();
	
	/**
	 * Side tags for setBorderFlower, which only compares the value against LEFT.
	 */
	final int LEFT = 80;
	final int RIGHT = 90;
	
	/**
	 * Set in generateLevel from the jump physics; every vertical gap in generation is scaled by
	 * them.
	 */
	float maxJumpHeight, maxDistance;
	/**
	 * Height of the last piece seen on each side, seeded by generateBubbleStart and advanced by
	 * generateBorderFlowers.
	 */
	float lastPFleft, lastPFright;
	
	Contact2D contact = new Contact2D();
	Particle2D testP = null;
	int lastHitID = 0;
	Circle collCircle = new Circle(0, 0, 1);
	
	/**
	 * Extra cameras for the two parallax layers and the frame; renderLevel changes only their y
	 * position.
	 */
	public GLCamera2D cameraLayer00, cameraLayer01, cameraFrame;	
	
	/**
	 * initMenu points BgObjects.screenBorders back to this each time the menu is entered.
	 */
	ScreenBorders menuScreenBorders;
	/**
	 * Set after the first initMenu so menu objects are built only once.
	 */
	boolean mainMenuLoaded = false;
	/**
	 * Index in objectList where level objects begin; slots below it hold menu objects and survive
	 * level changes.
	 */
	int menuObjects = 0;
	int menuMiniBubbleCount = 50;
	
	public Level(GL10 gl, GLScreen screen) {
		super(gl, screen, 500, screen.camera.width, screen.camera.height);
		this.screen = screen;
		
		if (camera == null)
			Log.d("level", "camer NUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUL");

		// Counters start at zero, so the first initMenu fills objectList from slot 0.
		objectCount = 0;
		IDcounter = 0;
		
		// Shares the screen's batcher; every batch in this class draws with it.
		spriteBatcher = screen.spriteBatcher;		
		
		// The three extra cameras get the screen camera's width and height, so parallax only has
		// to move their y.
		cameraLayer00 = new GLCamera2D(gl, screen.camera.width, screen.camera.height, GLCamera2D.WORLD, false);
		cameraLayer01 = new GLCamera2D(gl, screen.camera.width, screen.camera.height, GLCamera2D.WORLD, false);
		cameraFrame = new GLCamera2D(gl, screen.camera.width, screen.camera.height, GLCamera2D.WORLD, false);
		
		Log.d("level", "level class constructed");		
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	@Override
	public void init(int nextScreenType) {
		
		// The target screen is built first, then the other screen's objects are sent into their
		// exit. exit(GAME_SCREEN) still reads the layers and cam02maxDist before clearing the
		// layers.
		switch (nextScreenType) {
		case GLScreen.MAIN_MENU_SCREEN: // menu
			initMenu();
			stateTime = 0;
			// Assigned after initMenu, which itself sets state to 0, so ENTER is the state that
			// remains.
			state = World2D.ENTER;
			exit(GLScreen.GAME_SCREEN);
			break;
			
		case GLScreen.GAME_SCREEN: // game
			initLevel();
			stateTime = 0;
			state = World2D.ENTER;
			exit(GLScreen.MAIN_MENU_SCREEN);
			break;
			
		// Other screen types leave the world untouched.
		default:
			break;
		}
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public void exit(int screenType) {
		switch (screenType) {
		case GLScreen.MAIN_MENU_SCREEN:
			// Each active object of the matching group is sent into its exit; null and inactive
			// slots are skipped.
			for (Particle2D p : objectList) {
				if (p != null) {
					if (p.group == MAIN_MENU_GROUP && p.active) {
						p.exit();
					}
				}
			}
			
			break;
			
		case GLScreen.GAME_SCREEN:
			for (Particle2D p : objectList) {
				if (p != null) {
					if (p.group == LEVEL_GROUP && p.active) {
						p.exit();
						
						// Objects still on screen when the game ends also start the game-over
						// bubble effect.
						if (!p.offScreen)
							FXGameOverBubbles.init(p, this);
					}
				}
			}	
			
			if (BgObjects.layer01 != null) {
				
				// factor runs from 0 with the camera at the level bottom to 1 at the top. Example:
				// halfHeight 7.5, cam02maxDist 45 and camera y 30 give 0.5, so cam01maxDist 10
				// gives y 5.
				float factor = (camera.pos.y - camera.halfHeight) / cam02maxDist;
				float y =  cam01maxDist * factor;
				BgObjects.layer01.exit(y);
			}
			
			// With both layers null, renderLevel skips the background and frame batches until
			// BgObjects.init sets them again.
			BgObjects.layer00 = null;
			BgObjects.layer01 = null;
			
			break;
			
		default:
			break;
		}
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public void initMenu() {
		
		// Menu objects are built only once. Later calls re-init the objects tagged MAIN_MENU_GROUP.
		if (!mainMenuLoaded) {
			CharObjects.init(this, screen);		
			
			BgObjects.exit = new Exit(screen);
			
			OnScreenItems.levelSelector = new LevelSelector(screen);
			
			objectList[IDcounter++] = BgObjects.blendMaskWorld = new BlendMaskWorld(screen, camera);
			
			FXRegWorld.init(screen);

			// The menu world is exactly one screen: size equals the camera size, and world and
			// camera are centered in it.
			size.set(screen.camera.width, screen.camera.height);
			pos.set(size.x * 0.5f, size.y * 0.5f);
			camera.pos.set(size.x * 0.5f, size.y * 0.5f);
			updateShape();

			// Only objects put into objectList between this snapshot and the next one get group
			// MAIN_MENU_GROUP. The blend mask is added before it and stays out of that group.
			menuObjects = IDcounter;

			MenuObjects.mainMenuList.add(background = new Particle2D(size.x * 0.5f, size.y * 0.5f, camera.width, camera.height, Assets.startTR));
			
			collisionGrid = new CollisionGrid2D(this, 4f);			
			MenuObjects.mainMenuList.add(menuScreenBorders = new ScreenBorders(this));

			for (int i = menuObjects; i < IDcounter; i++)
				objectList[i].group = MAIN_MENU_GROUP;
			
			mainMenuLoaded = true;
			
			// Second snapshot. initLevel resets IDcounter to this value, so level objects
			// overwrite only the slots after the menu.
			menuObjects = IDcounter;
		
		} else {			
			// Re-entering the menu re-inits the kept menu objects instead of building new ones.
			for (Particle2D p : objectList) {
				if (p != null) {
					if (p.group == MAIN_MENU_GROUP)
						p.init();
				}
			}
		}
		
		// On every entry, first or later, the shared screen borders point back to the menu's
		// borders.
		BgObjects.screenBorders = menuScreenBorders;
		OnScreenItems.menuBackground.init();
		
		state = 0;
		Log.d("menueBG", " ----------------------MENU BACKGROUND GENERATED---------------------------------------------------");
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	public void initLevel() {
		
		Log.d("level_01", " ----------------------create LEVEL-- " + Data.currentLevel + " -------------------------------------------------");

		// Drops the previous level's slots; new objects are written from menuObjects onward.
		IDcounter = menuObjects;		
		
		float levelWidth = width;
		// Level height grows by 15 per level. Level 1 is 1*15+15 = 30, level 2 is 30+2*15 = 60,
		// level 3 is 30+45 = 75.
		if (Data.currentLevel > 1)
			size.set(levelWidth, 30f + Data.currentLevel * 15f);
		else
			size.set(levelWidth, Data.currentLevel * 15f + 15f);
		
		pos.set(size.x * 0.5f, size.y * 0.5f);
		updateShape();
		
		// Sets startColor and endColor, which update later blends between as the camera rises.
		setLevelColor();
		
		BgObjects.init(this, screen);
		
		// These ranges read layer00, layer01 and frame, which BgObjects.init has just built.
		cam00maxDist = BgObjects.layer00.size.y - camera.height;
		cam01maxDist = BgObjects.layer01.size.y - camera.height;
		camFrameMaxDist = BgObjects.frame.size.y - camera.height;
		
		// Example: a level 60 high with a camera 15 high gives 45.
		cam02maxDist = size.y - camera.height;
		
		generateLevel();
		
		player = CharObjects.mini;
		player.init();

		// The camera starts centered horizontally at the player's height; moveCamY clamps it into
		// the level on the next update.
		camera.pos.set(screen.camera.halfWidth, player.pos.y);
	
		BgObjects.blendMaskWorld.init();
		BgObjects.blendMaskWorld.exit();
		
		// objectCount marks the end of the slots used by this level.
		objectCount = IDcounter;
		
		// Tagging level objects LEVEL_GROUP lets exit(GAME_SCREEN) find them. SCREENBORDERS stays
		// untagged and is also ignored by placeObject.
		for (int i = menuObjects; i < IDcounter; i++) {
			if (objectList[i].type != BgObjects.SCREENBORDERS)
				objectList[i].group = LEVEL_GROUP;
		}
		
		Log.d("level_01", " objects " + objectCount + " menuObjects " + menuObjects);
		Log.d("level_01", "level pos " + pos + " size " + size);
		Log.d("level_01", "layer00 pos " + BgObjects.layer00.pos + " layer00 size " + BgObjects.layer00.size);
		Log.d("level_01", "layer01 pos " + BgObjects.layer01.pos + " layer01 size " + BgObjects.layer01.size);
		Log.d("level_01", "frame pos " + BgObjects.frame.pos + " frame size " + BgObjects.frame.size);
		Log.d("level_01", " camera pos " + camera.pos + " camera size " + camera.width + "/" + camera.height + " gl20 " + camera.gl20);
		Log.d("level_01", " cameraLayer00 pos " + cameraLayer00.pos + " cameraLayer00 size " + cameraLayer00.width + "/" + cameraLayer00.height);
		Log.d("level_01", " cameraLayer01 pos " + cameraLayer01.pos + " cameraLayer01 size " + cameraLayer01.width + "/" + cameraLayer01.height);
		Log.d("level_01", " cameraFrame pos " + cameraFrame.pos + " cameraFrame size " + cameraFrame.width + "/" + cameraFrame.height);
		Log.d("level_01", " Screen-camera pos " + screen.camera.pos + " Screen-camera size " + screen.camera.width + "/" + screen.camera.height);
		Log.d("level_01", " screen width " + screen.width + " screen.height " + screen.height);	

		Log.d("level_01", " ----------------------LEVEL " + Data.currentLevel + " GENERATED---------------------------------------------------");
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	@Override
	public void update(float deltaTime) {	
		stateTime += deltaTime;
		
		// Screen state WAIT freezes everything. Level state PAUSE freezes only objects and FX, while
		// the camera and tint keep updating.
		if (screen.state != GLScreen.WAIT) {		
			// Damping is set before any object moves this frame.
			setDamping(deltaTime);		
			
			if (state != World2D.PAUSE) {			
				for (Particle2D p : objectList) {
					if (p != null) {
						if (p.active) {
							p.update(deltaTime);
							particlesActive++;
						}
					}
				}
				FXRegWorld.update(deltaTime);
			}
			
			// Only the game screen scrolls; the menu camera stays where initMenu put it.
			if (screen.type == GLScreen.GAME_SCREEN) {
				moveCamera(deltaTime);
				
				// blend the tint from start to end color while the camera moves up
				if (camera.pos.y >= camera.halfHeight && camera.pos.y <= size.y - camera.halfHeight) {
					// Example: a level 60 high with a camera 15 high divides by 45. Camera y 30
					// gives 0.5, so the tint is halfway between start and end color.
					float posFactor = (camera.pos.y - camera.halfHeight)/(size.y-camera.height);
					// Linear blend: start + (end - start) * posFactor.
					globalTint.set(endColor).sub(startColor).scale(posFactor).add(startColor);
				}
					
			}// type = game
			
			
			// The level selector keeps updating on either screen whenever it is active, even in
			// PAUSE.
			if (OnScreenItems.levelSelector.active) {
				OnScreenItems.levelSelector.update(deltaTime);
			}

		}
	}//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	@Override
	public void render() {	
		
		// The counters are zeroed each frame and then summed over the batches in renderLevel.
		Data.renderCounter = 0;
		Data.renderCounter_FX = 0;
		Data.renderRotates = 0;
		Data.renderMoves = 0;
		
		renderLevel();
		
		// Restores full alpha and intensity once the level batches are drawn.
		spriteBatcher.globalAlpha = 1;
		spriteBatcher.globalIntensity = 1;
		
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private void renderLevel() {
					
		// Each layer camera maps this progress onto its own range, so taller layers scroll
		// farther. Example: factor 0.5, cam00maxDist 20 and halfHeight 7.5 put cameraLayer00 at
		// 17.5.
		factor = (camera.pos.y - camera.halfHeight) / cam02maxDist;
			
		// Batches run back to front: layer00, layer01, frame, level selector, world objects, then
		// effects.
		if (BgObjects.layer00 != null) {			
			cameraLayer00.pos.y = cam00maxDist * factor + camera.halfHeight;
			
			spriteBatcher.startBatch(cameraLayer00);				
			BgObjects.layer00.render(spriteBatcher);
			spriteBatcher.endBatch();
			
			// The first pass assigns renderCounter and rotates; later passes add to them.
			Data.renderCounter = spriteBatcher.renderCounter;
			Data.renderRotates = spriteBatcher.rotates;
			Data.renderMoves += spriteBatcher.moves ;			
			
		}
	
		// The frame is drawn only when layer01 exists; exit(GAME_SCREEN) clears both together.
		if (BgObjects.layer01 != null) {
			
			cameraLayer01.pos.y = cam01maxDist * factor + camera.halfHeight;	
			
			spriteBatcher.startBatch(cameraLayer01);				
			BgObjects.layer01.render(spriteBatcher);
			spriteBatcher.endBatchShadows(0, 0, 0, 0.1f, 0.1f, -0.15f);
			
			Data.renderCounter += spriteBatcher.renderCounter;
			Data.renderRotates += spriteBatcher.rotates;
			Data.renderMoves += spriteBatcher.moves ;	
			
			cameraFrame.pos.y = camFrameMaxDist * factor + camera.halfHeight;
											
			spriteBatcher.startBatch(cameraFrame);				
			BgObjects.frame.render(spriteBatcher);
			spriteBatcher.endBatchShadows(0, 0, 0, 0.1f, 0.1f, -0.15f);
		}
		
		if (OnScreenItems.levelSelector.active) {
			// The selector uses the screen camera, so it stays fixed on screen while the world
			// scrolls.
			spriteBatcher.startBatch(screen.camera);
			OnScreenItems.levelSelector.render(spriteBatcher);
			spriteBatcher.endBatchShadows(0, 0, 0, 0.15f, 0.1f, -0.15f);
		}
				
		spriteBatcher.startBatch(camera);
		// Objects are drawn in reverse insertion order, from IDcounter - 1 down to 0, so level
		// objects come before menu objects. Non-null slots at or above IDcounter are not drawn.
		for (int i = IDcounter - 1; i >= 0; i--) {
			if (objectList[i] != null) {
				if (objectList[i].active) {
					if (objectList[i].renderable) {
						objectList[i].render(spriteBatcher);
					}
				}
			}
		}
		// The menu draws without shadows; the game uses different shadow parameters than the
		// background layers.
		if (screen.type == GLScreen.MAIN_MENU_SCREEN)
			spriteBatcher.endBatch();
		else
			spriteBatcher.endBatchShadows(0, 0, 0, 0.25f, 0.2f, -0.3f);	
		
		Data.renderCounter += spriteBatcher.renderCounter;
		Data.renderRotates += spriteBatcher.rotates;
		Data.renderMoves += spriteBatcher.moves ;	
		
		//Rendern der Particel und 1. Ebene für FX/Partikel
		spriteBatcher.startBatch(camera);
		FXRegWorld.render(spriteBatcher);		
		spriteBatcher.endBatch();	
				
		Data.renderCounter += spriteBatcher.renderCounter;
		// renderCounter_FX keeps only the count of the effects pass.
		Data.renderCounter_FX = spriteBatcher.renderCounter;
		Data.renderRotates += spriteBatcher.rotates;
		Data.renderMoves += spriteBatcher.moves ;
		
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	public void moveCamera(float deltaTime) {
		// follow the player unless the mini bubble is in game state END
		if (CharObjects.miniBubble.gameState != MiniBubble.END) {
			camera.target.set(player.pos);
		}
		// When the target is not updated, the camera keeps closing on its last target.
		camDiff.y = camera.target.y - camera.pos.y;
		camDiffnormalized.y = camDiff.y / camera.height;
		
		// Speed grows with the square of the gap: gap * 6 * |gap| / camera height. Example: a gap
		// of 3 with height 15 gives 3*6*0.2 = 3.6 units per second, and a gap of 7.5 gives 22.5.
		// The camera eases in near the target and catches up fast when far away.
		camera.vel.y = camDiff.y * 6 * Math.abs(camDiffnormalized.y);		
		camera.pos.y += camera.vel.y * deltaTime;			
		
		moveCamY(deltaTime);
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private void moveCamY(float deltaTime) {
		// keep the camera inside the level bounds
		if (camera.pos.y + camera.height * 0.5f> size.y) {
				camera.pos.y = size.y - camera.height * 0.5f;
		}
		else if (camera.pos.y - camera.height * 0.5f< 0) {
			camera.pos.y = camera.height * 0.5f;
		}
	}////+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private void generateLevel() {
		Log.d("level gen", "start generating --------------------------------- Data.currentLevel " + Data.currentLevel);
		
		// The three shared lists are emptied first because every generate step only appends to
		// them.
		BgObjects.platforms.clear();
		CharObjects.enemies.clear();
		BonusObjects.bonus.clear();
		
		// Generation starts three player heights above the bottom.
		float y = Mini.h * 3;
		
		//set max Distance for jumps		
		maxJumpHeight =  Mini.jumpSpeed * Mini.jumpSpeed / (2 * -player.forces.y);		
		maxDistance = maxJumpHeight * 0.8f;
		
		Log.d("level gen", "maxJumpHeight " + maxJumpHeight);
		
		// Order matters. generateExit places the exit above the last piece and adds the exit side
		// platforms, which level 10 enemies and the bonus area then read.
		y = generatePlatforms(y);	
		generateExit(y);
		generateEnemies();	
		generateBoni();
		
		Log.d("level gen", "platform count---------------------------------" + BgObjects.platforms.size() + " last ID " + BgObjects.platforms.get(BgObjects.platforms.size() - 1).ID);
		Log.d("level gen", "enemy count---------------------------------" + CharObjects.enemies.size());		
		Log.d("level gen", "bonus count---------------------------------" + BonusObjects.bonus.size());
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private float generateGroundObjects(float y) {		
		return y;		
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private float generateMiniStart(float y) {
		Tools.randomMinMax(1.15f, 1.25f);
		
		//setup miniStart & 2 Springs
		BgObjects.platforms.add(BgObjects.miniStart = new Platform(screen, size.x*0.5f, y));
		float x = Tools.randomMinMax(Platform.w, BgObjects.miniStart.pos.x - BgObjects.miniStart.size.x);
		Tools.randomMinMax(Platform.w, maxJumpHeight);
		BgObjects.platforms.add(new Spring(screen, x, y));
		BgObjects.platforms.add(new Spring(screen, size.x - x, y));
		
		return y;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private float generateBubbleStart(float y) {
		// The bubble start floats 1.25 jump heights above y.
		BgObjects.bubbleStart = new BubbleStart(screen, size.x*0.5f, maxJumpHeight * 1.25f + y);			
		CharObjects.miniBubble.init();
		
		Log.d("level gen", "bubbleStart " + BgObjects.bubbleStart.pos);

        // Two low platforms, one on each side of the bubble start, 0.5 to 0.9 jump heights above
        // y, which keeps them below a full jump from the start platform.
        BgObjects.platforms.add(new Platform(screen, Tools.randomMinMax(Platform.w * 0.5f, BgObjects.bubbleStart.pos.x - Platform.w) , maxJumpHeight * Tools.randomMinMax(0.5f, 0.9f) + y));
		Log.d("level gen", "first pfLeft " + BgObjects.platforms.get(BgObjects.platforms.size() - 1).pos);
		BgObjects.platforms.add(new Platform(screen, Tools.randomMinMax(BgObjects.bubbleStart.pos.x + Platform.w, size.x - Platform.w * 0.5f) , maxJumpHeight * Tools.randomMinMax(0.5f, 0.9f) + y));
		Log.d("level gen", "first pfRight " + BgObjects.platforms.get(BgObjects.platforms.size() - 1).pos);
		
		// Two more sit just above the bubble start, 0.1 to 0.2 jump heights up; their heights seed
		// lastPFleft and lastPFright.
		BgObjects.platforms.add(new Platform(screen, Tools.randomMinMax(Platform.w * 0.5f, BgObjects.bubbleStart.pos.x - CharObjects.miniBubble.size.x) , BgObjects.bubbleStart.pos.y + maxJumpHeight * Tools.randomMinMax(0.1f, 0.2f)));
		lastPFleft = BgObjects.platforms.get(BgObjects.platforms.size() - 1).pos.y;
		Log.d("level gen", "first lastPFleft " + BgObjects.platforms.get(BgObjects.platforms.size() - 1).pos);
		
		BgObjects.platforms.add(new Platform(screen, Tools.randomMinMax(BgObjects.bubbleStart.pos.x + CharObjects.miniBubble.size.x, size.x - Platform.w * 0.5f) , BgObjects.bubbleStart.pos.y + maxJumpHeight * Tools.randomMinMax(0.1f, 0.2f)));
		lastPFright = BgObjects.platforms.get(BgObjects.platforms.size() - 1).pos.y;
		Log.d("level gen", "first lastPFright " + BgObjects.platforms.get(BgObjects.platforms.size() - 1).pos);	
		
		// The main run of pieces starts one full jump above the bubble start.
		return BgObjects.bubbleStart.pos.y + maxJumpHeight;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private float generatePlatforms(float y) {	
			// moveProbability falls from 1 toward 0.5 as the level number nears levelCount; a
			// piece starts moving when a random float beats it. Example: level 6 of 12 gives 1 -
			// 0.25 = 0.75, so about one piece in four moves.
			float moveProbability = 1 - (float) Data.currentLevel / Data.levelCount * 0.5f;
			
		Log.d("level gen Platforms ", " moveProbability " + moveProbability);
		
		// Caps scale with height. Example: a height of 60 allows 4 springs, 4 stones, 4 rotating
		// stones and 0 wheels, since wheels need 70 units each.
		int maxSprings = (int) (size.y / 15f);
		float springProp = 0.95f;
		float springPropSteps = camera.height * 0.1f / size.y;
		// Levels shorter than six camera heights get no springs.
		if (size.y < camera.height * 6) maxSprings = 0;
		Log.d("level gen Platforms ", " maxSprings " + maxSprings + " springPropSteps " + springPropSteps);
		
		int maxStones = (int) (size.y / 15f);
		Log.d("level gen Platforms ", " maxStones " + maxStones);
		
		// A wheel is tried only when platformCounter is a multiple of wheelDistance. After a
		// wheel, wheelDistance becomes its pfCount plus 30.
		int wheelDistance = 20;
		int maxWheels = (int) (size.y / 70f);
		Log.d("level gen Platforms ", " maxWheels " + maxWheels);
		
		int maxStoneRotates = (int) (size.y / 15f);
		Log.d("level gen Platforms ", " maxStoneRotates " + maxStoneRotates);
	
		int platformCounter = 0;
		
		Platforms currentPF = null;
		
		// The start pieces come first; y comes back as the height of the first regular piece.
		y = generateBubbleStart(generateMiniStart(y));
		
		Log.d("level gen Platforms ", " start  y: " + y);
				
		// Pieces are placed until y reaches one camera height below the top, which leaves room for
		// the exit.
		while (y < size.y - camera.height) {
			
			// Stays true until a special piece is chosen; each later block runs only if none was
			// chosen before it.
			boolean justPlatform = true;
		
			if (random.nextFloat() > 0.99f) {
			} 
		
			// x keeps one platform width clear of both walls.
			float x = Tools.randomMinMax(Platform.w, size.x - Platform.w);
			
			//wheel
			if (justPlatform) {				
				if (Data.currentLevel > 8) {
					// A wheel needs a previous piece and keeps two camera heights clear at both
					// ends. Two wheels never follow each other.
					if (platformCounter % wheelDistance == 0 && maxWheels > 0 && y > camera.height * 2 && y < size.y - camera.height * 2 && currentPF != null) {
						if (currentPF.type != BgObjects.WHEEL) {
							// The wheel sits one jump above y, and the next piece goes one jump
							// above the wheel.
							currentPF = new Wheel(screen, maxJumpHeight + y);
							y = currentPF.pos.y + maxJumpHeight;
							justPlatform = false;
							platformCounter += ((Wheel)currentPF).pfCount;
							wheelDistance = ((Wheel)currentPF).pfCount + 30;
							maxWheels--;
						}
					}
				} else if (Data.currentLevel == 8) {		
					// Level 8 places a wheel in its top 1.4 camera heights, one jump above the
					// previous piece; y then advances only by the wheel radius.
					if (y > size.y - camera.height * 1.4f) {
						currentPF = new Wheel(screen, currentPF.pos.y + maxJumpHeight);
						y = currentPF.pos.y + ((Wheel)currentPF).wheelRadius;
						justPlatform = false;
						platformCounter += ((Wheel)currentPF).pfCount;
						maxWheels--;
					}
				}
			}
			
			//spring
			if (justPlatform && maxSprings > 0 && y > camera.height * 3 && currentPF != null) {
				// No two springs in a row.
				if (currentPF.type != BgObjects.SPRING) {
				
					// probability is how far y has moved through its two-camera-height band. A
					// spring is placed when a random float beats its square, so springs cluster
					// early in each band. Example: camera 15 and y 45 give 15/30 = 0.5, so the
					// chance is 1 - 0.25 = 0.75.
					float probability = (y % (camera.height * 2f)) / (camera.height * 2f);
					
					if (random.nextFloat() > probability * probability) {
						Log.d("level gen Springs ", "create Spring ");
						BgObjects.platforms.add(currentPF = new Spring(screen, x, y));						
						maxSprings--;	
						justPlatform = false;
						
					} else {						
						springProp -= springPropSteps;
					}
				} 
			}
			
			
			if (justPlatform) {
				//pinball
				if (Data.currentLevel > 6 && maxStoneRotates > 0) {
					// From level 7, each remaining candidate has a one in four chance to be a
					// rotating stone.
					if (random.nextFloat() > 0.75f) {
						BgObjects.platforms.add(currentPF = new StoneRotate(screen, x, y));
						maxStoneRotates--;
						justPlatform = false;
					}
				} else if (Data.currentLevel == 6) {
					//pinball
					if (y > size.y - camera.height * 1.5f && maxStoneRotates > 0) {					
						// setPinball builds six rotating stones at once, hence the cap drops by 6;
						// y jumps to the top row of the group.
						y = setPinball(y);
						maxStoneRotates -= 6;	
						justPlatform = false;
					}		
				}
			}
			
			//stone
			if (justPlatform) {
				if (currentPF != null && Data.currentLevel > 2 && currentPF.type != BgObjects.STONE && maxStones > 0) {
					// Here the chance rises through each one-camera band: a stone is placed with
					// probability p squared. Example: camera 15 and y 40 give p = 10/15, about
					// 0.67, so the chance is about 0.44.
					float probability = (y % camera.height) / camera.height;
					
					Log.d("level gen Stone ", " y " + y + " propability " + probability);
					
					if (random.nextFloat() > 1f - probability * probability) {
						BgObjects.platforms.add(currentPF = new Stone(screen, x, y));
						maxStones--;		
						justPlatform = false;
					}
				}	else if (Data.currentLevel == 2 && y > size.y - camera.height * 1.25f && currentPF.type != BgObjects.STONE && maxStones > 0) {
					BgObjects.platforms.add(currentPF = new Stone(screen, x, y));
					maxStones--;		
					justPlatform = false;
				}
			}
			
			if (justPlatform) {
				BgObjects.platforms.add(currentPF = new Platform(screen, x, y, Platforms.BOUNCE_IN_PLACE));
			}
					
			// From level 5 any piece but wheels and rotating stones may start moving. Level 4 does so
			// only in its top 1.25 camera heights.
			if (Data.currentLevel > 4 && currentPF != null) {	
				if (currentPF.type != BgObjects.WHEEL && currentPF.type != BgObjects.STONE_ROTATE && currentPF.moveType != Platforms.PINGPONG) {
					if (random.nextFloat() > moveProbability) {
					
						currentPF.init(Platforms.PINGPONG);
					}
				}
			} else if (Data.currentLevel == 4 && y > size.y - camera.height * 1.25f && currentPF != null) {
				if (currentPF.moveType != Platforms.PINGPONG) {
					currentPF.init(Platforms.PINGPONG);
				}
			}
				
			// Counts one per loop; wheels also add their pfCount.
			platformCounter++;
			
			if (currentPF != null) {
				Log.d("level gen platform ", 
						ID + 
						" newPlatform " + currentPF.pos + 
						" type " + currentPF.type + 
						" moveType " + currentPF.moveType );				
			}	
			
			// The next step is maxJumpHeight - 2.5, minus up to a third of maxJumpHeight. Example:
			// maxJumpHeight 6 gives a step between 1.5 and 3.5.
			y = y + (maxJumpHeight - 2.5f) - random.nextFloat() * (maxJumpHeight / 3f);
		}
		
		Log.d("level gen Platforms ", 
				platformCounter + 
				" platforms generated" + 
				" y: " + y);	
		
		// The returned height, one maxDistance above the last piece, becomes the exit height.
		return y += maxDistance;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++	

	private void generateBorderFlowers() {
		// len is read once, so flowers appended during the loop are not walked.
		int len = BgObjects.platforms.size();
		Platforms pf;
		float y = 0;
		
		//spawn border flowers where the gap between platforms on one side is bigger than maxJumpHeight
		
		for ( int i = 0; i < len; i++) {
			pf = BgObjects.platforms.get(i);
			
			// After the loop, y holds the height of the last listed piece, which is the exit's
			// right side platform.
			y = pf.pos.y;
			
			// A piece counts as left or right only when it is more than its own width from the
			// center line; central pieces update neither side.
			if (pf.pos.x < size.x*0.5f - pf.size.x) {
				if (pf.pos.y - lastPFleft > maxJumpHeight) {
					
					setBorderFlower(pf.pos.y, lastPFleft, LEFT);
				}
				
				lastPFleft = pf.pos.y;
			} else if (pf.pos.x > size.x*0.5f + pf.size.x) {
				if (pf.pos.y - lastPFright > maxJumpHeight) {
					
					setBorderFlower(pf.pos.y, lastPFright, RIGHT);
				}
				
				lastPFright = pf.pos.y;
			}
		}
		
		//check last 2 platforms
		if (y - lastPFleft > maxJumpHeight) {
			lastPFleft = setBorderFlower(y, lastPFleft, LEFT);
		}
		
		if (y - lastPFright > maxJumpHeight) {
			lastPFright = setBorderFlower(y, lastPFright, RIGHT);
		}
		
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private float setBorderFlower(float y, float lastPF, int side) {
		// count = floor(distance / maxJumpHeight) flowers are spread evenly over the gap, and the
		// top one's height is returned. Example: lastPF 10, y 25, maxJumpHeight 6 give distance 15
		// and count 2, with flowers at 15 and 20. Callers pass gaps larger than maxJumpHeight, so
		// count is at least 1.
		float distance = y - lastPF;
		int count = (int) (distance / maxJumpHeight);

		y -= distance;
		
		for (int i = 0; i < count; i++) {
			y += distance / (count + 1);

			if (side == LEFT)
				BgObjects.platforms.add(new BorderFlower(screen, 0, y));
			else
				BgObjects.platforms.add(new BorderFlower(screen, size.x, y));
		
		}
	
		return y;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private float generateExit(float y) {
		float exitHeight = y;
		Log.d("level generate ", " EXIT " + size.x + " / " + exitHeight);
		
		BgObjects.platforms.add(BgObjects.exit);
		BgObjects.exit.init(size.x * 0.5f, exitHeight);		
		Log.d("level generate ", " EXIT pos " + BgObjects.exit.pos + " size " + BgObjects.exit.size);
		
		//platforms 
		BgObjects.platforms.add(BgObjects.exit.lastPlatformLeft = new Platform(screen, Platform.w * 0.5f, BgObjects.exit.pos.y - maxJumpHeight * 0.5f));
		BgObjects.platforms.add(BgObjects.exit.lastPlatformRight= new Platform(screen, size.x - Platform.w * 0.5f, BgObjects.exit.pos.y - maxJumpHeight * 0.5f));
		Log.d("level generate ", " EXIT  lastPF left " + BgObjects.exit.lastPlatformLeft.pos);
		Log.d("level generate ", " EXIT  lastPF right " + BgObjects.exit.lastPlatformRight.pos);
		
		// Runs after the side platforms exist, so gaps up to them also get flowers.
		generateBorderFlowers();
		
		// One more flower per wall, 0.75 to 1 jump above the side platforms.
		BgObjects.platforms.add(new BorderFlower(screen, 0, BgObjects.exit.lastPlatformLeft.pos.y + Tools.randomMinMax(maxJumpHeight * 0.75f, maxJumpHeight)));
		BgObjects.platforms.add(new BorderFlower(screen, size.x, BgObjects.exit.lastPlatformRight.pos.y + Tools.randomMinMax(maxJumpHeight * 0.75f, maxJumpHeight)));
	
		return exitHeight;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private void generateEnemies() {
		Vector2D pos = new Vector2D();
		float foePos = 0f;
		
		// From level 12 there is one Spider plus a SpiderBaby on each PLATFORM piece, 50 at
		// most, and no other enemies.
		if (Data.currentLevel >=12) {
			int maxSpiderBabyCount = 50;
			CharObjects.enemies.add(new Spider(screen));
			
			for (Platforms pf : BgObjects.platforms) {
					if (maxSpiderBabyCount > 0) {
						if (pf.type == BgObjects.PLATFORM) {
							CharObjects.enemies.add(new SpiderBaby(screen,  (Platform)pf));
							maxSpiderBabyCount--;
						}
					} else {
						break;
					}
			}
						
			return;
		}
	
		// Caps scale with height. Example: height 60 with camera 15 gives 8 grims, 1 bee, 1 bumper
		// and 2 rollers.
		int maxGrimCount = (int) (size.y / (camera.height * 0.5f));
		Log.d("level gen Enemies ", " maxGrimCount " + maxGrimCount);
		int maxBeeCount = (int) (size.y / (camera.height * 4f));
		Log.d("level gen Enemies ", " maxBeeCount " + maxBeeCount);
		int maxBumperCount = (int) (size.y / (camera.height * 3f));
		Log.d("level gen Enemies ", " maxBumperCount " + maxBumperCount);
		int maxRollerCount = (int) (size.y / (camera.height * 2f));
		Log.d("level gen Enemies ", " maxRollerCount " + maxRollerCount);
		
		if (Data.currentLevel > 3) {
			// Above level 3 there is one grim per camera height, leaving out the bottom and top
			// camera heights, each at a random height within its band. Example: height 60 and
			// camera 15 give 2 grims, one between 15 and 30 and one between 30 and 45.
			int maxGrimCountLoop = (int) ((size.y - camera.height * 2f)/camera.height);
			foePos = camera.height;
			
			for (int i = 0; i < maxGrimCountLoop; i++) {
				pos.x = size.x * random.nextFloat();
				CharObjects.enemies.add(new Grim(screen, pos.x, foePos + camera.height * random.nextFloat()));
				foePos += camera.height;
			}	
		} else if (Data.currentLevel == 3) {
			pos.x = size.x * random.nextFloat();
			// Level 3 puts one grim up to half a camera below the top camera height, and a second
			// one 0 to half a camera lower.
			foePos = size.y - camera.height - camera.halfHeight * random.nextFloat();
			CharObjects.enemies.add(new Grim(screen, pos.x, foePos));
			
			pos.x = size.x * random.nextFloat();
			foePos -= camera.halfHeight - camera.halfHeight * random.nextFloat();
			CharObjects.enemies.add(new Grim(screen, pos.x, foePos));
		}

		Log.d(" level gen grim", " grimMaxCount " + maxGrimCount + " y " + foePos);
		
		//BEES
		if (Data.currentLevel > 5) {
			for (int i = 0; i < maxBeeCount; i++) {
				pos.x = size.x * random.nextFloat();
				// Bees are spaced size.y / maxBeeCount apart, starting one camera height up.
				// Example: height 120 gives 2 bees, at y 15 and 75.
				foePos = camera.height + (size.y / maxBeeCount) * i;
				CharObjects.enemies.add(new Bee(screen, pos.x, foePos));
			}
		} else if (Data.currentLevel == 5) {
			CharObjects.enemies.add(new Bee(screen, size.x * random.nextFloat(), size.y - camera.height * 1.5f));
		}
		
		//ROLLER
		if (Data.currentLevel > 7) {
			for (int i = 0; i < maxRollerCount; i++) {
				// Rollers are spread evenly from one camera height up over the rest of the level.
				foePos = camera.height + ((size.y - camera.height)/maxRollerCount)*i;
				Enemies roller = new Roller(screen, foePos, Roller.LEFT);
				CharObjects.enemies.add(roller);
				Log.d("level gen roller", "create " + roller.pos);
			}
		} else if (Data.currentLevel == 7) {
			foePos = size.y - camera.height * 1.5f;
			for (int i = 0; i < 2; i++) {
				// Level 7 uses two rollers, the second half a camera above the first.
				Enemies roller = new Roller(screen, foePos, foePos + camera.height, Roller.LEFT);
				CharObjects.enemies.add(roller);
				Log.d("level gen roller", "create " + roller.pos);
				foePos += camera.halfHeight;
			}
		}
		
		//BUMPERS
		if (Data.currentLevel > 10) {
			for (int i = 0; i < maxBumperCount; i++) {
				// Bumpers are placed from the top downward; the first sits at size.y.
				foePos = size.y - (size.y / maxBumperCount) * i;
				Enemies bumper = new Bumper(screen, camera.halfWidth, foePos);
				CharObjects.enemies.add(bumper);
				Log.d("level gen bumper", "create " + bumper.pos + " y " + foePos);
			}
		} else if (Data.currentLevel == 10){
			// Level 10 puts two bumpers at a quarter and three quarters of the width, one platform
			// width below the exit's left platform.
			Enemies bumper = new Bumper(screen, size.x * 0.25f, BgObjects.exit.lastPlatformLeft.pos.y - BgObjects.exit.lastPlatformLeft.size.x);
			CharObjects.enemies.add(bumper);
			Log.d("level gen bumper", "intro bumper " + bumper.pos);
			
			bumper = new Bumper(screen, size.x * 0.75f, BgObjects.exit.lastPlatformLeft.pos.y - BgObjects.exit.lastPlatformLeft.size.x);
			
			CharObjects.enemies.add(bumper);
			Log.d("level gen bumper", "intro bumper " + bumper.pos);
		}
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++	
	
	/**
	 * Area where sugar may be placed. origin y is the exit's right platform less a sugar width,
	 * above ending y at the start platform.
	 */
	final Box activeArea = new Box();
	
	private void generateBoni () {		
		
		if (size.y >= 60f) {
			activeArea.origin.set(Sugar.w, BgObjects.exit.lastPlatformRight.pos.y - Sugar.w);
			// In levels at least 60 high, the bottom edge is raised by one bubble height above the
			// start platform.
			activeArea.ending.set(size.x - Sugar.w, BgObjects.miniStart.pos.y + CharObjects.miniBubble.size.y);
			activeArea.update();
		} else {
			activeArea.origin.set(Sugar.w, BgObjects.exit.lastPlatformRight.pos.y - Sugar.w);
			activeArea.ending.set(size.x - Sugar.w, BgObjects.miniStart.pos.y);
			activeArea.update();
		}
		
		Log.d("level gen bouns", " activeArea " + activeArea);
		
		// One sugar per 3 units of height. Example: 60 gives 20, and half of them, 10, are
		// requested as rows.
		int bonusMaxCount = (int) (size.y / 3f);		
		Log.d("level gen bouns", "bonusMaxCount " + bonusMaxCount);
		int bonussessDone = 0;
		
		//rows
		if (size.y >= 60f) {
			// setRows returns how many sugars it placed; a single row can add several.
			bonussessDone = setRows((int) (bonusMaxCount * 0.5f), bonussessDone);
		}
			
		Log.d("level gen bouns", "bonussessInRows " + bonussessDone);
		
		long startTime = System.nanoTime();
		
		while (bonussessDone < bonusMaxCount) {	
			// after one second place the remaining boni without checks
			if(System.nanoTime() - startTime >= 1000000000) {
				Log.d("level", "bonininini - generate single - OUT OF TIME");
				
				for (int i = bonussessDone; i < bonusMaxCount; i++) {
					setRandomWorldPosition(sweepStart);
					BonusObjects.bonus.add(new Sugar(this, sweepStart.x, sweepStart.y, setScoreType(i)));
				}				
				
				bonussessDone = bonusMaxCount - 1;
				break;
			}			
			
			setRandomWorldPosition(sweepStart);		
			
			// A spot is rejected and drawn again when it overlaps any object, or, in levels taller
			// than 60, with chance 0.75 * (1 - y / height), so low spots are rejected more often.
			// Example: height 120 and y 30 give 0.75 * 0.75, about 0.56.
			if (size.y > 60f && random.nextFloat() < (1 - sweepStart.y / size.y) * 0.75f || placeObject(sweepStart, Sugar.w * 1f)) {
				continue;
			}

			// sweepStart is reused here only as position scratch.
			BonusObjects.bonus.add(new Sugar(this, sweepStart.x, sweepStart.y, setScoreType(bonussessDone)));
			bonussessDone++;
		}			
		
		Log.d("level gen bouns", " bonusssesse generated: " + bonussessDone);
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private int setScoreType(int bonussessDone) {
		// Above level 1 every 10th index (0, 10, 20...) gets type 1. Above level 6 every 25th gets
		// type 2, which wins over 1, so index 50 is type 2.
		int g = 0;
		
		if (Data.currentLevel > 1 && bonussessDone % 10 == 0) {
			g = 1;
		}	
		
		if (Data.currentLevel > 6 && bonussessDone % 25 == 0) {
			g = 2;
		}	
		
		return g;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * Writes a random point inside activeArea into the given vector, so callers reuse one vector.
	 */
	private void setRandomWorldPosition(Vector2D randomPos) {
		if (size.y > 60f) {		
			randomPos.set(Tools.randomMinMax(activeArea.origin.x , activeArea.ending.x)	, Tools.randomMinMax(activeArea.origin.y, activeArea.ending.y));
		} else {
			randomPos.set(Tools.randomMinMax(activeArea.origin.x , activeArea.ending.x)	, Tools.randomMinMax(activeArea.origin.y, activeArea.ending.y));					
		}
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	final Circle searchCircle = new Circle();
	final Circle targetCircle = new Circle();
	
	/**
	 * Returns true on the first overlap with any object in objectList except SCREENBORDERS. Each
	 * object is treated as a circle of half its width.
	 */
	public boolean placeObject (Vector2D testPos, float searchRadius) {
		
		boolean test = false;

		searchCircle.set(testPos, searchRadius);
		
		for (Particle2D pf : objectList) {
			if (pf != null) {
				if (pf.type != BgObjects.SCREENBORDERS) {
					targetCircle.set(pf.pos, pf.size.x * 0.5f);
					if (Detector2D.checkDistance(searchCircle, targetCircle))
						return true;
				}
			}
		}
		
		return test;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * State kept across setRows iterations: bonus is the row head being placed, and the sweep
	 * vectors and capsule are reused scratch.
	 */
	Bonus bonus;
	final Vector2D sweepEnd = new Vector2D();
	final Vector2D sweepStart = new Vector2D();
	final Capsule sweepCap = new Capsule();
	Contact2D checkContact = new Contact2D();
	
	private int setRows(int rowcounter, int bonussessDone) {
		// Caps sugars per row at one per 25 units of height, for example 4 in a level 100 high.
		int maxcount = (int) (size.y / 25f);
		float minDistance = 4f;
		float distance;
	
		float posFactor;	
		
		int rowCount = 0;
		
		Log.d("level bonus set rows", "maxcount " + rowcounter + " -- start ----------");
		long startTime = System.nanoTime();
		bonus = null;
		
		while (rowCount < rowcounter) {
			
			// After one second the remaining rows are given up, and the count placed so far is
			// returned.
			if(System.nanoTime() - startTime >= 1000000000) {
				Log.d("level", "bonininini - generate Rows -  OUT OF TIME");
				bonus = null;
				break;
			}
			
			// A new head sugar is added only after the previous head became a row; a rejected head
			// is moved and tried again.
			if (bonus == null)  { 
				BonusObjects.bonus.add(bonus = new Sugar(this, 0, 0, 0)); rowCount++;
			}
			
			//initalize random start position & check for collision
			setRandomWorldPosition(sweepStart);

			bonus.pos.set(sweepStart);
			bonus.passive = false;
			   
			//check for bonus collision
			for (Particle2D b : BonusObjects.bonus) {						
				if (b.ID != bonus.ID) {
					// Only the first overlap with another sugar is resolved, then the check stops.
					if (Detector2D.checkCollision(bonus, b, checkContact)) {
						ContactResolver2D.resolvePenetration(checkContact);
						b.gameState = 0;
						break;
					}
				}
			}
									
			//setup sweep start and end
			bonus.gameState = 0;
			bonus.passive = true;
			sweepStart.set(bonus.pos);
			
			// The sweep runs straight down from the head to one bubble height above the bubble's
			// position.
			sweepEnd.set(sweepStart.x, CharObjects.miniBubble.pos.y + CharObjects.miniBubble.size.y);	
			sweepCap.set(sweepStart, sweepEnd, Sugar.w);
			
			for (Particle2D pf : objectList) {
				
				if (pf != null) {
					if (pf instanceof Platforms) { 
						if (Detector2D.checkDistance(sweepCap, pf.bounds)) {											
							// The end moves up to any touching platform between the ends, so the
							// row stops at the nearest platform below the head.
							if (pf.pos.y > sweepEnd.y && pf.pos.y < sweepStart.y) {							 			
								sweepEnd.y = pf.pos.y;
							}	
						}
					}
				}
			}
			
			bonus.scoreType = setScoreType(bonussessDone + rowCount);
			
			//distribute boni
			distance = sweepStart.y - sweepEnd.y;
				
			// Gaps of 4 units or less are retried with a new head position.
			if (distance > minDistance) {			
				
				// Rows ending low are refused more often: a row is made when a random float beats
				// 0.75 * (1 - end / height). Example: end 10 in a level 100 high gives 0.675, so
				// about one try in three succeeds.
				posFactor = 0.75f * (1f - sweepEnd.y / size.y);

				if (random.nextFloat() > posFactor) {
					// count sugars fit in the gap. The head is one of them, so count - 1 more go
					// below it. Example: gap 9 with Sugar.h 1.5 gives 6, the head plus 5.
					int count = (int) (distance / Sugar.h);
					if (count > maxcount) count = maxcount;
					
					float x = sweepStart.x;
					
					// Row sugars are kept half a sugar width inside both walls; the head keeps its
					// unclamped x.
					if (x - Sugar.w * 0.5f < 0) {
						x = Sugar.w * 0.5f;
					}
					
					if (x + Sugar.w * 0.5f > size.x) {
						x = size.x - Sugar.w * 0.5f;
					}
					
					float y = sweepStart.y;
						
					for (int i = 0; i < count - 1; i++) {
						y -= Sugar.h;
						
						BonusObjects.bonus.add(new Sugar(this, x, y, setScoreType(bonussessDone + rowCount)));
						rowCount++;
					}
						
					// Clearing bonus makes the next iteration add a fresh head.
					bonus = null;			
				}						
			}			
		}
		
		return rowCount;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	private void setLevelColor() {		

			// levelTintColors holds three 0-255 components per level, with level 1 at indices 0 to
			// 2. Each is scaled to 0..1, with alpha 1.
			Data.levelColor.set(Data.levelTintColors[(Data.currentLevel - 1) * 3] / 255f, Data.levelTintColors[(Data.currentLevel - 1) * 3 + 1] / 255f, Data.levelTintColors[(Data.currentLevel - 1) * 3 + 2] / 255f, 1f);
						
		Log.d("level gen", "set LevelColor " + Data.levelColor);
		
		// The top color is the sky color scaled by 0.75; the bottom color is the level color at
		// saturation 0.75.
		endColor.set(Data.skyColor).scale(0.75f);
		startColor.set(Data.levelColor).saturation(0.75f);
		
		Log.d(" level ", " setLevelColor - level: " + Data.currentLevel + " Data.levelColor " + Data.levelColor + " startColor " + startColor + " endColor" + endColor);
		
		// The tint starts at startColor, matching the level bottom where update's blend begins.
		globalTint.set(startColor);	 
	}
	
	private float setPinball(float y) {
		// Six rotating stones in four rows half a jump apart: one centered, two mirrored 30 to 40
		// percent from each wall, two mirrored at 20 to 30 percent, then one centered. The middle
		// rows jitter by up to a tenth of a jump. The return value is the top row, 1.5 jumps above
		// y.
		BgObjects.platforms.add(new StoneRotate(screen, camera.halfWidth, y));
		y += maxJumpHeight * 0.5f;
		BgObjects.platforms.add(new StoneRotate(screen, size.x * Tools.randomMinMax(0.3f, 0.4f), y + Tools.randomMinMax(-maxJumpHeight * 0.1f, maxJumpHeight * 0.1f)));
		BgObjects.platforms.add(new StoneRotate(screen, size.x - size.x * Tools.randomMinMax(0.3f, 0.4f), y + Tools.randomMinMax(-maxJumpHeight * 0.1f, maxJumpHeight * 0.1f)));
		y += maxJumpHeight * 0.5f;
		BgObjects.platforms.add(new StoneRotate(screen, size.x * Tools.randomMinMax(0.2f, 0.3f), y + Tools.randomMinMax(-maxJumpHeight * 0.1f, maxJumpHeight * 0.1f)));
		BgObjects.platforms.add(new StoneRotate(screen, size.x - size.x * Tools.randomMinMax(0.2f, 0.3f), y + Tools.randomMinMax(-maxJumpHeight * 0.1f, maxJumpHeight * 0.1f)));
		y += maxJumpHeight * 0.5f;
		BgObjects.platforms.add(new StoneRotate(screen, camera.halfWidth, y));
		return y;
	}//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

}//class
