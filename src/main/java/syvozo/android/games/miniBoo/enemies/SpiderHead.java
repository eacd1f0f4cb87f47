/*
 * Builds a spider's head as an enemy hung from a Spider body, with eight swinging SpiderLeg
 * children that it updates and draws itself. The constructor places the head at the bottom edge of
 * the body and links it to the body. It then creates the legs, which read the head's size and
 * scaling, so those must be set first. Each update turns the head by its horizontal offset from
 * the camera's half width, and deactivates the body once the head goes inactive.
 */
package syvozo.android.games.miniBoo.enemies;

import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;

public class SpiderHead extends Enemies 
{
	SpiderLeg[] spiderLegs = new SpiderLeg[8];
	Circle circle;
	
	public SpiderHead(Spider body)
	{
		super(body.screen, false);
		
		texRegion = Assets.spiderHeadTR;
		size.set(texRegion.width, texRegion.height).divide(screen.unitScale);		
		scaling.set(1.25f, 1.25f);
		pivot.set(0,0.45f);
		pos.set(body.pos.x, body.pos.y - body.size.y*0.5f);
		
		linkTo(body);
		
		// Legs 0–3 sit on one side and legs 4–7 are mirrored. The ID picks one of four vertical
		// steps down the head, and each start angle lies inside its min–max range.
		spiderLegs[0] = new SpiderLeg(this, false, -140f, -110f,-140f, 0);
		spiderLegs[1] = new SpiderLeg(this, false, -105f, -85f,-85f, 1);
		spiderLegs[2] = new SpiderLeg(this, false, -80f, -60f,-80f, 2);
		spiderLegs[3] = new SpiderLeg(this, false, -55f, -15f,-15f, 3);	
		spiderLegs[4] = new SpiderLeg(this, true, -140f, -110f,-110f, 4);
		spiderLegs[5] = new SpiderLeg(this, true, -105f, -85f,-105f, 5);
		spiderLegs[6] = new SpiderLeg(this, true, -80f, -60f,-60f, 6);
		spiderLegs[7] = new SpiderLeg(this, true, -55f, -15f,-55f, 7);
		
		bounds = circle = new Circle(pos.x, pos.y - size.y*scaling.y*0.5f,size.x*scaling.x*0.35f);
		bounds.linkTo(this);
		
		maxHits = 50;
		
		collision = true;
		passive = true;
		updateOffScreen = true;
		active = true;
		
		init();
		
		// Reapplied after init() so the head always ends construction at 1.25 scaling, whatever
		// init() set.
		scaling.set(1.25f, 1.25f);
	}

	@Override public void update(float deltaTime) 
	{
		super.update(deltaTime);
		
		if(!active)
		{
			parent.active = false;
		}
		else
		{
			// The turn is twice the offset from camera.halfWidth on every update, so it
			// accumulates while the head stays off that line.
			angle += (pos.x - world.camera.halfWidth)*2f;
				
			
			// Legs are updated only while both box tests against the camera hold. render() uses
			// the same test, so a leg is never drawn without being updated.
			if(( boundingBox.ending.y - size.y< world.camera.origin.y) && (boundingBox.origin.y + size.y> world.camera.end.y))
			{
				for(SpiderLeg sl:spiderLegs)
				{
					sl.update(deltaTime);			
				}
			}
		}
	}

	@Override public void checkMaxSpeed() {}
	@Override public void checkSleep() {}	

	/**
	 * The legs are submitted to the batcher before the head sprite.
	 */
	@Override
	public void render(GLSpriteBatcher spriteBatcher) 
	{
		if(( boundingBox.ending.y - size.y < world.camera.origin.y) && (boundingBox.origin.y + size.y> world.camera.end.y))			
		{
			for(SpiderLeg sl:spiderLegs)
			{
				sl.render(spriteBatcher);			
			}
		}
	    
		spriteBatcher.drawSprite(this);
	}

}
