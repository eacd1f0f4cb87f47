/*
 * Countdown timer on the HUD with 30 child tick sprites. init sets it up for the screen state.
 * While running, it derives the level's time from the current level and restarts the seconds
 * clock. On game over, it moves to the centre of the view and lights the ticks one by one. update
 * recomputes the remaining time from levelTime and FPS_Log's seconds and switches the world to
 * game over when time runs out. After setHit, which also adds time, update plays a white flash
 * that blends back to the text colour. A paused counter skips its next init.
 */
package syvozo.android.games.miniBoo.items;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.FPS_Log;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.fx.FXMiniHit;

public class Counter extends GameObject {

	public Counter(GLScreen screen) {
		super(screen);
		
		type = OnScreenItems.COUNTER;
		
		if (this.screen == null)
			Log.d("counter", " constr screen NULL");
		
		endPos.set(screen.camera.width - size.x * 0.5f,
				screen.camera.height - (OnScreenItems.patte != null 
				? OnScreenItems.patte.size.y : size.y*0.1f) - size.y * 0.6f);
		pos.set(endPos);

		texRegion = Assets.counterTR; 
		// Converts the texture's pixel size to world units with the screen's unit scale.
		size.set(texRegion.width, texRegion.height).divide(screen.unitScale);

		Log.d("counter init", " pos " + pos + " size " + size);

	for (int i = 0; i < tickCount; i++) {
			// Each tick gets its index and a reference to this counter.
			ticks[i] = new CounterTick(screen, this, i);
		}

		updateShape();
		
		blendTimeOut = 0.01f;
	}
	
	/**
	 * Seconds granted at level start, never above 99 once init has run.
	 */
	public int maxLevelTime = 100;
	final int tickCount = 30;
	protected Particle2D[] ticks = new Particle2D[tickCount];
	Particle2D tick;
	
	final Vector2D textPos = new Vector2D(), textPosOffset = new Vector2D();
	protected int timerOld;
	public boolean pause = false, stop =  false;
	/**
	 * timer is the shown value: levelTime minus elapsed seconds, capped at 100.
	 */
	public int timer = 0, levelTime = tickCount;
	public void init() {
		
		Log.d("counter Init", " enter init  screen state " + screen.state);

		// A paused counter resumes without resetting anything; clearing pause lets the following
		// init run in full.
		if (pause) {
			pause = false;
			return;
		}
			
		
		switch (screen.state) {
		
		case GLScreen.RUNNING:
			// Right edge of the world, below the banner only when the banner is rendered.
			endPos.set(world.size.x - size.x * 0.6f,
					screen.camera.height - 
					(OnScreenItems.patte != null && OnScreenItems.patte.renderable
					? OnScreenItems.patte.size.y 
					: size.y*0.1f) - size.y * 0.6f);
			fadeOut = true;
			fadeIn = true;
			moveOut = false;
			moveIn = false;

			for (Particle2D p : ticks)
				p.init();
			
			// Restarts the seconds clock that update subtracts from levelTime.
			FPS_Log.seconds = 0;
			
			if (Data.currentLevel == 1)
				maxLevelTime = 99;
			else {
				// Level 1 gets 99; from level 2, each level adds 10 to 30: level 2 gives 30, level
				// 5 gives 60, and level 9 would give 100, which is capped to 99.
				maxLevelTime = (Data.currentLevel - 2) * 10 + tickCount;
				if (maxLevelTime > 99) 
					maxLevelTime = 99;
			}
			
			levelTime = maxLevelTime;
			timerOld =	timer = levelTime;
			Log.d("counter Init", " screen - RUNNING");
			break;
			
		case GLScreen.GAME_OVER:
			
			startPos.set(screen.camera.width - size.x * 0.6f,
					screen.camera.height - 
					(OnScreenItems.patte != null && OnScreenItems.patte.renderable
					? OnScreenItems.patte.size.y : size.y*0.1f) - size.y * 0.6f);
			// Moves from its top-right place to the middle of the view.
			endPos.set(screen.camera.width * 0.5f,
					screen.camera.height * 0.6f);
			
			moveOut = false;
			fadeIn = false;
			fadeOut = true;
			moveIn = true;
			blendTimeIn = 1;
			
			tint.set(Data.levelColor);
			
			// The game-over sequence lights the ticks from the last index down.
			gameOverCounter = tickCount - 1;
			gameOverMaxTime = Tools.randomMinMax(0.1f,0.15f);
			gameOverTime = 0;
			timer = 0;
			Log.d("counter Init", " screen - GAME OVER");
			
			break;
		}

		pos.set(endPos);
		textPos.set(pos.x - Assets.counterFont.size.x * 1.0f, pos.y + 0.05f);
		// The text offset is kept relative to endPos so render can add it to pos while the counter
		// moves.
		textPosOffset.set(textPos).sub(endPos);
		gameState = 6;
		
		super.init();

		stop = false;

		Log.d("counter init", "OnScreenItems.patte.renderable " +
				(OnScreenItems.patte != null ? OnScreenItems.patte.renderable : " NULL ")  +
				" startPos " + startPos + " endPos " + endPos);

		if (OnScreenItems.patte != null)
			Log.d("counter init", "mit "  +
					(screen.camera.height - OnScreenItems.patte.size.y - size.y * 0.6f) + 
					" ohne " + 
					(screen.camera.height - size.y *0.1f - size.y * 0.6f));
		
		Log.d("counter init", "gameState " +
				gameState + " textPos" + textPos + 
				" timer " +timer + " pause " + pause + " stop " + stop + " active " + active);
	}

	public void exit() {
		Log.d("counter Exit", " enter exit");
		for (Particle2D p : ticks)
		p.exit();
		
		pause = stop = false;
		Log.d("counter Exit", " exit Counter");
		super.exit();
		
	}
	
	final float hitTime = 0.5f;
	protected final Vector4D hitColor = new Vector4D(1,1,1,1), 
			textColor = new Vector4D(212f/255, 240f/255, 255f/255, 1);
	/**
	 * Difference from the flash white to the original text colour, taken once at construction
	 * because textColor is later overwritten by the blend.
	 */
	protected final Vector4D blendDistance = new Vector4D()
			.set(textColor)
			.sub(hitColor);
	float blendFactor;
	float gameOverMaxTime = 0, gameOverTime = 0;
	int gameOverCounter = 0;
	protected static final int DEAD  = 99,							
							   BLEND = 100;					
	final Vector4D plateColor = new Vector4D(0.1f,0.1f,0.1f,1);
	final float fontScaleX =1, fontScaleY = 1; 
	
	public void update(float deltaTime) {

		super.update(deltaTime);
		
		// super.update still runs while paused or stopped; only the timer and ticks freeze.
		if (pause || stop) {

			return;
		}

		
		switch (screen.state) {
				
		default:
				
			// Time can run out only while the screen is RUNNING, and the switch to game over is
			// made through the world state.
			if (timer < 1 && screen.state == GLScreen.RUNNING) {
				world.state =  World2D.GAME_OVER;
				timer = 0;
				if (Data.soundEnabled)
					Assets.timeOverSound.play(0.5f);
				
			} else {
					
				timer = levelTime - FPS_Log.getSeconds();
	
				// Capped at 100, the value at which render shows the marker instead of digits.
				if (timer > 100)
					timer = 100;
				
				switch (gameState) {
				
				// HIT is set by setHit; it fires the hit effect once, then starts a blend timed by
				// stateTime.
				case HIT:
					
					FXMiniHit.init(this, 1, deltaTime);
					tint.set(1,1,1,1);
					gameState = BLEND;
					stateTime = 0;
					
					break;				
					
				case BLEND:	
	
					if (stateTime >= hitTime) {
											
						blendFactor = 1;
						gameState = 0;
						stateTime = 0;
					} else {

						// E.g. at stateTime 0.25 the factor is 0.5, and the red channel becomes 1
						// + (212/255 - 1) x 0.5, about 0.92; from hitTime on, the factor is 1 and
						// the original text colour is restored.
						blendFactor = stateTime / hitTime;
					}
					
					textColor.set(blendDistance).scale(blendFactor).add(hitColor);
	
					break;
				}			
		
					for (Particle2D p : ticks)
						p.update(deltaTime);
			}
			
			break;						
			
		case GLScreen.LEVEL_COMPLETED:
			// nothing is updated in this screen state
			break;
			
		case GLScreen.GAME_OVER:
			
			gameOverTime += deltaTime;
			
			if (gameOverTime >= gameOverMaxTime) {
				
				// The wrap is checked before indexing, so the array is never read at -1; each wrap
				// also picks a new interval between 0.1 and 0.15.
				if (gameOverCounter < 0) {

					gameOverCounter = tickCount - 1;
					gameOverMaxTime = Tools.randomMinMax(0.1f,0.15f);
				}
				
				ticks[gameOverCounter].gameState = 3;
				ticks[gameOverCounter--].active = true;
				
				gameOverTime = 0;
			}
			for (Particle2D p : ticks)
				p.update(deltaTime);
			
			break;						
		}	
			
	}
	
	public void render(GLSpriteBatcher spriteBatcher) {

		// On game over, a dark plate 5% larger than the counter is drawn underneath it.
		if (screen.state == GLScreen.GAME_OVER)
			spriteBatcher.drawTexture(
					Assets.buttonTR,
					pos.x,
					pos.y,
					size.x * scaling.x * 1.05f,
					size.y * scaling.y * 1.05f,
					0,
					false,
					false,
					plateColor);

		spriteBatcher.drawSprite(this);

			for (Particle2D p : ticks)
				if (p.active) 
					spriteBatcher.drawSprite(p);
		
		// At 100 or more, a marker tinted like the last tick replaces the number; otherwise the
		// number is zero-padded, so 7 shows as 07.
		if (timer >= 100)
		spriteBatcher.drawTexture(
				Assets.markerTR,
				pos.x,
				pos.y,
				size.x * 0.5f,
				size.y * 0.5f,
				0,
				false,
				false,
				ticks[tickCount - 1].tint);
		else
		Assets.counterFont.drawText(
				spriteBatcher, "" + (timer < 10 ? "0" : "") +  timer,
				pos.x + textPosOffset.x,
				pos.y + textPosOffset.y, 
				fontScaleX, fontScaleY, -16, textColor);

	}

	/**
	 * Called by FXScore with each score. The score is added to levelTime only while timer is under
	 * 100: with levelTime 30 after 10 seconds (timer 20), a score of 5 lifts the timer to 25.
	 */
	public void setHit(int score) {

		gameState = HIT; 
		if (timer < 100)
			levelTime += score;
		
	}
}
