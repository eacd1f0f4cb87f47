/*
 * A border flower platform sized from its texture, with a circular collision bound. It is mirrored
 * to face inward when it is placed on the left half of the world.
 */
package syvozo.android.games.miniBoo.bgObjects;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;

public class BorderFlower extends Platforms {

	/**
	 * Texture pixels divided by 32 give world units, so a region 64 pixels wide is 2 units wide.
	 */
	public static float w = Assets.borderFlowerTR.width / 32f;
	public static float h = Assets.borderFlowerTR.height / 32f;

	public BorderFlower(GLScreen screen, float x, float y) {
		super(screen);
		type = BgObjects.BORDERFLOWER;
		size.set(w, h);
		mass = (size.x * size.y * 4 * 1);
		inverseMass = 1 / mass;
		texRegion = Assets.borderFlowerTR;
		pivot.set(.15f, .14f);
		// The radius is .4375 of the height, which is .5 times .875.
		bounds = new Circle(x,y, .5f * size.y * .875f);
		
		init(x, y);
	}

	@Override
	public void init(float x, float y) {
		pos.set(x,y);
		// flowers on the left half face the other way
		if (pos.x < world.size.x*.5f) {
			pos.x += .25f;
			flipX = true;
			pivot.x = -pivot.x;
		} else {
			pos.x -= .25f;
		}
		
		bounds.pos.set(pos.x-size.x*pivot.x, pos.y-size.y*pivot.y);
		bounds.linkTo(this);
		active = true;
		pin1.size.x = pin1.size.y = ((Circle)bounds).radius*2f;
		super.init(pos.x,pos.y);
	}
	
}
