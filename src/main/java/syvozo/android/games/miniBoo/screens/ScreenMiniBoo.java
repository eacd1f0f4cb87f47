/*
 * Runs the game's single GL screen, switching between a main menu and gameplay and holding the
 * pause, level-completed and game-over sub-states. The constructor builds the sprite batcher,
 * object array, level world and on-screen item registries, then enters the menu through init. Each
 * frame, update advances music, the world and the screen overlays according to type and state.
 * render draws the layers in order: background, world, counter and screen objects, then effects.
 * The set* methods exit every active overlay through deactivateItems before starting the items of
 * the new state.
 */
package syvozo.android.games.miniBoo.screens;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.FPS_Log;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.Game;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.fx.FXRegScreen;
import syvozo.android.games.miniBoo.fx.FXRegWorld;
import syvozo.android.games.miniBoo.items.OnScreenItems;
import syvozo.android.games.miniBoo.levels.Level;
import syvozo.android.games.miniBoo.menues.MenuObjects;
import syvozo.android.games.miniBoo.menues.MiniMusic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

public class ScreenMiniBoo extends GLScreen {
	int nextScreenType = 0;
	Game game;	
	
	
	// UI
	String scoreString;
	
	long touchTime = 0;
	float averageDeltaTime = 0;
	int deltaCount = 0;
	float deltaSum = 0;
	/**
	 * Seconds after a level is completed before the next level is selected automatically, if the
	 * play button is not active by then.
	 */
	public float levelCompleteWait = 1.5f;	
	
	float deltaMin = 0;
	float deltaMax = 0;
	int lastScore;
	float fps;
	
	/**
	 * Seconds taken by world.init and FXRegWorld.reset when the game screen starts, for example
	 * 250,000,000 ns giving 0.25.
	 */
	public float loadTime;
	
	MiniMusic miniMusic;
	

	public ScreenMiniBoo (GL10 gl,  Game game) {
		super(gl);
		this.game = game;
		
		// The array is sized for 50 objects, but objectCount is later set to IDCounter. IDCounter
		// starts at 0 here so that this count comes only from the init calls that follow.
		objectCount = 50;
		IDCounter = 0;
		
		// create texture handler 	
		spriteBatcher = new GLSpriteBatcher(gl, camera, 1000, true, true);
		objectList = new Particle2D[objectCount];
		// load game data, initialise resources and appearance
		Data.init(this, false);		
		// create / init world
		world = new Level(gl, this);
		
		OnScreenItems.init(world, this);
		MenuObjects.init(this);
		FXRegScreen.init(this);
		// objectList keeps its length of 50; only objectCount takes the value IDCounter reached
		// during the init calls above.
		objectCount = IDCounter;
		
		lastScore = 0;
		scoreString = "000";
		font = Assets.font;	
		
		miniMusic = new MiniMusic(this);
		
		init(MAIN_MENU_SCREEN);
	}

	// 102 = main menu screen, 103 = game screen
	public void init (int type ) {
		// WAIT stays in place for any type other than the two cases below; in that case update
		// does nothing but log. Both cases replace it, setMainMenu with MENU and setRunning with
		// RUNNING.
		state = WAIT;
		switch(type) {
		case MAIN_MENU_SCREEN:		
			world.init(MAIN_MENU_SCREEN);
			FXRegScreen.reset();
			this.type = type;
			setMainMenu();
			Log.d("screen init", " ------------------ start menu screen --------------------------");
			break;
		case GAME_SCREEN:
			long testTime = System.nanoTime();
			world.init(GAME_SCREEN);
			FXRegWorld.reset();
			loadTime = (System.nanoTime()-testTime)/1e9f;
			Log.d("screen init", " --------------------------------------------------------------");
			Log.d("screen init", " time " + loadTime);
			Log.d("screen init", " --------------------------------------------------------------");
			this.type = type;
			setRunning();
			Log.d("screen init", " ------------------ start game --------------------------");
			break;

		}
	}

	/* UPDATES */
	@Override
	public void update (float delta) {
		super.update(delta);
		if(state == WAIT) {
			Log.d("screen", "WAIT");
		} else {
			// Uses the deltaTime field set up by the superclass update, not the delta parameter.
			miniMusic.update(deltaTime);
			switch(type) {
			case MAIN_MENU_SCREEN:
				OnScreenItems.logo.update(deltaTime);
				world.update(deltaTime);
				switch(state) {
				
				case LOADING:
					init(nextScreenType);
					// Returning here skips the counter and effects updates for this frame; the
					// game-screen LOADING case below breaks instead, so those updates still run.
					return;
				}
				break;
			case GAME_SCREEN:
				switch(state) {
				case READY: updateReady(deltaTime); break;
				case RUNNING: updateRunning(deltaTime); break;
				case PAUSED: updatePaused(deltaTime); break;
				case LEVEL_COMPLETED: updateLevelCompleted(deltaTime); break;
				case GAME_OVER: updateGameOver(deltaTime); break;
				case LOADING:						
					init(nextScreenType);
					break;
				}
				break;
			}
			if(OnScreenItems.counter.active) {
				OnScreenItems.counter.update(deltaTime);
			}
			FXRegScreen.update(deltaTime);
			fps = FPS_Log.getFPS();
		}
	}	

	private void updateReady (float deltaTime) {
		if (touchUp) {
			setRunning();
		}
	}

	private void updateRunning (float deltaTime) {
		world.update(deltaTime);
		if(world.score != lastScore) {
			lastScore = world.score;
			// The score text is rebuilt only when the score changes, not on every frame.
			scoreString = "" + lastScore;
		} 
		// The 0.5 s guard stops a touch released just after the switch to running from pausing the
		// game at once.
		if (touchUp && stateTime > 0.5f) {
			setPaused();
		}
		// world state 4 = level completed
		if (world.state == World2D.LEVEL_COMPLETED) {
			setLevelCompleted();
		}
		// world state 2 = game over
		if (world.state == World2D.GAME_OVER) {
			setGameOver();
		}
	}

	private void updatePaused (float deltaTime) {

	}

	private void updateLevelCompleted (float deltaTime) {
		world.update(deltaTime);
		
		if (MenuObjects.leftPlatform != null) {
			MenuObjects.leftPlatform.update(deltaTime);
			MenuObjects.rightPlatform.update(deltaTime);
		}
		
		// The level advances either on a tap after 0.25 s or once levelCompleteWait has passed,
		// and only while play is not active. setNextLevel does not change the screen state, so
		// this method keeps running afterwards.
		if (touchUp && stateTime > 0.25f && !OnScreenItems.play.active) {
			Log.d("screen upd LvlComp", " CHECK touchUp play active " + OnScreenItems.play.active );
			world.state = World2D.PAUSE;
			setNextLevel();
			
		} 
		if(stateTime > levelCompleteWait && !OnScreenItems.play.active) {
			Log.d("screen upd LvlComp", " CHECK wait play active " + OnScreenItems.play.active );
			world.state = World2D.PAUSE;
			setNextLevel();			
		}
		
	}

	private void updateGameOver (float deltaTime) {
		

	}
	/* RENDER */
	@Override
	public void render (float deltaTime) {
		
		if (type==MAIN_MENU_SCREEN) {
			gl.glClearColor(0, 0, 0, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);			
			
			spriteBatcher.startBatch(Assets.startTex, camera);
			spriteBatcher.drawTexture(Assets.startTR, camera.pos.x, camera.pos.y, Assets.startTR.size.x, Assets.startTR.size.y);
			spriteBatcher.endBatch();	
			
			spriteBatcher.startBatch(Assets.charTex);
			// Draws the character up and to the left of the logo by 40% of the logo size on each
			// axis.
			spriteBatcher.drawTexture(Assets.charTR, OnScreenItems.logo.pos.x-(OnScreenItems.logo.size.x * .4f), OnScreenItems.logo.pos.y+ (OnScreenItems.logo.size.y * 0.4f), Assets.charTR.size.x, Assets.charTR.size.y);
			spriteBatcher.endBatchShadows(0, 0, 0, 0.2f, 0.06f, -0.075f);
			spriteBatcher.startBatch(Assets.logoTex);
			OnScreenItems.logo.render(spriteBatcher);
			spriteBatcher.endBatchShadows(0, 0, 0, 0.2f, 0.125f, -0.15f);
		} else {
			gl.glClearColor(world.globalTint.r, world.globalTint.g, world.globalTint.b, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		}
		
		
		// The world draws against this texture, set before world.render.
		spriteBatcher.setTexture(Assets.completeTex);
		world.render();
		
		spriteBatcher.startBatch(camera);
		if(OnScreenItems.counter.active) {
			OnScreenItems.counter.render(spriteBatcher);
		}
		// Screen objects are drawn in the same batch as the counter, so both get the same shadow
		// pass, with a larger offset on the menu than in the game.
		super.render( spriteBatcher);
		if(type == MAIN_MENU_SCREEN) {
			spriteBatcher.endBatchShadows(0, 0, 0, 0.2f, 0.125f, -0.15f);
		} else {
			spriteBatcher.endBatchShadows(0, 0, 0, 0.2f, 0.05f, -0.06f);
		}
		spriteBatcher.startBatch(camera);
		FXRegScreen.render(spriteBatcher);
		spriteBatcher.endBatch();
		float yPos = 0;
		// Each debug line is placed 20/unitScale lower than the one before; with unitScale 20 the
		// lines sit at y 1, 2 and 3.
		float inc = 20/unitScale;
		if(Data.testMode) {
			spriteBatcher.startBatch(Assets.screenTex, camera);
			if(OnScreenItems.stats.on) {
				Assets.screenFont.drawText(spriteBatcher, "accel: " +  accel , 10f, yPos+=inc, 0.5f, 0.75f);
				Assets.screenFont.drawText(spriteBatcher, "screenTouchPoint: " +  touchPoint , 10f, yPos+=inc, 0.5f, 0.75f);
				Assets.screenFont.drawText(spriteBatcher, "touchDown: " +  touchDown + "touch: " + touchMove + "touchUp: " + touchUp , 10f, yPos+=inc, 0.5f, 0.75f);
			}
			spriteBatcher.endBatch();
		}
	}

	private void renderReady (float deltaTime) {
	}

	private void renderRunning () {
		
	}

	private void renderLevelCompleted () {

		// Centers the text horizontally: with width 480 and text width 200, x is 240 - 100 = 140;
		// y sits at 90% of the camera height.
		Assets.font.drawText(spriteBatcher, "LEVEL COMPLETED", camera.width *0.5f -textWidth("LEVEL COMPLETED") * 0.5f, camera.height * 0.5f + camera.height * 0.4f, 0.75f, 1f);
		Assets.font.drawText(spriteBatcher, scoreString, camera.width *0.5f -textWidth(scoreString) * 0.5f, camera.height * 0.5f+ camera.height * 0.3f, 0.75f, 1f);
	}

	private void renderGameOver () {
		Assets.font.drawText(spriteBatcher, "TIME OVER", camera.width *0.5f -textWidth("TIME OVER") * 0.5f, camera.height * 0.5f + camera.height * 0.25f, 0.75f, 1f);
		Assets.font.drawText(spriteBatcher, scoreString, camera.width *0.5f -textWidth(scoreString) * 0.5f, camera.height * 0.5f+ camera.height * 0.1f, 0.75f, 1f);
	}

	private void deactivateItems() {
		// type 3000 = counter object
		for(Particle2D p: objectList) {
			if(p != null && p.type == OnScreenItems.COUNTER) {
				Log.d("screen", "deactivate counter " + OnScreenItems.counter.active + " screen state " + state);
			}
			if(p != null && p.active) {
				p.exit();
			}
			if(p != null && p.type == OnScreenItems.COUNTER) {
				Log.d("screen", "deactivated counter " + OnScreenItems.counter.active );
			}
		}
		// The world blend mask exits only when the state is already RUNNING or MENU. Callers set
		// their state before calling here, so pause and level-completed keep the mask.
		if(BgObjects.blendMaskWorld != null && BgObjects.blendMaskWorld.active && (state == RUNNING || state == MENU)) {
			BgObjects.blendMaskWorld.exit();
		}
		Log.d("screen", "deactivateItems and go to Music" );
		// Every state change that passes through here re-applies the music setting.
		setMusic();
	}

	private void saveScore() {
	}

	@Override public void pause () {
	}

	@Override public void resume () {
		super.resume();
	}

	@Override public void dispose () {
	}

	private void setReady() {
		deactivateItems();
		// The counter is restarted but held paused until play begins.
		OnScreenItems.counter.init();		
		OnScreenItems.counter.pause = true;
		state = READY;
	}
	
	public void setRunning() {
		state = RUNNING;
		// The screen state and the world state change together, so updateRunning sees the world as
		// running on the next frame.
		world.state = World2D.RUNNING;
		deactivateItems();
		OnScreenItems.levelSelector.exit();
		OnScreenItems.logo.exit();
		// The accelerometer reading at the moment play starts is stored in dataCH_3D.
		dataCH_3D.set(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ());
		Log.d("screen setRunning", " dataCH_3D ACC fix " + dataCH_3D )	;
		OnScreenItems.counter.init();
		OnScreenItems.heightMeter.init();
		if(OnScreenItems.patte != null) {
			OnScreenItems.patte.init();		
		}
		stateTime = 0;
	}

	private void setPaused() {
		state = PAUSED;
		world.state = World2D.PAUSE;
		stateTime = 0;
		deactivateItems();
		OnScreenItems.counter.pause = true;
		OnScreenItems.blendMaskScreen.init();
		OnScreenItems.play.init();
		OnScreenItems.back.init();
		OnScreenItems.repeat.init();
		if(OnScreenItems.patte != null) {
			OnScreenItems.patte.init();		
		}
		OnScreenItems.sound.init();
		OnScreenItems.muchoSyvozo.init();
		// These averages divide sums kept by Game by its update counter; the same counter is used
		// for all three values.
		Log.d("game", " average update time " + (game.updateTimeSum / game.updateCounter));
		Log.d("game", " average render time " + (game.renderTimeSum / game.updateCounter));
		Log.d("game", " average deltaTime " + (game.deltaTimeSum / game.updateCounter));
	}

	private void setLevelCompleted() {
		state = LEVEL_COMPLETED;
		stateTime = 0;
		// levelCompleted only ever rises, so replaying an earlier level does not lower it.
		if(Data.levelCompleted < Data.currentLevel) Data.levelCompleted = Data.currentLevel;
		deactivateItems();
		// The counter is stopped rather than paused, so it does not resume from this state.
		OnScreenItems.counter.stop = true;
		OnScreenItems.blendMaskScreen.init();
		OnScreenItems.menuMini.init();
		if(OnScreenItems.patte != null) {
			OnScreenItems.patte.init();	
		}
	}

	/**
	 * Unlike the other setters, this does not reset stateTime.
	 */
	private void setGameOver() {
		state = GAME_OVER;
		deactivateItems();
		OnScreenItems.counter.init();
		
		OnScreenItems.blendMaskScreen.init();
		OnScreenItems.back.init();
		OnScreenItems.repeat.init();
		OnScreenItems.sound.init();
		OnScreenItems.menuMini.init();
		if(OnScreenItems.patte != null) {
			OnScreenItems.patte.init();	
		}
		OnScreenItems.muchoSyvozo.init();
		OnScreenItems.counter.init();
	}

	public void setLoading(int newType) {
		// The switch happens on the next update, when the LOADING state calls init with this type;
		// the score display is reset now so the next screen starts at "000".
		nextScreenType = newType;
		lastScore = 0;
		this.scoreString = "000";
		state = LOADING;		
	}
	
	private void setNextLevel() {
		// The level is capped at 12: level 11 goes to 12, and 12 stays 12.
		if(Data.currentLevel < 12) Data.currentLevel++;
		OnScreenItems.play.init();
		OnScreenItems.back.init();
		OnScreenItems.repeat.init();
		OnScreenItems.sound.init();
		OnScreenItems.muchoSyvozo.init();
		Log.d("screen nxtLevel", " CHECK currentLevel " + Data.currentLevel);
	}
	
	private void setMainMenu() {
		state = MENU;
		deactivateItems();
		// The counter is exited on its own here, in addition to the objects that deactivateItems
		// exits.
		OnScreenItems.counter.exit();		
		OnScreenItems.menuBackground.init();
		OnScreenItems.logo.init();
		OnScreenItems.levelSelector.init();
		OnScreenItems.play.init();
		if(OnScreenItems.patte != null) {
			OnScreenItems.patte.init();		
		}
		OnScreenItems.sound.init();		
	}
	
	@Override
	public void setMusic() {
		Log.d("screen setMusic", " - enter" );
		// Playback follows Data.soundEnabled; when sound is off the music is paused, not stopped,
		// so it can resume from where it was.
		if(Data.soundEnabled) {
			miniMusic.play();
			Log.d("screen setMusic", " MUSICplay" + Data.soundEnabled );
		} else {
			miniMusic.pause();
			Log.d("screen setMusic", " MUSICpause" + Data.soundEnabled );
		}
	}
}
