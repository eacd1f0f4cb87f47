/*
 * Keeps a fixed pool of 500 effect particles that all the FX classes share. init must run first:
 * it builds every particle and takes the world from the screen. FX init methods then claim
 * inactive slots through getFreeParticle and set a type. update uses that type to send each active
 * particle to its class's update, and render draws the active ones. highestID marks the highest
 * slot handed out since init or reset, so update and render stop scanning past it; reset switches
 * every slot off and drops highestID to 0.
 */
package syvozo.android.games.miniBoo.fx;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;

public class FXRegWorld {

	
	/**
	 * Type codes stored in Particle2D.type and matched in updateType.
	 */
	public static final int 	MINI_HIT = 8000,
								PULL_BUBBLES = 8001,
								
								MINI_TRAIL = 8002,
								BABYBUBBLE = 8003,
								SCORE = 8004,
								GAMEOVER = 8005,
								ENEMY_TRAIL = 8006,
								SHOT = 8007;

	
	static public GLScreen screen;
	static public World2D world;
	static public final int fxCount =  500;
	static public Particle2D[] fxParticle = new Particle2D[fxCount];
	/**
	 * Highest pool index handed out so far; update and render process indices 0 through highestID
	 * inclusive.
	 */
	static private int highestID = 0;
	/**
	 * A single loop counter shared by update, render and getFreeParticle.
	 */
	static int counter = 0;
	static int testActive;
	
	public FXRegWorld() {
		
	}
	
	public static void init(GLScreen scrn) {
		
		screen = scrn;
		world = screen.world;
		highestID = 0;
		
		for (int i = 0; i < fxCount; i++) {
			
			fxParticle[i] = new Particle2D();
			fxParticle[i].ID = i;
			fxParticle[i].active = false;
			fxParticle[i].passive = true;
			fxParticle[i].frozen = false;
			fxParticle[i].collision = false;
		}
		
	}
	
	public static void reset() {
		
		highestID = 0;
		
		for (Particle2D p : fxParticle)
			
			if (p != null)
				p.active = false;
	}
	
	public static final GLTextureRegion[] sugarTR = {
		Assets.fxGreyBubbleTR,Assets.fxGreyBubbleTR,Assets.fxGreyCircleTR};
	
	public static final Vector4D[] sugarColors =  {
		new Vector4D(1.0f,111.0f/255,192.0f/255,1.0f),		// pink
		new Vector4D(141.0f/255,1.0f,111.0f/255,1.0f),		// green
		new Vector4D(111.0f/255,216.0f/255,1.0f,1.0f),		// light blue
		new Vector4D(1.0f,192.0f/255,0.0f,1.0f),			// yellow
		new Vector4D(50.0f/255,50.0f/255,50.0f/255,1.0f),	// black		
	};
	
	public static final GLTextureRegion[] blackDotsTR = {
		Assets.fxBlackDotFillTR,};

	public static void update(float deltaTime) {

		testActive = 0;
		
		counter = 0;
		
		for (Particle2D p : fxParticle) {
			
			if (p != null && p.active) {
				testActive ++;
				updateType(p, deltaTime);
			}
			
			counter++;
			// counter is raised after each slot is handled, so with highestID 3, slots 0 to 3 are
			// processed and the loop stops when counter reaches 4.
			if (counter > highestID)
				break;
		}		
	}
	

	public static void updateType(Particle2D p,float deltaTime) { 
		
		switch (p.type) {
		
		case MINI_HIT: 
			FXMiniHit.update(p, deltaTime);
		break;
		
		case ENEMY_TRAIL: 
			FXEnemyTrail.update(p, deltaTime);
		break;
		
		case SHOT:
			FXShots.update(p, deltaTime);
		break;
		
		case PULL_BUBBLES: 
			FXPullBubbles.update(p, deltaTime);
		break;
		
		case MINI_TRAIL:
			FXMiniTrail.update(p, deltaTime);
		break;
		          
		case SCORE:
			FXScore.update(p, deltaTime);
		break;
		
		case GAMEOVER:
			FXGameOverBubbles.update(p, deltaTime);
		break;
		
		// A type with no case here, BABYBUBBLE among the constants above, is logged and switched
		// off so it gives its slot back.
		default:
			Log.d("fxWorld", " NOTYPE " + p.type + " group " + p.group);
			p.active = false;
		break;		
		}
	}

	public static void render(GLSpriteBatcher spriteBatcher) {	

		counter = 0;
		
		for (Particle2D p : fxParticle) {

			if (p != null && p.active && p.renderable)
				spriteBatcher.drawSprite(p);
			
			counter++;
			
			if (counter > highestID)
				break;
		}
	}
	
	public static Particle2D getFreeParticle() {

		// world state 3: particles come from the screen registry
		if (world.state == World2D.PAUSE) {
			
			return FXRegScreen.getFreeParticle();
		
		} else {
			
			counter = 0;
			
			for (Particle2D p2 : fxParticle) {
				
				if (p2 != null && !p2.active) {

					// counter equals the slot's index here; raising highestID makes the update and
					// render scans reach the new slot.
					if (counter > highestID) {
						
						highestID = counter;
					}
					
					return p2;
				}
				
				counter++;
			}
		}

		// Reached only when all 500 slots are active; callers get null and must check for it.
		Log.d("FXworld", " WARNING no free particle");
		return null;
	}	
}
