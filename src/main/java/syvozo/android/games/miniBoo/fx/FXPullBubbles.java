/*
 * Sprays bubbles along the line from mini toward miniBubble, then shrinks and desaturates them
 * over their life. init places each bubble at a random fraction of that distance and sends it back
 * toward mini with a random push. update fades the bubbles by age.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

import java.util.Random;

public class FXPullBubbles {

	final static Vector2D		maxSize			= new Vector2D(Assets.fxBubbleTR.width / 32f,
														Assets.fxBubbleTR.height / 32f);
	final static GLTextureRegion	tr				= Assets.fxBubbleTR;
	static Random				random			= new Random();
	static Particle2D			p;
	static float				splashCount		= 10f;
	static float				splashMaxCount	= 10f;
	static float				blendFactor;
	static final Vector2D		emitterPos		= new Vector2D();
	/**
	 * Read once, when the class loads.
	 */
	static float				bubbleRadius	= ((Circle)CharObjects.miniBubble.bounds).radius;

	public static void init(float factor) {
		splashCount = 20f * factor;

		// emitterPos first holds the vector from mini to the bubble; its length becomes dist, and
		// it is then normalized into a direction.
		float dist = emitterPos.set(CharObjects.miniBubble.pos).sub(CharObjects.mini.pos).length();

		emitterPos.normalize();

		// Bubbles stop at the bubble's edge, not at its centre.
		dist -= bubbleRadius;

		while (splashCount > 0f) {
			p = FXRegWorld.getFreeParticle();

			if (p != null) {

				p.tint.set(CharObjects.miniBubble.tint);
				p.tint.a = 0.5f;
				p.angle = 0.0f;
				p.type = FXRegWorld.PULL_BUBBLES;
				p.active = true;
				p.passive = true;
				p.frozen = false;
				p.collision = false;

				p.texRegion = tr;

				float rand = random.nextFloat();

				// A larger rand puts a bubble farther out, makes it bigger and slower, and gives
				// it a shorter life.
				p.pos.set(emitterPos).scale(dist * rand);
				p.vel.set(-emitterPos.x, -emitterPos.y).add(random.nextFloat(), random.nextFloat())
						.scale((1.25f - rand) * 2f);
				p.pos.add(CharObjects.mini.pos);

				p.size.set(maxSize).scale(rand).add(0.25f, 0.25f);

				p.mass = p.size.x * p.size.y;
				p.inverseMass = 1f / p.mass;

				p.forces.set(0f, -p.mass);
				p.dataCH_f = p.size.x;
				// Lifespan runs from 1 at rand 0 to 0.5 at rand 1.
				p.lifeSpan = (0.5f + (1f - rand) * 0.5f);
				p.age = 0f;
				p.active = true;

				splashCount--;
			} else
				break;
		}
	}

	public static void update(Particle2D p, float delta) {
		p.update(delta);
		blendFactor = 1f - (p.age / p.lifeSpan);

		p.vel.x *= FXRegWorld.world.damping;
		// dataCH_f keeps the starting width, so the size shrinks linearly to 0 over the lifespan.
		p.size.x = p.size.y = p.dataCH_f * blendFactor;
		p.tint.saturation(blendFactor);
	}

}
