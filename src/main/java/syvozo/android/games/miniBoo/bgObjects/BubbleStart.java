/*
 * Draws the bubble start marker and owns the platform beneath it, which starts at half size and
 * grows back to full width over time. The constructor adds that platform to BgObjects.platforms
 * and registers the marker in the world's object list under the next world ID.
 */
package syvozo.android.games.miniBoo.bgObjects;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.charObjects.MiniBubble;

public class BubbleStart extends Particle2D {

	float platformScaleTime = 1f;
	
	public Platform startPlatform;
	
	public BubbleStart(GLScreen screen,float x, float y) {
		super(screen);
		texRegion = Assets.bubbleStartTR;
		pos.set(x,y);
		active = true;
		
		frozen = true;
		
		BgObjects.platforms.add(startPlatform = new Platform(screen, x, y+Platform.h*.25f));
		startPlatform.size.scale(.5f);
		// The growth rate per second is a quarter of the full size, so the width goes from w/2 to
		// w in about two seconds.
		startPlatform.dataCH_2D.set((Platform.w*.5f)*.5f,(Platform.h*.5f)*.5f);
		
		world.objectList[ID = world.IDcounter++] = this;
	}
	
	@Override
	public void update(float deltaTime) {
		// grow the start platform back to full width
		if (CharObjects.miniBubble.gameState == MiniBubble.START || startPlatform.spiderPF || 
				startPlatform.size.x>=Platform.w)
			return;
		
		startPlatform.size.addScaled(startPlatform.dataCH_2D, deltaTime);				
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		if (!startPlatform.offScreen) {
			// The texture is drawn twice, half a width to the left and half a width to the right
			// of pos.x, and the second copy is mirrored.
			spriteBatcher.drawTexture(texRegion, pos.x-texRegion.width/32f*.5f, pos.y, texRegion.width/32f, texRegion.height/32f, 0, false, false);
			spriteBatcher.drawTexture(texRegion, pos.x+texRegion.width/32f*.5f, pos.y, texRegion.width/32f, texRegion.height/32f, 0, true, false);
		}
	}	
}
