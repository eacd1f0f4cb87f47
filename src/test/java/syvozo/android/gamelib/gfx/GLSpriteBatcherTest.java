/*
 * Checks two separate things: where a batched sprite's floats land in the batcher's vertex buffer,
 * and the texture coordinates a region keeps when it is rotated by zero degrees.
 */
package syvozo.android.gamelib.gfx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;

public class GLSpriteBatcherTest {

	static final float E = 1e-4f;
	final GLTextureRegion region = new GLTextureRegion(64, 0, 32, 32);

	@Test
	public void eachSpriteIsWrittenWhereItIsDrawnInItsOwnTint() {
		// no camera: nothing is culled; a sprite is 4 vertices of x,y, r,g,b,a, u,v
		GLSpriteBatcher batcher = new GLSpriteBatcher(null, 2, true, true);
		batcher.startBatch();
		batcher.drawTexture(region, new Vector2D(1, 1), new Vector2D(2, 2), 0, false, false, new Vector4D(1, 0, 0, 1));
		// The second sprite starts at float 32, after the first sprite's 4 vertices of 8 floats.
		// Centred at (5, 5) with size 2, its top-left corner is (4, 6).
		batcher.drawTexture(region, new Vector2D(5, 5), new Vector2D(2, 2), 0, false, false);

		// the second sprite's top-left corner, then its colour
		assertEquals(4, batcher.verticesBuffer[32], E);
		assertEquals(6, batcher.verticesBuffer[33], E);
		// Indices 34 and 35 hold its red and green. Green 1 shows that the first sprite's red
		// tint, which has green 0, did not carry over.
		assertEquals(1, batcher.verticesBuffer[34], E);
		assertEquals(1, batcher.verticesBuffer[35], E);
	}

	@Test
	public void aRegionTurnedByNoAngleKeepsItsPlaceOnTheSheet() {
		region.rotate(0);
		// Each expected value is a pixel coordinate divided by 512: 64/512 = 0.125, 96/512 =
		// 0.1875 and 32/512 = 0.0625.
		assertEquals(0.125f, region.u1, E);
		assertEquals(0, region.v1, E);
		assertEquals(0.1875f, region.u2, E);
		assertEquals(0.0625f, region.v2, E);
	}
}
