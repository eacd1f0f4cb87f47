/*
 * A text toggle panel. When the underlying touch panel reaches state 3, update flips on and resets
 * the state; render then shows the ON or OFF label.
 */
package syvozo.android.games.miniBoo.items;

import android.util.Log;

import syvozo.android.gamelib.gameObjects.Touchpanel2D;
import syvozo.android.gamelib.gfx.GLFont;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;

public class StatsPanel extends Touchpanel2D{
	
	static String textON = " s t a t s   O N ";
	static String textOFF = " s t a t s   O F F ";
	
	public StatsPanel(GLScreen screen, float x, float y, GLFont font){
		super(screen, x, y, font, textOFF);
		// Replaces the y passed in, so the panel always sits at one eighth of the camera height.
		this.pos.y = this.screen.camera.height * 0.125f;
		this.bounds.set(this.pos);
	}

	@Override
	public void update(float deltaTime){
		super.update(deltaTime);
		// State 3 is handled once per toggle; resetting to 0 stops it flipping again on the next
		// frame.
		if (this.gameState == 3){
			Log.d("spanel", " on/off " + on);
			this.on = !this.on;
			this.gameState = 0;
			this.stateTime = 0;
		}
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher){
		if (this.label != null){
			if (on)
				font.drawText(spriteBatcher, textON, this.pos.x - this.size.x * 0.5f , this.pos.y , 1, 1);
			else
				font.drawText(spriteBatcher, textOFF, this.pos.x - this.size.x * 0.5f , this.pos.y , 1, 1);
		}
		else if (this.texRegion != null)
			spriteBatcher.drawSprite(this);
	}
}
