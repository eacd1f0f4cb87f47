/*
 * Builds the back scenery layer: a field of flower sprites placed, rotated and scaled at random,
 * and pushed apart as they are added. render retints every visible flower from the world's global
 * tint each frame and culls by its own camera band. Unlike the base layer's render, it does not
 * check for null or inactive children.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.physics.ContactResolver2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.levels.Level;

import java.util.Random;

public class Layer00 extends Layer{

	int borderCount;
	
	float sizeFactor;
	
	Particle2D[] blurBlubs;
	Random random = new Random();

	float yUp,yDown;

	final Vector4D skyColor = new Vector4D(0.3f, 0.2f, 0.1f, 1f);
	final Vector4D groundColor = new Vector4D(0.612f, 0.404f, 0.133f, 1f);
	final Vector4D tintColor = new Vector4D();
	
	Contact2D	contacts = new Contact2D();
	
	int		flowerCount;

	public Layer00(GLScreen screen) {
		super(screen);
		
		camera = ((Level) world).cameraLayer00;
		// The layer is a quarter of the world height, but never shorter than one camera height.
		if (world.size.y*.25f > world.camera.height)
			size.y = world.size.y*.25f;
		else
			size.y = world.camera.height;
		pos.set(world.pos.x, size.y*.5f);
		
		// There is one flower per four square units, so an 8 by 12 layer gets 24 flowers.
		flowerCount = (int) (size.x*size.y*.25f);
		Log.d("layer00 ", "flowersCount "+flowerCount);
		
		Particle2D p;
		for (int i=0; i<flowerCount; i++){
			objectList.add(p = 
		new Particle2D(Tools.randomMinMax(size.x*.1f, size.x*.9f), Tools.randomMinMax(0,size.y), Assets.layer00FlowersTR.width/32f , Assets.layer00FlowersTR.height/32f,  
				Assets.layer00FlowersTR));
			p.ID = i;
			p.angle = Tools.randomMinMax(0, 360f);
			p.size.scale(Tools.randomMinMax(1f, 2f));
			
			mass = size.x;
			inverseMass = 1/mass;

			// The bound's radius is .4 of the flower's scaled width.
			p.bounds = new Circle(p.pos, p.size.x*.4f);
			
			// push the new flower out of overlapping ones
			checkCollision(p);
			p.updateShape();
		}
		
		for (Particle2D obj : objectList) {
			obj.frozen = true;
			obj.active = true;
		}
		Log.d("layer00 gen", "object count---------------------------------"+this.objectList.size());
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {

		tintColor.set(world.globalTint);
		tintColor.a = 1f;
		
		yUp = camera.origin.y+camera.halfHeight;
		yDown = camera.end.y-camera.halfHeight;
		for (Particle2D obj : objectList) {
			if ( (obj.pos.y > yUp) || (obj.pos.y < yDown))
				continue;
			// Flowers marked offScreen keep their old tint but are still drawn.
			if (!obj.offScreen)
				obj.tint.set(tintColor);
			obj.render(spriteBatcher);
		}
	}

	/**
	 * The new flower is already in the list, so the loop skips its own ID and resolves each
	 * overlap, one at a time, against the flowers added before it.
	 */
	private void checkCollision(Particle2D obj) {
		for (Particle2D obj2 : objectList) {
			if (obj2 == null || obj2.ID == obj.ID)
				continue;
			
				if (Detector2D.checkCollision(obj, obj2,
						contacts))
					ContactResolver2D.resolvePenetration(contacts);
		}
	}

}
