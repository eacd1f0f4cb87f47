/*
 * Draws text as a row of sprites cut from a bitmap font, with one region for each of the 96
 * characters from the space onward. The constructor slices the texture into a grid of equal cells.
 * drawText reuses this one Particle2D for every character: it moves pos, sets texRegion and hands
 * the sprite to the batcher. The overloads set scaling, tint or offset for one call only.
 */
package syvozo.android.gamelib.gfx;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;

import java.util.ArrayList;
import java.util.List;

public class GLFont extends Particle2D {
	public final GLTexture texture;
	/**
	 * Index i holds character 32 + i.
	 */
	public final GLTextureRegion[] glyphs = new GLTextureRegion[96];
	public float glyphWidth;
	public float glyphHeight;
	public float widthOnScreen;
	public float heightOnScreen;
	int offset=0;
	List<GLTextureRegion> trList=new ArrayList<GLTextureRegion>();

	public GLFont(GLScreen screen, final GLTexture texture, int offsetX, int offsetY,
			int glyphsPerRow, int glyphWidth, int glyphHeight) {
		super(screen);
		this.texture = texture;
		// Pixels divided by unitScale, or by 32 without a screen, so 16-pixel glyphs give 0.5
		// units.
		this.size.set(glyphWidth, glyphHeight).divide(screen!=null?screen.unitScale:32);
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		int x = offsetX;
		int y = offsetY;
		this.widthOnScreen = glyphWidth/(screen!=null?screen.unitScale:32);
		this.heightOnScreen = glyphHeight/(screen!=null?screen.unitScale:32);
		this.frozen=true;
		this.passive=true;
		this.collision=false;

		for (int i = 0; i < 96; i++) {

			if (texture != null) {
				this.glyphs[i] = new GLTextureRegion(texture, x, y, glyphWidth, glyphHeight);
			} else {
				this.glyphs[i] = new GLTextureRegion(x, y, glyphWidth, glyphHeight);
			}
			x += glyphWidth;
			// With offsetX 0, 16 glyphs per row and 8-pixel glyphs, x wraps at 128 and y moves
			// down one glyph height.
			if (x == (glyphsPerRow * glyphWidth + offsetX)) {
				x = offsetX;
				y += glyphHeight;
			}
		}
	}
	
	public GLFont(final GLTexture texture, int offsetX, int offsetY,
			int glyphsPerRow, int glyphWidth, int glyphHeight) {
		this(null,texture,offsetX,offsetY,glyphsPerRow,glyphWidth,glyphHeight);
	}

	/**
	 * pos.x starts half a scaled glyph right of x and moves on one scaled glyph per drawn
	 * character. With size.x 0.5 and scaling 2, x = 0 gives centres 0.5, 1.5, 2.5. An index
	 * outside 0 to 95 is skipped without advancing.
	 */
	public void drawText(GLSpriteBatcher batcher, final String text, float x,
			float y) {
		int i=0;
		final int len = text.length();
		this.pos.x = x+this.size.x*this.scaling.x*0.5f;
		this.pos.y = y;
		while (i <len) {
			int c = text.charAt(i) - ' '+offset;
			if (c >= 0 && c <= this.glyphs.length - 1) {
				this.texRegion = this.glyphs[c];
				this.updateShape();
				batcher.drawSprite(this, this.texRegion);
				this.pos.x += this.size.x*this.scaling.x;
			}
			i++;
		}
	}
	
	public void drawText(GLSpriteBatcher batcher, String text, float x,
			float y, float xScale, float yScale) {
		this.scaling.x = xScale;
		this.scaling.y = yScale;
		drawText(batcher, text, x, y);
		// Resets to 1, not to the value held before the call.
		this.scaling.x = this.scaling.y = 1f;
	}

	public void drawText(GLSpriteBatcher batcher, String text, float x,
			float y, float xScale, float yScale, int offset) {
		this.offset = offset;
		this.scaling.x = xScale;
		this.scaling.y = yScale;
		drawText(batcher, text, x, y);
		this.offset = 0;
		this.scaling.x = this.scaling.y = 1f;
	}
	
	public void drawText(GLSpriteBatcher batcher, String text, float x,
			float y, float xScale, float yScale, Vector4D tintColor) {
		this.tint.set(tintColor);
		drawText(batcher, text, x, y, xScale, yScale);
		this.tint.set(1f,1f,1f,1f);
	}


	public void drawText(GLSpriteBatcher batcher, String text, float x,
			float y, float xScale, float yScale, int offset, Vector4D tintColor) {
		this.offset = offset;
		this.tint.set(tintColor);
		// The scale overload called here also resets scaling to 1.
		drawText(batcher, text, x, y, xScale, yScale);
		this.tint.set(1f,1f,1f,1f);
		this.offset = 0;
	}
	
	/**
	 * Ignores offset; an empty string throws from charAt(0).
	 */
	public GLTextureRegion getFirstGlyphTR(final String text){
		int c = text.charAt(0) - ' ';
		if (c >= 0 && c <= this.glyphs.length - 1) {
			return this.glyphs[c];
		}
		return null;
	}
	
	/**
	 * Returns the shared trList, which the next call clears, and leaves out characters without a
	 * glyph.
	 */
	public List<GLTextureRegion> getGlyphTRList(final String text){
		int	i=0;
		final int len = text.length();
		this.trList.clear();
		while (i < len) {
			int c = text.charAt(i) - ' ';
			if (c >= 0 && c <= this.glyphs.length - 1) {
				this.trList.add(this.glyphs[c]);
			}
			i++;
		}
		return this.trList;
	}
}
