/*
 * An on/off button object. On any touch event, update moves a touch circle to the touch point and
 * tests it against the button's bounds. A release inside flips on and restores the normal tint, a
 * press or drag inside tints it red, and any event outside restores the normal tint. render picks
 * the on or off texture region from that flag each frame.
 */
package syvozo.android.gamelib.gameObjects;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Circle;

/**
 * On/Off Button
 *
 */
public class Button2D extends GameObject {

	public final GLScreen screen;
	public boolean on = true;

	public GLTextureRegion offTR, onTR;

	final Circle touchCircle;

	/**
	 * These shadow GameObject's fields of the same names; touchDown and touchUp in this class use
	 * these copies.
	 */
	public final Vector4D touchDownColor = new Vector4D(1, 0, 0, 1);
	public final Vector4D touchUpColor = new Vector4D(1, 1, 1, 1);

	// -----------------------------------------
	public Button2D(GLScreen s, float x, float y, float w, float h,
			GLTextureRegion onTR, GLTextureRegion offTR) {
		super(s, x, y, w, h);
		screen = s;
		this.onTR = onTR;
		this.offTR = offTR;
		type = BUTTON;
		updateShape();

		// The radius is 2.5 divided by the screen's unitScale, for example 0.25 when unitScale is
		// 10.
		touchCircle = new Circle(pos, 2.5f / screen.unitScale);
		collision = true;
		passive = true;
		frozen = false;
		renderable = true;
		on = true;
		active = true;
		updateOffScreen = true;
	} // ---end of Button2D---

	// -----------------------------------------
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		if (screen.touchDown || screen.touchMove || screen.touchUp) {
			touchCircle.set(screen.touchPoint);
			bounds.set(pos);

			// Any touch event brings a paused button back to running.
			if (gameState == World2D.PAUSE)
				gameState = World2D.RUNNING;

			if (Detector2D.checkDistance(bounds, touchCircle)) {
				if (screen.touchUp) {
					// The toggle happens only on release, so holding or dragging over the button
					// never flips it.
					on = (on ? false : true);
					touchUp();
				} else {
					touchDown();
				}

			} else
				touchUp();

		}

	} // ---end of update---

	// -----------------------------------------

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		if (on)
			texRegion = onTR;
		else
			texRegion = offTR;
		super.render(spriteBatcher);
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
