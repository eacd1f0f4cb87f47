/*
 * Fires a single marker shot from a start position along the emitter's orientation, then resolves
 * it each frame. update damps and moves the shot. It ends the shot at either horizontal world edge
 * or when the shot reaches the player character. In both cases it spawns a hit effect through
 * FXMiniHit if the shot is on screen, and on contact it also knocks the character out.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.charObjects.Mini;

import java.util.ArrayList;
import java.util.List;

public class FXShots {

	static Particle2D p;
	
	static int splashCount = 0;
	static List<GLTextureRegion> trList = new ArrayList<GLTextureRegion>();
	/**
	 * Radius is half the marker texture width divided by 32, e.g. a width of 16 gives 0.25.
	 */
	static final Circle collisionCircle = new Circle(0,0,
										Assets.markerTR.width / 32f * 0.5f);
	
	public FXShots() {
	}

	static	float length, factor = 0;
	
	public static void init(Particle2D emitter, Vector2D startPos, float deltaTime) {

		float x = emitter.pos.x-(1 * Assets.font.widthOnScreen) * splashCount * 0.5f +
				Assets.font.widthOnScreen * 0.5f;
		float xVel = Tools.randomMinMax(-0.1f,0.1f);

		p =	FXRegWorld.getFreeParticle();
		
		if (p != null) {
				
			p.type = FXRegWorld.SHOT;
			p.angle = 0;
			p.texRegion = Assets.markerTR; 
			
			p.size.set(0.5f, 0.5f);
			p.pos.set(startPos);
			
			// Velocity is the orientation vector times 20, so a unit orientation gives speed 20.
			p.vel.set(emitter.orientation).scale(20);
			
			p.tint.set(0, 0, 0, 1);
			
			p.mass =2;
			p.inverseMass = 1/p.mass;
			// Constant downward force equal to the mass, so the shot drops as it travels.
			p.forces.set(0, -1 * p.mass);
				
			p.lifeSpan = 0.5f;	
			p.age = 0; 
			p.active = true;	
		}	
	}
	
	public static void update(Particle2D p,float deltaTime) {
		
		p.vel.scale(FXRegWorld.world.damping025);

		p.update(deltaTime);
		
		// Edge and hit checks run only if the shot is still active after p.update.
		if (p.active) {
			
			if (p.pos.x < 0.1f) {
				
				// x is moved back inside before FXMiniHit.init receives the shot.
				p.pos.x = p.size.x;

				if (!p.offScreen)
					FXMiniHit.init(p);
				
				p.active = false;
				
			} else
				if (p.pos.x > FXRegWorld.world.size.x - 0.1f) {
					if (!p.offScreen) 
						FXMiniHit.init(p);

					p.active = false;
					
				} else
					if (!p.offScreen 
							&& CharObjects.mini.gameState != Particle2D.HIT
							&& CharObjects.mini.gameState != Mini.CATCHED
							&& CharObjects.mini.gameState != Mini.KNOCK_OUT) {

						
						// The character is skipped while already hit, caught or knocked out, so a
						// second knockout can't start on top of one in progress.
						collisionCircle.pos.set(p.pos);
						
						// The character's bounds are moved to its current position before the
						// distance test.
						CharObjects.mini.bounds.pos.set(CharObjects.mini.pos);
						
						if (Detector2D.checkDistance( collisionCircle, CharObjects.mini.bounds)) {
							
							CharObjects.mini.setKnockOut(p);
							FXMiniHit.init(p);
						
							p.active = false;
						} 
			}
		}
	}
}
