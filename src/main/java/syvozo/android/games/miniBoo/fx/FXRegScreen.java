/*
 * Keeps a fixed pool of 100 screen-space particles. getFreeParticle hands out the first inactive
 * slot and raises highestID, and update and render scan only up to that index. reset deactivates
 * every slot but keeps the objects, so init must run once first to fill the array.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;

public class FXRegScreen {

	public static final int		fxCount		= 100;
	public static final int		HIT			= 5001;
	/**
	 * Highest slot index handed out since the last reset or init; the loops stop after it.
	 */
	public static int			highestID	= 0;
	public static int			activeParticles			= 0;
	public static int			counter		= 0;

	public static Particle2D[]	fxParticle	= new Particle2D[fxCount];
	public static GLScreen		screen;

	public static void init(GLScreen scr) {
		screen = scr;
		highestID = 0;
		activeParticles = 0;
		for (int i = 0; i < fxCount; i++) {
			fxParticle[i] = new Particle2D();
			fxParticle[i].ID = i;
			fxParticle[i].active = false;
			fxParticle[i].passive = true;
			fxParticle[i].frozen = false;
			fxParticle[i].collision = false;
		}
	}

	public static void reset() {
		highestID = 0;
		for (Particle2D p : fxParticle) {
			if (p != null)
				p.active = false;
		}
	}

	public static void update(float delta) {
		counter = 0;
		for (Particle2D p : fxParticle) {
			if (p != null && p.active) {
				FXRegWorld.updateType(p,delta);
			}

			// With highestID 3, slots 0 through 3 are visited.
			counter++;
			if (counter > highestID)
				break;
		}
	}

	public static void render(GLSpriteBatcher spriteBatcher) {
		counter = 0;
		for (Particle2D p : fxParticle) {
			if (p != null && p.active && p.renderable) {
				spriteBatcher.drawSprite(p);
			}

			counter++;
			if (counter > highestID)
				break;
		}
	}

	public static Particle2D getFreeParticle() {
		counter = 0;

		for (Particle2D p : fxParticle) {
			// Returns the lowest inactive slot, so freed slots near the front get reused first.
			if (p != null && !p.active) {
				if (counter > highestID)
					highestID = counter;
				return p;
			}

			counter++;
		}

		// When all 100 slots are active this returns null, and emitters stop spawning.
		return null;
	}
}
