/*
 * Swings one spider leg sprite back and forth between two angles relative to its head, restarting
 * its animation at one end of each swing. The constructor places the leg on the head from the
 * head's size, its scaling and the leg ID. A mirrored leg moves to the other side, with its angle
 * range negated and swapped. Each update clamps and reverses the swing, advances it, then adds the
 * head's angle, since rotation is not inherited.
 */
package syvozo.android.games.miniBoo.enemies;

import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;

public class SpiderLeg extends Particle2D 
{
	public float minAngle = -75, maxAngle = -15;
	boolean moveUp = false;
	SpiderHead head;
	float localAngle;
	
	public SpiderLeg(SpiderHead head, boolean mirror, float minAngle, float maxAngle, float startAngle, int ID)
	{		
		super(head.screen);
		
		this.head = head;
		this.ID = ID;
		
		pos.x = head.pos.x - (head.size.x*head.scaling.x*0.40f);
		// With a scaled head height of 2, ID 6 gives ID % 4 = 2, so y = head.y - 0.5 - 0.4.
		pos.y = head.pos.y - head.size.y*head.scaling.y*0.25f  - ((head.size.y*head.scaling.y*0.1f)*(ID % 4) );
		// Set from the unmirrored range, so it starts negative for every leg; -140 and -110 give
		// -60 per second of deltaTime.
		angleVel = (minAngle-maxAngle)*2;
		
		// Mirroring -140..-110 with start -110 gives the range 110..140 with start 110.
		if(mirror)
		{
			pos.x +=  (head.size.x*head.scaling.x*0.8f);
			float flip = minAngle;
			minAngle = -maxAngle;
			maxAngle = -flip;
			startAngle = -startAngle;
		}
		
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
		
		flipX = mirror;		
		anim = Assets.spiderLegAnim;
		texRegion = Assets.spiderLegTR;
		
		size.set(texRegion.width, texRegion.height).divide(screen.unitScale);
		pivot.set(0f,0.5f);
		
		linkTo(head);
		localAngle = startAngle;
		inheritRotation = false;
		
		
		scaling.set(head.scaling);
		
		
		updateOffScreen = true;
		
		active = true;
	}

	private float flip (float flipAngle)
	{
		
		if(flipAngle < -90)
		{
			flipAngle = 90 - (flipAngle - 90);
		}
		
		return flipAngle;
	}
	
	@Override 
	public void update(float deltaTime) 
	{
		// The clamp runs before the step, so the angle can pass a bound by up to one step for one
		// frame.
		if(localAngle < minAngle)
		{
			localAngle = minAngle;
			angleVel = -angleVel;
						
			if(flipX)
			{
				stateTime = 0f;
			}
			
			size.set(texRegion.width, texRegion.height).divide(screen.unitScale);
		}		
		else if(localAngle > maxAngle)
		{
			localAngle = maxAngle;
			angleVel = -angleVel;			
			
			if(!flipX)
			{
				stateTime = 0f;				
			}
		}
		
		localAngle += angleVel * deltaTime;
		// Added by hand because inheritRotation is off, so the leg follows the head's turn plus
		// its own swing.
		angle = (parent.angle+localAngle);
		
		texRegion = anim.getKeyFrame(stateTime, 1);
		size.set(texRegion.size);
		
		super.update(deltaTime);
	}

	@Override 
	public void render(GLSpriteBatcher spriteBatcher) 
	{					
		spriteBatcher.drawSprite(this);
	}

}
