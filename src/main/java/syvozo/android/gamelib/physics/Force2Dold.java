package syvozo.android.gamelib.physics;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;

/**
 * Old style spring force; spring leaves its result in strength for the caller to add to the
 * velocity.
 */
public class Force2Dold {

	public final Vector2D strength = new Vector2D();

	/**
	 * strength = (p.pos - anchor) * (restLength - k * d²), d being the distance to the anchor: with
	 * restLength 0 it pulls toward the anchor, growing with the cube of the distance. dt is unused.
	 */
	public void spring(Vector2D anchor, Particle2D p, float k, float restLength, float dt) {
		strength.set(p.pos).sub(anchor);
		strength.scale(restLength - k * strength.lengthSqr());
	}
}
