/*
 * A banner panel that slides in from just above the screen to rest against the top edge. A touch
 * toggles whether it is drawn.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gameObjects.Touchpanel2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.Assets;

public class MiniBanner extends Touchpanel2D{
	float levelTextSize;
	String level;
	float zoom;

	public MiniBanner(GLScreen screen){
		super(screen, screen.camera.width * 0.5f, screen.camera.height * 0.5f + 32, Assets.patteTR);
		this.level = "Level01";
		this.zoom = 1f;
		
		this.world = screen.world;
		
		this.updateShape();

		this.moveOut = true;
		this.moveIn = true;
		this.fadeOut = false;
		this.fadeIn = false;
	}
	
	@Override
	public void init(){
		// Re-targets the start and end positions only if the banner is inactive or in state 6, so
		// a banner that is showing is not restarted.
		if (!this.active || this.gameState == 6){
			this.endPos.set(this.screen.camera.pos.x, this.screen.camera.height - this.size.y * 0.5f);
			this.startPos.set(this.endPos.x,  this.screen.camera.height + this.size.y * 0.5f);
			this.bounds.set(this.endPos, this.size);
			this.updateShape();
			super.init();
		}
	}
	
	
	@Override	
	public void touchUp(){
		super.touchUp();
		// Each release flips whether the banner is drawn and returns it to state 0.
		this.renderable = !this.renderable;
		this.gameState = 0;
	}
	
	 
}
