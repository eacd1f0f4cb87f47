package syvozo.android.gamelib.gameObjects;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLFont;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.gamelib.shapes.Shape2D;

/**
 * A touchable panel that draws either a text label or a texture. Releasing a touch inside it sets
 * PAUSE.
 */
public class Touchpanel2D extends GameObject {

	public final Circle touchCircle;
	public boolean on = true;
	public float zoom = 1;

	public String label;
	public GLFont font;

	// -----------------------------------------
	/**
	 * 
	 * @param s
	 *            screen
	 * @param x
	 *            position x [gameUnits]
	 * @param y
	 *            position y [gameUnits]
	 * @param f
	 *            font used to draw the label
	 * @param l
	 *            label text
	 */
	public Touchpanel2D(GLScreen s, float x, float y, GLFont f, String l) {
		this(s);
		font = f;
		pos.set(x, y);
		label = l;
		// Width is glyphWidth times the character count: 8 characters of width 0.5 make 4 units. f
		// and l must not be null.
		size.set(font.glyphWidth * label.length(), font.glyphHeight);
		updateShape();
		// The hit area is 25% larger than the drawn size in each direction.
		bounds.set(x, y, size.x * 1.25f, size.y * 1.25f);
	} // ---end of Touchpanel2D---

	// -----------------------------------------

	/**
	 * 
	 * @param s
	 *            screen
	 * @param x
	 *            position x [gameUnits]
	 * @param y
	 *            position y [gameUnits]
	 * @param t
	 *            source pic
	 */
	public Touchpanel2D(GLScreen s, float x, float y, GLTextureRegion t) {
		// Texture pixels are converted to game units: 64 px at unitScale 32 gives 2 units.
		this(s, x, y, t.width / s.unitScale, t.height / s.unitScale);
		this.texRegion = t;

	} // ---end of Touchpanel2D---

	// -----------------------------------------
	/**
	 * 
	 * @param s
	 *            screen
	 * @param x
	 *            x - position
	 * @param y
	 *            y - position
	 * @param w
	 *            width in gameUnits
	 * @param h
	 *            height in gameUnits
	 * @param t
	 *            source pic
	 */
	public Touchpanel2D(GLScreen s, float x, float y, float w, float h,
			GLTextureRegion t) {
		this(s, x, y, w, h);
		this.texRegion = t;

	} // ---end of Touchpanel2D---

	// -----------------------------------------

	/**
	 * 
	 * @param s
	 *            screen
	 * @param x
	 *            x - position
	 * @param y
	 *            y - position
	 * @param w
	 *            width in gameUnits
	 * @param h
	 *            height in gameUnits
	 */
	public Touchpanel2D(GLScreen s, float x, float y, float w, float h) {
		this(s);
		pos.set(x, y);
		size.set(w, h);
		updateShape();
	}

	// -----------------------------------------
	/**
	 * 
	 * @param s
	 *            screen
	 */
	public Touchpanel2D(GLScreen s) {
		super(s);
		type = TOUCHPANEL;

		// Finger radius of 2.5 divided by unitScale.
		touchCircle = new Circle(pos, 2.5f / s.unitScale);
		updateShape();

		// Null label means the texture is rendered instead.
		label = null;
		collision = true;
		updateOffScreen = true;
	} // ---end of Touchpanel2D---

	// -----------------------------------------
	@Override
	public void init(float x, float y) {

		pos.set(x, y);
		updateShape();
		// Circle bounds keep their own shape. Any other type is reset to the enlarged box.
		if (bounds.type != Shape2D.CIRCLE) {
			bounds.set(x, y, size.x * 1.25f, size.y * 1.25f);
		}
		init();
		Log.d("touchp", " init" + ID);

	} // ---end of init---

	// -------------------------------------------------------------

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		// Touch is only handled in RUNNING, so it is ignored during enter and exit transitions and
		// after a release sets PAUSE.
		if (gameState == World2D.RUNNING) {

			if (screen.touchDown || screen.touchMove || screen.touchUp) {
				touchCircle.set(screen.touchPoint);
				bounds.set(pos);

				if (gameState == World2D.PAUSE)
					gameState = World2D.RUNNING;

				if (Detector2D.checkDistance(bounds, touchCircle)) {
					if (screen.touchUp) {
						// After this, the panel stops reacting to touch until its state is set
						// back to RUNNING. stateTime restarts so the pause can be timed.
						gameState = World2D.PAUSE;
						stateTime = 0;
						touchUp();
					} else {
						touchDown();
					}

				} else
					tint.set(touchUpColor);

			}
		}

	} // ---end of update---

	// -----------------------------------------

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		// A label takes priority over a texture.
		if (label != null) {
			// Text starts half its width left of pos, so it is centred horizontally.
			font.drawText(spriteBatcher, label, pos.x - size.x * 0.5f, pos.y,
					1, 1, tint);
		} else if (texRegion != null) {
			spriteBatcher.drawSprite(this);
		}
	}

	// -------------------------------------------------------------
	public void touchDown() {
		tint.set(touchDownColor);
	} // ---end of touchDown---

	// -------------------------------------------------------------
	public void touchUp() {
		tint.set(touchUpColor);
	} // ---end of touchUp---

} // ---end of class---
