/*
 * A breakable platform that stays in place and cannot be dragged; its FROZEN move type means it
 * gets no anchor. It owns a Sugar bonus. Its update wraps the Platforms state machine: once the
 * BOING hits pass maxHits it hides, drops collision, places the bonus and plays the crash sound.
 * After maxDeadTime in DEAD it reappears and grows back to full scale during ENTER before
 * collision returns.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.bonusObjects.Sugar;
import syvozo.android.games.miniBoo.fx.FXMiniHit;

public class Stone extends Platforms {

	Capsule cap = new Capsule(); //make shape

	public static float w = Assets.stoneTR.width/32f;
	public static float h = Assets.stoneTR.height/32f;
	float maxDeadTime = 2f, maxEnterTime = 0.25f;
	public Stone(GLScreen screen, float x, float y) {
		super(screen);
		
		type = BgObjects.STONE;
		moveType = FROZEN;

		hitColor.set(1.0f, 1.0f, 1.0f, 1.0f).sub( 0.18181818181818f, 0.92941176470588f, 1.0f, 1f );
		
		texRegion = Assets.stoneTR;
		size.set( w, h );
		mass = size.x * size.y;
		inverseMass = 1 / mass;

		cap.pos.set( pos );
		cap.radius = size.y * 0.35f;
		cap.pos1.set( pos.x - (size.x * 0.5f - cap.radius), pos.y );
		cap.pos2.set( pos.x + (size.x * 0.5f - cap.radius), pos.y );
		cap.length = cap.pos2.distance( cap.pos1 );

		bounds = cap;
		bounds.linkTo( this );

		frozen = false;
		movable = false; //not draggable
		passive = true;
		
		defaultColor.set(0.69019607843137f, 0.76078431372549f, 0.77647058823529f, 1.0f);
		
		bonusType = BonusObjects.SUGAR;
		// The Sugar gets a random value from 0 to 2 and joins the shared bonus list. It is placed
		// by bonus.init only when the stone breaks.
		BonusObjects.bonus.add(bonus = new Sugar(world, pos.x, pos.y, random.nextInt(3)));
		
		init(x, y);
		Log.d( "stone INIT", ID + " pos "+" moveType "+moveType+" bonusType "+bonus.scoreType 
				+ " pos " + pos );
	}
	
	@Override
	public void init (float x, float y) {
		if ( random.nextFloat() > 0.5f ) flipX = true;
	
		// pin1 is sized before super.init, which makes it active.
		pin1.size.x = pin1.size.y = cap.radius*2;
		
		super.init(x,y);
		
		gameState = 0;
		maxHits = 3;
		
		Log.d( "stone INIT", ID + " pos "+" moveType "+moveType+" bonusType "+bonus.scoreType 
				+ " pos " + pos+" anchor "+(anchor == null ? false : true) );
	}

	@Override
	public void update(float deltaTime) {
		float tempScale = 1;
		switch (gameState) {
		// A broken stone stays hidden for maxDeadTime, 2 s. It then respawns into ENTER with its
		// hits reset, falling through.
		case DEAD:
			// Platforms.update does nothing while DEAD, so the dead timer is advanced here.
			stateTime += deltaTime;
			if (stateTime > maxDeadTime) {
				gameState = ENTER;
				hitCounter = 0;
				stateTime = 0;
				renderable = true;
				
				FXMiniHit.init(this, 1, deltaTime);
				tint.set(defaultColor);
			} else {
				return;
			}
			// respawned: continue with the enter state
			
		case ENTER:
			if (stateTime > maxEnterTime) {
				gameState = 0;
				stateTime = 0;
				collision = true;
			} else {
				// Cubic ease-out of the scale. At stateTime 0.125 of 0.25 it gives 1 - 0.5^3 =
				// 0.875.
				tempScale = 1-stateTime/maxEnterTime;
				tempScale = 1-tempScale*tempScale*tempScale;
			}
			scaling.x = scaling.y = tempScale;
			super.update(deltaTime);
			break;
			
		case BOING:
			// Checked before super.update adds this hit. With maxHits 3 and only BOING hits
			// counted, four hits raise hitCounter to 4 and the fifth breaks the stone.
			if (hitCounter>maxHits) {
				collision = false;
				renderable = false;
				gameState = DEAD;
				angle = 0;
				stateTime = 0;
				
				FXMiniHit.init(this, 1, deltaTime);
				
				// Only an inactive bonus is placed, so a Sugar that is still live is not moved.
				if ( bonus!=null && !bonus.active) {
					bonus.init(pos);
				}
				
				if (Data.soundEnabled) Assets.stoneCrashSound.play(1f);
				
				Log.d("stone update", ID+" stone kaputt "+" type "+type+" moveType "+moveType );
			}
			Log.d("stone update"," HIT "+" hitCounter "+hitCounter );
			super.update(deltaTime);
			break;

		default:
			super.update(deltaTime);
		}
	}

}
