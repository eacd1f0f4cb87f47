/*
 * A bouncy platform using the spring texture, with a capsule collision shape sized from that
 * texture, a jump multiplier of 1.5 and a random horizontal flip on each init.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.games.miniBoo.Assets;

public class Spring extends Platforms {

	Capsule cap = new Capsule(); //make shape

	public Spring(GLScreen screen, float x, float y) {
		super(screen);
		
		type = BgObjects.SPRING;

		// blendColor is still (1,1,1,1) at this point, so hitColor becomes (-0.5, 0, 0.8, 0).
		hitColor.set(blendColor).sub(1.5f, 1.0f, 0.2f, 1f);
		
		texRegion = Assets.springTR;
		size.set( texRegion.width / screen.unitScale,
				texRegion.height / screen.unitScale );
		mass = size.x * size.y;
		inverseMass = 1 / mass;

		cap.pos.set( pos.x, pos.y + size.y * 0.10f);
		// 0.4 * 0.875 makes the radius 0.35 of the height. The end centres are inset by that
		// radius from ±0.35 of the width, so the capsule spans 0.7 of the width.
		cap.radius = size.y * 0.4f * 0.875f;
		cap.pos1.set( pos.x - (size.x * 0.35f - cap.radius), cap.pos.y );
		cap.pos2.set( pos.x + (size.x * 0.35f - cap.radius), cap.pos.y );
		cap.length = cap.pos2.distance( cap.pos1 );

		bounds = cap;
		bounds.linkTo( this );

		jumpMultiplicator = 1.5f;
	
		pin1.size.x = pin1.size.y = cap.radius*2;
		pin2.size.set(pin1.size);
		
		init(x, y);
	}
	
	@Override
	public void init (float x, float y) {
		super.init(x,y);
		
		if ( random.nextFloat() > 0.5f ) flipX = true;
		
		// init runs last in the constructor, so the mass ends at six times the area, not the plain
		// area set there.
		mass = size.x * size.y * 6f;
		inverseMass = 1 / mass;
		
		Log.d( "spring INIT", ID + " pos " + pos + " size " + size );
	}

}
