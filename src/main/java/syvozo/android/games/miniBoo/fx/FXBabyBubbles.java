/*
 * Keeps a fixed pool of ten FXBabyBubble objects for one BabyBoo and spawns at most one per
 * bubbleRate seconds. update() adds elapsed time and advances the active bubbles, while init()
 * uses that time to start one inactive bubble. render() draws only the active ones.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.BabyBoo;

public class FXBabyBubbles 
{

	static final GLTextureRegion tr = Assets.fxBubbleTR;
	static final Vector2D maxSize = new Vector2D(tr.width/32f, tr.height/32f);
	
	public final int bubbleCount = 10;
	public float bubbleRate = 1, bubbleRateTime = 0;	
	public FXBabyBubble[] bubbles = new FXBabyBubble[bubbleCount];	
	
	BabyBoo babyBoo;

	public FXBabyBubbles(BabyBoo babyBoo)
	{
		for(int i=0; i<bubbleCount; i++)
		{
			bubbles[i] = new FXBabyBubble(babyBoo);
			
			// With bubbleRate 1, each fade-in time falls between 2 and 10.
			bubbles[i].blendTimeIn = Tools.randomMinMax(bubbleRate*2, bubbleRate*10);
			// IDs are the array index, which checkCollisions uses to skip a bubble's own entry.
			bubbles[i].ID = i;
		}
	}

	public void init() 
	{
		if(bubbleRateTime > bubbleRate)
		{			
			for(Particle2D b:bubbles)
			{
				if(!b.active)
				{					
					b.init();
					break;
				}
			}
			
			// The timer resets even when every bubble is active, so a full pool skips that spawn.
			bubbleRateTime = 0;
		}	
	}

	public void update(float deltaTime)
	{
		bubbleRateTime += deltaTime;
				
		for(Particle2D b:bubbles)
		{
			if(b.active)
			{	
				b.update(deltaTime);
			}
		}
	}

	public void render(GLSpriteBatcher spriteBatcher) 
	{	
		for(Particle2D b:bubbles)
		{			
			if(b.active)
			{
				b.render(spriteBatcher);
			}
		}		
	}
}
