/*
 * Builds a wheel of platforms around a centre stone that carries a GunMan enemy. The wheel itself
 * is invisible and has no collision. It places pfCount Platform objects evenly on a circle of
 * radius 2 * Platform.w and links each platform's anchor to itself. Turning the wheel's angle then
 * carries the anchors round, while Platforms.update springs each platform toward its anchor.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.enemies.GunMan;

public class Wheel extends Platforms {

	public final int maxPFCount = 4;
	public final int minPFCount = 4;
	public int pfCount = maxPFCount;
	Platforms[] pfList;
	public float wheelRadius;

	public Wheel(GLScreen screen, float lastY) {
		super(screen);
		
		type = BgObjects.WHEEL;
		pos.set( world.size.x*0.5f, lastY );
		
		updateOffScreen = true;
		frozen = true;
		passive = true;
		collision = false;
		renderable = false;
		active = true;
		
		Stone tempStone = new Stone( screen, pos.x, pos.y );
		BgObjects.platforms.add(tempStone);
		CharObjects.enemies.add(new GunMan(tempStone));
		
		float minY = pos.y, maxY = pos.y;
		
		// levelStep is 0 while currentLevel * 4 is below 5, and currentLevel - 5 otherwise. With
		// levelStep 0 the call becomes randomMinMax(4, 4).
		float levelStep = Data.currentLevel * 4  < 5? 0: Data.currentLevel - 5;
		pfCount = Tools.randomMinMax( minPFCount,
				minPFCount + (int)( levelStep/ ( Data.levelCount - 5 )));
		pfList = new Platforms[pfCount];
		
		wheelRadius = 2*Platform.w;
		
		// With 4 platforms each step is 90 degrees, starting from the point (0, wheelRadius) above
		// the centre.
		float angleStep = 360f/pfCount;
		
		for (int i=0; i<pfCount; i++) {
			dir.set( 0, wheelRadius ).rotate( angleStep * i ).add( pos );
			BgObjects.platforms.add(pfList[i] = new Platform( screen, dir.x, dir.y, Platforms.WHEEL ));
			
			pfList[i].anchor.linkTo( this );
			pfList[i].anchor.inheritRotation = false;
			Log.d("wheel create", i+" anchorPos "+pfList[i].anchor.pos+" linkPos "+pfList[i].anchor.linkOffsetPos );

			if (dir.y<minY) minY=dir.y;
			else if (dir.y>maxY) maxY=dir.y;
			Log.d( "wheel create", i + " dir " + dir + " yTop " + maxY + " yBtm " + minY );
		}

		// The box spans the whole world width and 1.25 radii above and below the centre.
		boundingBox.origin.set( 0, pos.y + wheelRadius*1.25f );
		boundingBox.ending.set( world.size.x, pos.y - wheelRadius*1.25f );

		angle = 0;
		angleVel = 10;
		Log.d( "wheel create", ID + " pos " + pos +" pfCount" + pfCount );
		Log.d( "wheel create", ID + " bbOrigin " + boundingBox.origin +" bbEnding" + boundingBox.ending );
	}

	@Override
	public void update(float deltaTime) {
		// only rotate while on screen
		if ( !screen.spriteBatcher.checkOffScreen(this, world.camera) ) {
			angle += angleVel*deltaTime;
		}
	}
}
