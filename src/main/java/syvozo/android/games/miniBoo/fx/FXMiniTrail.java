/*
 * Spawns and animates short-lived trail particles behind moving game objects. init works out a
 * particle count from the emitter type, blend factor, jump factor and frame delta. It then takes
 * free slots from the world pool, or from the screen pool when a touch, platform or flower effect
 * fires while the screen is not running, and sets each slot's texture, size, mass, lifespan and
 * position by type. update later shrinks and fades each particle by its age. STICKY particles form
 * a doubly linked chain through dataCH_particle_A and B, with lastID carrying the newest segment
 * from one call to the next, and update unlinks a segment when it leaves.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.charObjects.Mini;
import syvozo.android.games.miniBoo.charObjects.MiniBubble;

import java.util.Random;

public class FXMiniTrail {

	final static Random				random		= new Random();
	/**
	 * Scratch particle that every spawn in init overwrites; it holds no state between calls.
	 */
	static Particle2D				p;
	static int						splashCount;
	static Particle2D				startObj;
	/**
	 * Chooses which pool init draws from, WORLD or SCREEN; init resets it to WORLD at the start of
	 * every call.
	 */
	static int						source;
	final static int				WORLD		= 50;
	final static int				SCREEN		= 51;
	/**
	 * Fraction of life left in update, 1 at birth falling to 0 at lifeSpan.
	 */
	static float					blendFactor	= 1f;
	/**
	 * Pool index of the previous STICKY segment in the world pool; -1 means the next segment
	 * starts a new chain.
	 */
	static int						lastID		= -1;

	/**
	 * Records fxObject as startObj. Only STICKY reads it, for its ID and position.
	 */
	public static void init(Particle2D particle, Particle2D fxObject, int type, float particleBlendFactor, float jumpFactor,
			float delta) {
		startObj = fxObject;
		init(particle, type, particleBlendFactor, jumpFactor, delta);
	}

	/**
	 * Spawns splashCount particles of the given type at the emitter particle and returns early for
	 * types it does not handle.
	 */
	public static void init(Particle2D particle, int type, float particleBlendFactor, float jumpFactor, float delta) {
		// The 0.2 floor keeps sizes and counts from collapsing, so a factor of 0.05 is treated as
		// 0.2.
		if (particleBlendFactor < 0.2f)
			particleBlendFactor = 0.2f;

		source = WORLD;

		switch (type) {
			case Platforms.STICKY:
				// Only an exact blend factor of 1 breaks the chain, so lower factors keep linking
				// new segments to the old tail.
				if (particleBlendFactor == 1f)
					lastID = -1;
				// With factor 1 and delta 0.016, 300 * 0.016 = 4.8 truncates to 4 segments this
				// frame.
				splashCount = (int) (300 * particleBlendFactor * delta);
				break;
			case MiniBubble.BUBBLE_TRAIL:
				splashCount = 1;
				break;
			case Particle2D.TOUCHPANEL:
			case BgObjects.PLATFORM:
			case BgObjects.BORDERFLOWER:
				// When the game screen is not running, these effects go to the screen pool, not
				// the world pool.
				if (FXRegWorld.screen.state != GLScreen.RUNNING)
					source = SCREEN;
				splashCount = (int) (200 * particleBlendFactor * jumpFactor * delta);
				break;
			case Mini.KNOCK_OUT:
				splashCount = (int) (200 * particleBlendFactor * jumpFactor * delta);
				break;
			case BgObjects.SPRING:
				splashCount = (int) (200 * particleBlendFactor * delta);
				break;
			case BgObjects.EXIT:
				splashCount = 1;
				break;
			case BgObjects.STONE:
			case BgObjects.STONE_ROTATE:
				splashCount = (int) (100 * particleBlendFactor * jumpFactor * delta);
				break;
			case CharObjects.MINIBUBBLE:
				// The clamp below still raises this 0 to 1, so one bubble is emitted.
				splashCount = 0;
				break;
			case CharObjects.GRIM:
			case CharObjects.BEE:
			case CharObjects.BUMPER:
			case CharObjects.GUNMAN:
			case CharObjects.SPIDER_BABY:
			case CharObjects.SPIDER:
			case CharObjects.ENEMY:
				splashCount = (int) (200 * particleBlendFactor * jumpFactor * delta);
				break;
			case BgObjects.SCREENBORDERS:
				splashCount = 1;
				break;
			default:
				return;
		}

		// Truncation can give 0 at small deltas, as in 100 * 0.2 * 1 * 0.016 = 0.32, so at least
		// one particle is always spawned.
		if (splashCount < 1)
			splashCount = 1;

		// The loop ends early when the chosen pool has no free slot, so fewer than splashCount
		// particles may appear.
		while (splashCount > 0) {
			if (source == WORLD)
				p = FXRegWorld.getFreeParticle();
			else
				p = FXRegScreen.getFreeParticle();

			if (p != null) {

				p.type = FXRegWorld.MINI_TRAIL;
				p.passive = true;
				p.frozen = false;
				p.collision = false;

				// Each particle inherits 5 to 15 percent of the emitter's velocity; STICKY later
				// zeroes this, and SCREENBORDERS adds to it.
				p.vel.set(particle.vel).scale(Tools.randomMinMax(0.05f, 0.15f));

				switch (type) {
					case Platforms.STICKY:
						// Builds a doubly linked chain: A is the previous segment and B is the
						// next. The previous slot is linked only if it is still an active STICKY
						// particle, because its slot may have been reused since. lastID indexes
						// the world pool, which STICKY always uses.
						p.dataCH_i = startObj.ID;
						if (lastID > -1) {
							if (FXRegWorld.fxParticle[lastID].group == Platforms.STICKY
									&& FXRegWorld.fxParticle[lastID].active) {
								p.dataCH_particle_A = FXRegWorld.fxParticle[lastID];
								FXRegWorld.fxParticle[lastID].dataCH_particle_B = p;
							} else
								p.dataCH_particle_A = null;
						} else
							p.dataCH_particle_A = null;

						p.texRegion = Assets.fxBlackSmoothTR;
						p.dataCH_2D.set(p.texRegion.width / 32f,
								p.texRegion.height / 32f).scale(Tools.randomMinMax(1f, 1.5f))
								.scale(particleBlendFactor);

						p.size.set(p.dataCH_2D);
						// Mass is the sprite area, so the downward force of -mass below pulls
						// bigger particles harder, and a 5 * mass lifespan keeps them longer.
						p.mass = p.size.x * p.size.y;
						p.inverseMass = 1f / p.mass;

						p.forces.set(0f, -p.mass);
						p.vel.set(0f, 0f);
						p.lifeSpan = 5f * p.mass;
						p.dir.set(Tools.randomMinMax(-0.25f * particleBlendFactor, 0.25f * particleBlendFactor),
								Tools.randomMinMax(-0.05f, 0.05f));
						// X blends from startObj toward the emitter: a factor of 1 places the
						// segment at startObj.x, and 0.2 places it 80 percent of the way to
						// particle.pos.x.
						p.pos.set(startObj.pos.x + (particle.pos.x - startObj.pos.x) * (1f - particleBlendFactor),
								particle.pos.y);
						p.pos.add(p.dir);
						// After the offset is applied, dir.x is doubled and kept; update uses dir
						// as the head's target offset from the trailed object.
						p.dir.x *= 2f;
						p.dataCH_f = Tools.randomMinMax(0.5f, 1f);
						p.tint.set(0f, 0f, 0f, p.dataCH_f);
						// The next STICKY spawn reads this ID to link its A slot to this segment.
						lastID = p.ID;

						// mini's A slot always points to the newest segment.
						CharObjects.mini.dataCH_particle_A = p;

						break;
					case MiniBubble.BUBBLE_TRAIL:
						p.tint.set(particle.tint);
						p.angle = 0.0f;
						p.texRegion = Assets.fxBubbleTR;
						p.dataCH_2D.set(p.texRegion.width / 32f, p.texRegion.height / 32f)
								.scale(Tools.randomMinMax(0.25f, 0.5f));
						p.size.set(p.dataCH_2D);
						p.mass = p.size.x * p.size.y;
						p.inverseMass = 1f / p.mass;
						p.forces.set(0f, -p.mass);
						p.lifeSpan = p.mass * 2.5f;
						// Placed behind the emitter, opposite its velocity, rotated up to 45
						// degrees either way, at half the emitter's width from its centre.
						p.pos.set(particle.vel).scale(-1f).normalize()
								.rotate(Tools.randomMinMax(-45f, 45f)).scale(particle.size.x * 0.5f)
								.add(particle.pos);
						break;
					case Particle2D.TOUCHPANEL:
					case BgObjects.PLATFORM:
					case BgObjects.BORDERFLOWER:
						initPlatformFX(p, particle, particleBlendFactor);
						break;
					case Mini.KNOCK_OUT:
						// Grey level is 1 - f^3, so a factor of 1 gives black and 0.5 gives 0.875.
						p.tint.set(1f - particleBlendFactor * particleBlendFactor * particleBlendFactor,
								1f - particleBlendFactor * particleBlendFactor * particleBlendFactor,
								1f - particleBlendFactor * particleBlendFactor * particleBlendFactor, 1f);
						p.texRegion = Assets.fxMiniBlueTR;
						p.dataCH_2D.set(p.texRegion.width / 32f, p.texRegion.height / 32f)
								.scale(Tools.randomMinMax(0.75f, 1.25f)).scale(particleBlendFactor);
						p.size.set(p.dataCH_2D);
						p.mass = p.size.x * p.size.y;
						p.inverseMass = 1f / p.mass;
						p.forces.set(0f, -p.mass);
						p.lifeSpan = p.mass * 2.0f;
						// Spawns 0.5 below the emitter in its own rotated frame, plus up to 0.1 of
						// jitter.
						p.pos.set(0f, -0.5f).rotate(particle.angle).add(particle.pos)
								.add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
						break;
					case BgObjects.SPRING:
						initPlatformFX(p, particle, particleBlendFactor);
						// The spring texture replaces the pollen texture that initPlatformFX set.
						p.texRegion = Assets.fxSpringTR;
						break;
					case BgObjects.EXIT:
						p.tint.set(1f, 1f, 1f, 1f);
						p.texRegion = Assets.fxPollenTR;
						p.dataCH_2D.set(p.texRegion.width / 32f, p.texRegion.height / 32f)
								.scale(Tools.randomMinMax(1.25f, 2.5f)).scale(particleBlendFactor);
						p.size.set(p.dataCH_2D);
						p.mass = p.size.x * p.size.y;
						p.inverseMass = 1f / p.mass;
						p.forces.set(0f, -p.mass);
						p.lifeSpan = p.mass;
						p.pos.set(particle.pos).add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
						break;
					case BgObjects.STONE:
					case BgObjects.STONE_ROTATE:
						initPlatformFX(p, particle, particleBlendFactor);
						p.tint.set(0.75f, 0.75f, 0.75f, 1f);
						p.texRegion = Assets.fxSmokeTR;
						p.angle = Tools.randomMinMax(0f, 360f);
						break;
					case CharObjects.MINIBUBBLE:
						p.tint.set(CharObjects.miniBubble.tint);
						p.angle = 0.0f;
						p.texRegion = Assets.fxBubbleTR;
						p.dataCH_2D.set(p.texRegion.width / 32f, p.texRegion.height / 32f)
								.scale(Tools.randomMinMax(1f, 1.25f)).scale(particleBlendFactor);
						p.size.set(p.dataCH_2D);
						p.mass = p.size.x * p.size.y;
						p.inverseMass = 1f / p.mass;
						p.forces.set(0f, -p.mass);
						// A factor of 1 gives 0.5 * mass of life, and 0.2 gives 1.3 * mass.
						p.lifeSpan = p.mass * (1.5f - particleBlendFactor);
						p.pos.set(particle.vel).scale(-1f).normalize().scale(0.25f).add(particle.pos)
								.add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
						break;
					case CharObjects.GRIM:
					case CharObjects.BEE:
					case CharObjects.BUMPER:
					case CharObjects.GUNMAN:
					case CharObjects.SPIDER_BABY:
					case CharObjects.SPIDER:
					case CharObjects.ENEMY:
						p.tint.set(1f, 1f, 1f, 1f);
						p.texRegion = Assets.fxBlackDotFillTR;
						p.dataCH_2D.set(p.texRegion.width / 32f, p.texRegion.height / 32f)
								.scale(Tools.randomMinMax(0.5f, 1f)).scale(particleBlendFactor);
						p.size.set(p.dataCH_2D);
						p.mass = p.size.x * p.size.y;
						p.inverseMass = 1f / p.mass;
						p.forces.set(0f, -p.mass);
						p.lifeSpan = 2f * p.mass;
						p.pos.set(particle.vel).scale(-1f).normalize().scale(0.25f).add(particle.pos)
								.add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
						break;
					case BgObjects.SCREENBORDERS:
						p.tint.set(1f, 1f, 1f, 1f);
						p.texRegion = Assets.fxMiniBlueTR;
						p.dataCH_2D.set(p.texRegion.width / 32f, p.texRegion.height / 32f)
								.scale(Tools.randomMinMax(0.75f, 1.0f));
						p.size.set(p.dataCH_2D);
						p.mass = p.size.x * p.size.y;
						p.inverseMass = 1f / p.mass;
						p.forces.set(0f, -p.mass);
						p.lifeSpan = 0.5f;
						// Offsets by half the emitter's size, scaled per axis by dataCH_4D r and
						// g, and the next line pushes velocity back the opposite way by half those
						// values.
						p.pos.set(particle.pos)
								.add(particle.size.x * 0.5f * particle.dataCH_4D.r, particle.size.y * 0.5f
										* particle.dataCH_4D.g).add(Tools.randomMinMax(-0.1f, 0.1f),
										Tools.randomMinMax(-0.1f, 0.1f));
						p.vel.add(-particle.dataCH_4D.r * 0.5f, -particle.dataCH_4D.g * 0.5f);
						break;
					default:
						break;
				}

				// update switches on group, so this is what picks each particle's animation.
				p.group = type;
				p.age = 0f;
				p.active = true;
				splashCount--;
			} else
				break;

		}

	}

	/**
	 * Shared setup for platform-like emitters: pollen sprite with random spin, placed at the
	 * emitter's bottom edge.
	 */
	private static void initPlatformFX(Particle2D fxP, Particle2D particle, float particleBlendFactor) {
		fxP.tint.set(1f, 1f, 1f, 1f);
		fxP.texRegion = Assets.fxPollenTR;
		fxP.angle = random.nextFloat() * 360f;
		fxP.dataCH_2D.set(fxP.texRegion.width / 32f, fxP.texRegion.height / 32f)
				.scale(Tools.randomMinMax(1.25f, 2.5f)).scale(particleBlendFactor);
		fxP.size.set(fxP.dataCH_2D);
		fxP.mass = fxP.size.x * fxP.size.y;
		fxP.inverseMass = 1f / fxP.mass;
		fxP.forces.set(0f, -fxP.mass);
		fxP.lifeSpan = fxP.mass;
		// A rotating emitter has its bottom edge rotated by its angle; otherwise the offset is
		// straight down by half its height.
		if (particle.angleVel != 0f)
			fxP.pos.set(0f, -particle.size.y * 0.5f).rotate(particle.angle).add(particle.pos)
					.add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
		else
			fxP.pos.set(particle.pos).sub(0f, particle.size.y * 0.5f)
					.add(Tools.randomMinMax(-0.1f, 0.1f), Tools.randomMinMax(-0.1f, 0.1f));
	}

	/**
	 * Advances the particle first, then animates it if it is still alive, or unlinks a STICKY
	 * segment that p.update has just expired.
	 */
	public static void update(Particle2D p, float delta) {
		p.update(delta);

		if (p.active) {
			// With age 0.25 and lifeSpan 1 this gives 0.75.
			blendFactor = 1 - (p.age / p.lifeSpan);

			switch (p.group) {
				case MiniBubble.BUBBLE_TRAIL:
					// Size grows from 0.25x to 1.25x of the base size while alpha fades to 0.
					p.size.set(p.dataCH_2D).scale(1.25f - blendFactor);
					p.tint.a = blendFactor;
					break;
				case Mini.KNOCK_OUT:
					p.size.set(p.dataCH_2D).scale(blendFactor);
					break;
				case BgObjects.SPRING:
				case BgObjects.STONE:
				case BgObjects.SCREENBORDERS:
					p.size.set(p.dataCH_2D).scale(1.25f - blendFactor);
					p.tint.a = blendFactor;
					break;
				case CharObjects.GRIM:
					p.size.set(p.dataCH_2D).scale(1.0f - blendFactor);
					p.tint.a = blendFactor;
					break;
				case Platforms.STICKY:
					// A segment is dropped when mini reaches CATCHED, or when the segment falls
					// within 0.5 above the object it trails.
					if (CharObjects.mini.gameState == Mini.CATCHED
							|| p.pos.y < FXRegWorld.world.objectList[p.dataCH_i].pos.y + 0.5f) {

						// unlink from the trail chain before deactivating
						if (p.dataCH_particle_A != null)
							p.dataCH_particle_A.dataCH_particle_B = p.dataCH_particle_B;
						if (p.dataCH_particle_B != null)
							p.dataCH_particle_B.dataCH_particle_A = p.dataCH_particle_A;
						p.dataCH_particle_A = null;
						p.dataCH_particle_B = null;

						p.active = false;
						return;
					} else {
						p.size.set(p.dataCH_2D).scale(blendFactor);
						p.tint.a = p.dataCH_f * blendFactor;

						// Each segment chases its predecessor at 25 times the gap; the head steers
						// toward the trailed object's position plus dir at a fixed speed of 5.
						if (p.dataCH_particle_A != null)
							p.vel.set(p.dataCH_particle_A.pos).sub(p.pos).scale(25f);
						else
							p.vel.set(FXRegWorld.world.objectList[p.dataCH_i].pos).add(p.dir).sub(p.pos).normalize()
									.scale(5f);
					}
					break;
				default:
					p.size.set(p.dataCH_2D).scale(blendFactor);
					break;
			}

			// Damping is applied on every axis to all surviving types; STICKY's early return skips
			// it.
			p.vel.x *= FXRegWorld.world.damping025;
			p.vel.y *= FXRegWorld.world.damping025;
		} else if (p.group == Platforms.STICKY) {
			if (p.dataCH_particle_A != null)
				p.dataCH_particle_A.dataCH_particle_B = p.dataCH_particle_B;
			if (p.dataCH_particle_B != null)
				p.dataCH_particle_B.dataCH_particle_A = p.dataCH_particle_A;
			p.dataCH_particle_A = null;
			p.dataCH_particle_B = null;
		}
	}

}
