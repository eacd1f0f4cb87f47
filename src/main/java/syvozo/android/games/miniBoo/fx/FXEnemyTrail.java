/*
 * Emits black dot trail particles behind GRIM and ENEMY emitters from the FXRegWorld pool, and
 * shrinks them as they age. init() spawns about 200 particles per second of deltaTime, each sized
 * by trailTime. update() advances one particle, damps its speed and scales its size down from the
 * base size stored in dataCH_2D. The static fields are scratch state shared across calls.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class FXEnemyTrail 
{
	static int splashCount;
	static float blendFactor = 1f;

	static Particle2D p;
	
	public static void init(Particle2D emitter, float trailTime, float deltaTime)
	{	
		switch (emitter.type)
		{
			case CharObjects.GRIM:
			case CharObjects.ENEMY:
				// At a deltaTime of 0.016 this is 3.2, truncated to 3 particles this frame.
				splashCount = (int) (200f*deltaTime);
			break;
		}
		
		while(splashCount > 0)
		{						
			p = FXRegWorld.getFreeParticle();
			
			// An empty pool ends the burst early.
			if(p == null)
				break;
			
			p.tint.set(1f,1f,1f,1f);
									
			p.type = FXRegWorld.ENEMY_TRAIL;
			
			p.active = true;
			p.passive = true;
			p.frozen = false;
			p.collision = false;
			
			switch (emitter.type)
			{
				case CharObjects.GRIM:
				case CharObjects.ENEMY:
				{				
					p.texRegion = FXRegWorld.blackDotsTR[0];					
					// dataCH_2D keeps the unshrunk size that update() scales down from.
					p.dataCH_2D.set(p.texRegion.width/FXRegWorld.screen.unitScale,
							p.texRegion.height/FXRegWorld.screen.unitScale).scale(Tools.randomMinMax(0.25f, 0.5f)).scale(trailTime);
										
					p.size.set(p.dataCH_2D);
					
					p.mass = p.size.x*p.size.y; 
					p.inverseMass = 1f/p.mass;
					
					p.forces.set(0, -p.mass);
					// Lifespan grows with area, so larger dots last longer.
					p.lifeSpan = 2f*p.mass;					
				
					// Spawns half the emitter's y scaling along its rotated up axis, plus up to
					// 0.1 of jitter on each axis.
					p.pos.set(0, emitter.scaling.y*0.5f).rotate(emitter.angle)
								.add(emitter.pos).add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
					
					p.vel.set(0,0);
					p.tint.set(1f,1f,1f,1f);					
				}break;				
			}
									
			p.group = emitter.type;
			p.age = 0;
			p.active = true;
			
			splashCount--;
		}	
	}
		
	
	public static void update(Particle2D p, float deltaTime)
	{
		p.update(deltaTime);
				
		if(p.active)
		{
			// Velocity loses 2.5% on each update call, independent of deltaTime.
			p.vel.scale(0.975f);
			// Size falls linearly to zero at lifeSpan; at half the lifespan it is half the base
			// size.
			blendFactor = 1 - p.age/p.lifeSpan;
			
			p.size.set(p.dataCH_2D).scale(blendFactor);
		}
	}
	
	private static void initPlatformFX(Particle2D p, Particle2D emitter, float scaleFactor)
	{
		p.texRegion = Assets.fxPollenTR;
		
		p.dataCH_2D.set(p.texRegion.width/32f, 
				p.texRegion.height/32f).scale(Tools.randomMinMax(1.25f, 2.5f)).scale(scaleFactor);							
						
		p.size.set(p.dataCH_2D);
		
		p.mass = p.size.x*p.size.y; 
		p.inverseMass = 1f/p.mass;
		
		p.forces.set(0, -p.mass);
		p.lifeSpan = p.mass;					
	
		p.pos.set(-emitter.vel.x, -emitter.vel.y).normalize().scale(0.25f).add(emitter.pos)
					.add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
		
		p.vel.set(emitter.vel.x, emitter.vel.y).scale(0.1f);					
								
	}	
}
