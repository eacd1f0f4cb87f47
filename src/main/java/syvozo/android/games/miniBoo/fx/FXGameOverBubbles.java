/*
 * Bursts bubble particles from an emitter when the game ends, taking them from the FXRegScreen
 * pool and placing them in the camera's view. Each particle then shrinks and fades as it ages.
 * Level-group emitters spawn about one bubble more than their area, and all others spawn one.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;

import java.util.Random;

public class FXGameOverBubbles 
{
	static Particle2D p;
	static float splashCount = 0;
	
	static final Random random = new Random();
	
		
	public static void init(Particle2D emitter, World2D world)
	{	
		float eSize = emitter.size.x * emitter.size.y;
		splashCount = 1;
		
		switch (emitter.group)
		{
			case Particle2D.LEVEL_GROUP:
				
				// An area of 3 gives 4.0, so the loop below runs four times; an area of 3.5 gives
				// 4.5 and five bubbles.
				splashCount = eSize + 1f;
				
			break;
		}		
		
		while(splashCount > 0)
		{						
			p = FXRegScreen.getFreeParticle();
			
			// An empty pool ends the burst early.
			if(p == null)
				break;
			
			p.tint.set(emitter.tint);
												
			p.type = FXRegWorld.GAMEOVER;
			
			p.angleVel = 0;
			p.texRegion = Assets.fxBubbleTR;			
			p.angle = 0;
			
			p.dataCH_2D.set(p.texRegion.width/32f, p.texRegion.height/32f).scale(Tools.randomMinMax(0.25f, 1.25f));
			p.size.set(p.dataCH_2D);
			
			p.mass = p.size.x*p.size.y; 
			p.inverseMass = 1f/p.mass;
			p.forces.set(0, -p.mass);
			p.lifeSpan = p.mass;
			
			// Larger emitters throw bubbles faster, up to half their area, in a random direction.
			p.vel.set(0, Tools.randomMinMax(0.01f, 0.5f*eSize)).rotate(Tools.randomMinMax(0,360));			
			
			// map the emitter height onto the current camera view
			float wrapped = (emitter.pos.y - world.camera.end.y) % world.camera.height;
			// Java's % keeps the sign, so a pos.y below end.y spawns below the screen. For example,
			// y 25 with end.y 20 and height 10 gives ratio 0.5, which is screen y 5.
			float ratio = wrapped / world.camera.height;
			float spawnY = world.camera.height * ratio;
			
			// The unscaled velocity offsets the start point, then the velocity is multiplied by
			// ten for motion.
			p.pos.set(emitter.pos.x, spawnY).add(p.vel);
			p.vel.scale(10f);
			
			p.age = 0;
			p.active = true;
			
			splashCount-=1f;
		}	
	}
		
	
	public static void update(Particle2D p, float deltaTime)
	{
		p.update(deltaTime);
				
		if(p.active)
		{	
			// Size and alpha both fall linearly, from full at age 0 to zero at lifeSpan.
			float factor = 1-p.age/p.lifeSpan;		
			p.size.set(p.dataCH_2D).scale(factor);			
			p.tint.a = factor;											
		}
	}
	
	
	
}
