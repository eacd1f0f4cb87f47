/*
 * A stone platform that spins when hit. Its update turns acc into an angular velocity, the ROTATE
 * case of Platforms.update turns that into angle, and the spin is then damped each frame. It
 * shares Stone's capsule shape, hit tint and Sugar bonus setup, but has no break or respawn
 * handling.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.bonusObjects.Sugar;

public class StoneRotate extends Platforms {

	Capsule cap = new Capsule(); //make shape

	public static float w = Assets.stoneRotateTR.width/32f;
	public static float h = Assets.stoneRotateTR.height/32f;
	float maxDeadTime = 2f, maxEnterTime = 0.25f;
	float angleSpeed;
	
	public StoneRotate(GLScreen screen, float x, float y) {
		super(screen);
		
		type = BgObjects.STONE_ROTATE;
		moveType = ROTATE;

		hitColor.set(1.0f, 1.0f, 1.0f, 1.0f).sub( 0.18181818181818f, 0.92941176470588f, 1.0f, 1f );
		
		texRegion = Assets.stoneRotateTR;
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
		
		defaultColor.set(1.0f, 1.0f, 1.0f, 1.0f);
		
		bonusType = BonusObjects.SUGAR;
		BonusObjects.bonus.add(bonus = new Sugar(world, pos.x, pos.y, random.nextInt(3)));
		
		init(x, y);
		Log.d( "stoneRotate INIT", ID + " pos "+" moveType "+moveType+" bonusType "+bonus.scoreType 
				+ " pos " + pos );
	}
	
	@Override
	public void init (float x, float y) {
		if ( random.nextFloat() > 0.5f ) flipX = true;
	
		pin1.size.x = pin1.size.y = cap.radius*2;
		
		super.init(x,y);
		
		gameState = 0;
		// Platforms.init(moveType) gave ROTATE a random spin of 8 to 12. Clearing it here makes
		// the stone start still.
		angleVel = 0;
		angleOffset = -90;
		setOrientation(0, angleOffset);
		setOrientation = true;
		setOrientationOffset = true;
		
		maxHits = 3;
		
		Log.d( "stoneRotate INIT", ID + " pos "+" moveType "+moveType+" bonusType "+bonus.scoreType 
				+ " pos " + pos+" anchor "+(anchor == null ? false : true) );
	}

	@Override
	public void update(float deltaTime) {
		
		switch (gameState) {
		
		// This runs before super.update, which turns HIT into SPRING or the earlier state, so all
		// three hit states are seen here. The sign of acc.y picks the direction and acc.x sets the
		// amount: acc.x 0.2 with acc.y -0.5 gives angleVel -100.
		case HIT:
		case BOING:
		case SPRING:
			if (acc.y<0) angleSpeed = -500;
			else angleSpeed = 500;
			angleVel = acc.x * angleSpeed;
			Log.d("stoneRotate update"
					," HIT dot "+acc.y+" dir "+dir+" orientation "+orientation
					);
			Log.d("stoneRotate update", " HIT tangent dot "+acc.x
					+" dir "+dir+" orintTangent "+-orientation.y+"/"+orientation.x
					);
			
			Log.d("stoneRotate update"," HIT SPRING "
					+" angleVel "+angleVel
					+" orientation "+orientation
			);	
			break;
		default:
			break;
		}

		super.update(deltaTime);
		
		// Scaled by world.damping025 every frame, so the spin from a hit fades away.
		angleVel *= world.damping025;
	}
}
