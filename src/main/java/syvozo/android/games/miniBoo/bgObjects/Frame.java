/*
 * Builds the static decorative frame around the play area as a list of frozen, non-colliding
 * sprite particles. There is a row of edge tiles along the bottom, a column of tiles up each side
 * with end caps, and an arch of eleven pieces on top. All pieces share one tint: half the world's
 * global tint, at full alpha and half saturation.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.levels.Level;

public class Frame extends Layer {
	Particle2D p;
	final Vector4D frameTint = new Vector4D();
	
	public Frame(GLScreen screen) {
		super(screen);
		camera = ((Level) world).cameraFrame;
		// The frame is 90% of the world height when the world is taller than two camera heights,
		// and 95% otherwise.
		if (world.size.y > world.camera.height*2)
			size.y = world.size.y*.9f;
		else
			size.y = world.size.y*.95f;		
		pos.x = world.pos.x;
		pos.y = size.y*.5f;
		Log.d("frame gen", " size "+size+" pos "+pos);
		Log.d("frame gen", " *****************************************************************************************************");
		
		frameTint.set(world.globalTint).scale(0.5f);
		frameTint.a = 1f;
		frameTint.saturation(0.5f);
		
		// bottom edge
		int count = (int) Math.ceil(size.x/(Assets.frameRandTR.width/screen.unitScale));
		// The tiles are centered: with a width of 10 and a tile width of 3, count is 4, the row
		// spans 12 and starts at x = -1.
		float y=Assets.frameRandTR.height/screen.unitScale*.5f, x=size.x*.5f-Assets.frameRandTR.width/screen.unitScale*count*.5f;
		for (int i=0; i<count; i++){
			objectList.add(p = new Particle2D()); 
			p.texRegion = Assets.frameRandTR;
			p.angle = 180;
			p.size.set(p.texRegion.width , p.texRegion.height).divide(screen.unitScale);
			p.pos.set(x+i*p.size.x+p.size.x*.5f, y);				
		}
		
		// left and right edges
		y=p.size.x*.5f;
		// The side columns cover the frame height minus its width, and each tile step adds
		// p.size.x because the tiles are turned 90 degrees.
		count = (int) Math.ceil((size.y-size.x)/(Assets.frameRandTR.width/screen.unitScale));
		for (int i=0; i<count; i++) {
			objectList.add(p = new Particle2D()); 
			p.texRegion = Assets.frameRandTR;
			p.angle = 90;
			p.size.set(p.texRegion.width , p.texRegion.height).divide(screen.unitScale);
			p.pos.set(p.size.y*.5f, y);				
			
			objectList.add(p = new Particle2D()); 
			p.texRegion = Assets.frameRandTR;
			p.angle = 90;
			p.size.set(p.texRegion.width , p.texRegion.height).divide(screen.unitScale);
			p.pos.set(size.x-p.size.y*.5f, y);
			p.flipY = true;
			
			y+=p.size.x;
		}
		y = y - p.size.x*.5f + Assets.frameEndTR.width/screen.unitScale*.4f;
		
		objectList.add(p = new Particle2D()); 
		p.texRegion = Assets.frameEndTR;
		p.angle = 90;
		p.size.set(p.texRegion.width , p.texRegion.height).divide(screen.unitScale);
		p.pos.set(p.size.y*.5f, y);
		
		objectList.add(p = new Particle2D()); 
		p.angle = 90;
		p.texRegion = Assets.frameEndTR;
		p.size.set(p.texRegion.width , p.texRegion.height).divide(screen.unitScale);
		p.pos.set(size.x-p.size.y*.5f, y);
		p.flipY = true;
			
		y+=p.size.x;
		
		// arch on top
		count=11;
		
		for (int i = 0; i<count; i++) {
			objectList.add(p = new Particle2D()); 
			p.texRegion = Assets.frameBogenTR;
			p.size.set(p.texRegion.width , p.texRegion.height).divide(screen.unitScale);
			// Angles run from 0 to -180 in steps of -18. Each piece sits on a half circle around
			// the top center, whose radius is size.x/2 minus half the piece's thickness, and the
			// extra 90 degrees turns the piece tangent to the curve.
			p.angle = -180f/(count-1)*i;
			p.pos.set(-size.x*.5f + p.size.y*.5f, 0).rotate(p.angle).add(size.x*.5f, y + p.size.x*.5f);
			p.angle += 90;
		}
		
		
		for (Particle2D obj : objectList) {
			obj.collision = false;
			obj.passive = true;
			obj.frozen = true;
			obj.active = true;
			obj.updateShape();
			obj.tint.set(frameTint);
		}
	}
}
