/*
 * A touch panel showing " r e a d y ? " in the centre, moved up one glyph height, with the word
 * "Level" drawn one glyph height below it.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gameObjects.Touchpanel2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.games.miniBoo.Assets;

public class Ready extends Touchpanel2D {
	String level;
	float levelTextSize;
	
	
	public Ready(GLScreen screen){
		super(screen, screen.camera.width * 0.5f, screen.camera.height * 0.5f, Assets.font, " r e a d y ? ");
		this.level = "Level01";
		// Width of "Level01" in glyphs, which is 7 glyph widths; render uses half of it to offset
		// "Level" to the left.
		this.levelTextSize = this.font.glyphWidth * this.level.length();
		
		this.pos.y += this.font.glyphHeight;
		this.bounds.set(this.pos);
	}
	
	
	@Override
	public void render(GLSpriteBatcher spriteBatcher){
		super.render(spriteBatcher);
		font.drawText(spriteBatcher, "Level", this.pos.x - this.levelTextSize * 0.5f , this.pos.y - this.font.glyphHeight , 1, 1);
	}
}
