/*
 * Turns a score into rising, fading digits. init first credits the score to the on-screen counter.
 * It then takes one pooled particle per glyph of the score's text, lines the glyphs up centred on
 * the emitter, and gives them a shared sideways drift and an upward speed. FXRegWorld then calls
 * update each frame for particles typed SCORE.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.items.OnScreenItems;

import java.util.ArrayList;
import java.util.List;

public class FXScore {

	static Particle2D p;
	
	static int splashCount = 0;
	static List<GLTextureRegion> trList = new ArrayList<GLTextureRegion>();
	static final Circle collisionCircle = new Circle(0,0,0.5f);
	
	public FXScore() {
	}

	static	int parentID = -1;
	static	float length, factor = 0;
	
	public static void init(Particle2D emitter, float deltaTime) {

		OnScreenItems.counter.setHit(emitter.score);
		
		trList = Assets.font.getGlyphTRList("" + emitter.score);		
		splashCount =  trList.size(); 
		
		// Centre of the first glyph, chosen so the row is centred: for score 25, two glyphs of
		// width w sit at emitter x minus 0.5w and plus 0.5w.
		float x = emitter.pos.x-(1 * Assets.font.widthOnScreen) * splashCount * 0.5f +
				Assets.font.widthOnScreen * 0.5f;
		float xVel = Tools.randomMinMax(-0.1f,0.1f);
		
		for (int i = 0; i < splashCount; i++) {
			
			p =	FXRegWorld.getFreeParticle();
			
			// If the pool runs dry, the loop stops and only the digits placed so far are shown.
			if (p != null) {
					
				p.type = FXRegWorld.SCORE;
				p.angle = 0;
				p.localID = i;
				p.texRegion = trList.get(i); 
				
				p.size.set(Assets.font.widthOnScreen, Assets.font.heightOnScreen * 1.5f);
				p.pos.set( x, emitter.pos.y);
				
				x += Assets.font.widthOnScreen;
				
				p.vel.set(xVel, 3);
				p.tint.set(1, 1, 1, 1);
				
				p.mass =1;
				p.inverseMass = 1/p.mass;
				p.forces.set(0, 0);
				
				p.lifeSpan = 1.5f;
				p.score = emitter.score;
					
				p.age = 0; 
				p.active = true;	
			} else
				break;
		}
	}
	
	public static void update(Particle2D p,float deltaTime) {
		
		p.vel.scale(0.975f);
		// Alpha falls linearly with age, e.g. 0.5 at age 0.75 of the 1.5 lifespan.
		p.tint.a = 1 - (p.age / p.lifeSpan);
		
		p.update(deltaTime);
		
		if (!p.active) {
			p.parent = null;
		}
	}
}
