/*
 * Spawns a burst of short-lived particles when the character hits, taps or touches something, then
 * animates them. An init overload first decides how many particles to make and which pool to take
 * them from. It bases this on the emitter's type, its gameState and the character's vertical
 * speed. It then fills each free particle's texture, size, mass, forces, lifespan and tint. Each
 * particle's group keeps the emitter type, so update, called per particle each frame, can fade or
 * resize it over its life. All state is static, and hitContact stays set from the last
 * contact-based init until another replaces it.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.charObjects.Mini;
import syvozo.android.games.miniBoo.items.OnScreenItems;

import java.util.Random;

public class FXMiniHit {

    /**
     * Counts down by one per spawned particle, so a fractional count such as 2.5 still yields
     * three particles because the loop runs while it is above zero.
     */
    static float splashCount = 0;   // number of particles to emit (based on speed of collision)

    /**
     * Pool selectors stored in source: WORLD draws from FXRegWorld, SCREEN from FXRegScreen.
     */
    static final int WORLD 		= 50;
    static final int SCREEN 	= 51;

    static final Random random = new Random();

    static int source;

    /**
     * Assigned only by the two contact overloads. Touch-panel and platform particles are only
     * placed when it is non-null.
     */
    static Contact2D hitContact;        // contact data
    /**
     * Reused for each particle taken from a pool during the spawn loop.
     */
    static Particle2D p;                        // handle to current particle

    /**
     * Copied into each particle's dataCH_b, where update reads it for stone particles to choose
     * between growing while fading and shrinking.
     */
    static boolean miniAbovePlatform  = true;   // true if mini is above the emitter

    /**
     * Recomputed per particle in update: 1 at birth, falling to 0 as age reaches lifeSpan.
     */
    static float blendFactor = 1.0f;            // interpolation 0.0f - 1.0f

    /**
     *
     *  update() must also be called to handle the particle movement.
     *
     */

    public static void init( Contact2D contact ) {

        // For plain collisions the contact's second body is the emitter, with jumpFactor 1.
        hitContact = contact;
        init( contact.p2, 1.0f, 0.02f );        // delta time is a fixed 0.02 for all hit, tap, expl effects
    }

    public static void init( Contact2D contact,
                                   float jumpFactor,
                                   float deltaTime  ) {

        // The contact is stored before delegating because the touch-panel and platform branches
        // place particles from hitContact.p1 and its collision normal.
        hitContact = contact;
        init( contact.p2, jumpFactor, deltaTime );
    }


    /**
     * Leaves hitContact unchanged, so any contact stored earlier is still seen by the branches
     * that read it.
     */
    public static void init( Particle2D emitter ) {

        //  Initializing hit FX due to a tap or anything else that is not a collision contact

        init( emitter, 1.0f, 0.02f );       // delta time is a fixed 0.02
    }

    public static void init( Particle2D emitter,
                                   float jumpFactor,
                                   float deltaTime ) {

        //  jumpFactor is for multiplying collision SFX on double and triple jumps
        //  deltaTime is a fixed 0.02 for all hit, tap, expl effects

        splashCount = 1.0f;
        source = WORLD;                              // defaults to using world pool of particles

        // Strictly above; equal heights count as below.
        if ( CharObjects.mini.pos.y  > emitter.pos.y ) {     // check if character position is greater than the emitter
            miniAbovePlatform= true;
        } else {
            miniAbovePlatform = false;
        }


        // This switch only sizes the burst and picks the pool. Any type not listed returns before
        // a particle is taken.
        switch( emitter.type ) {

            case Particle2D.TOUCHPANEL:
                // Taps ignore speed and emit a fixed 20 screen-pool particles.
                splashCount = 20 * 1.0f;
                source = SCREEN;
                break;

            case BgObjects.PLATFORM:
            case BgObjects.BORDERFLOWER:

                // gameState CATCH or 7 gives a fixed 25 particles from the world pool.
                if ( emitter.gameState == Platforms.CATCH || emitter.gameState == 7 ) {

                    splashCount = 25;

                } else {

                    // While the screen is running the count follows vertical speed: falling at 10
                    // with jumpFactor 1 gives 10 / 20 = 0.5, times 100 = 50 world particles.
                    // Otherwise a fixed 20 come from the screen pool.
                    if ( FXRegWorld.screen.state == GLScreen.RUNNING ) {
                        checkMiniVel( jumpFactor );
                        splashCount *= 100;

                    } else {
                        splashCount = 20 * 1.0f;
                        source = SCREEN;
                    }

                }
                break;
            case BgObjects.SPRING:
                splashCount = 50;
                break;
            case BgObjects.EXIT:
                // Scales with jumpFactor: a factor of 2 gives 10 screen particles.
                splashCount = 5 * jumpFactor;
                source = SCREEN;
                break;
            case BgObjects.STONE:
            case BgObjects.STONE_ROTATE:

                // States 1 and 5 fix the flag that update later reads, whatever the character's
                // position: state 1 makes particles shrink, state 5 makes them grow and fade.
                if ( emitter.gameState == 1  ) {

                    splashCount = 25;
                    miniAbovePlatform = false;

                } else if ( emitter.gameState == 5 ) {

                    splashCount = 25;
                    miniAbovePlatform = true;

                } else {

                    checkMiniVel( jumpFactor );
                    if ( miniAbovePlatform ) {
                        // With the fixed deltaTime of 0.02 this gives 2 particles when the
                        // character is above and 1 when below (50 × 0.02).
                        splashCount = 100 * deltaTime;
                    } else {
                        //  if mini is under bubble or object
                        splashCount = 50 * deltaTime;
                    }
                }
                break;

            case CharObjects.MINIBUBBLE:
                checkMiniVel( jumpFactor );
                // Rising at full jump speed gives 25. A downward velocity makes this negative,
                // which the clamp below raises to 1.
                splashCount = 25 * ( CharObjects.mini.vel.y / Mini.jumpSpeed );
                break;

            case CharObjects.GRIM:
            case CharObjects.BEE:
            case CharObjects.BUMPER:
            case CharObjects.GUNMAN:
            case CharObjects.SPIDER_BABY:
            case CharObjects.SPIDER:
            case CharObjects.ENEMY:


                checkMiniVel( jumpFactor );
                // Speed ratio times 100: rising at half of Mini.jumpSpeed with jumpFactor 2 gives
                // 0.5 × 2 × 100 = 100 particles.
                splashCount *= 100;


                break;

            case OnScreenItems.COUNTER:
                splashCount = 50;
                source = SCREEN;
                break;

            case BonusObjects.SUGAR:
            case FXRegWorld.SHOT:
                splashCount = 15;
                break;

            default:        // no collision contact FX for everything else
                return;

        }


        // Guarantees at least one particle when a speed-based count is small, zero or negative.
        if ( splashCount < 1 ) {
            splashCount = 1f;
        }

        //  create effect
        while ( splashCount > 0 ) {

            if ( source == WORLD ) {
                p = FXRegWorld.getFreeParticle();
            } else {
                p = FXRegScreen.getFreeParticle();
            }

            // An exhausted pool ends the burst early, and particles already spawned stay active.
            if ( p== null ) {
                break;
            }

            //  init default data
            p.type = FXRegWorld.MINI_HIT;
            p.angleVel = 0;
            p.dataCH_b = miniAbovePlatform;     // boolean check for what to update & render
            p.group = emitter.type;             // for faster processing types through switch statements

            // This switch fills per-type visuals and physics. SHOT shares the enemy branch here,
            // though its count of 15 came from the sugar case above.
            switch ( emitter.type ) {

                case Particle2D.TOUCHPANEL:

                    // Without a stored contact this returns from init, ending the burst before the
                    // particle just taken is marked active.
                    if ( hitContact != null ) {

                        p.texRegion = Assets.fxPollenTR;

                        //  image specs
                        p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.75f, 2.0f));

                        //  px size
                        p.size.set( p.dataCH_2D );

                        p.vel.set(0, Tools.randomMinMax(0.1f, 0.25f) ).rotate( Tools.randomMinMax( 0f, 360f ) );        // randomized splash
                        // Starts half a unit back along the collision normal from the contact's
                        // first body, then four velocity steps outward.
                        p.pos.set( hitContact.p1.pos).sub( hitContact.collisionNormal.x * 0.5f, hitContact.collisionNormal.y * 0.5f).add( p.vel.x * 4, p.vel.y * 4);                                            // start pos

                        //  physics spec
                        p.mass = p.size.x * p.size.y;
                        // Mass is the particle's area, so larger random scales also live longer,
                        // since lifeSpan is twice the mass.
                        p.inverseMass = 1 / p.mass;
                        p.forces.set(0, FXRegWorld.world.gravity.y * p.mass * 0.25f);           // add downward gravity

                        //  time until particle is deactivated
                        p.lifeSpan = p.mass * 2;

                        //  visuals
                        p.tint.set(1f, 1f, 1f, 1f);

                    } else {
                        return;
                    }

                    break;

                case BgObjects.PLATFORM:
                case BgObjects.BORDERFLOWER:
                    initPlatformFX( p, emitter );
                    break;

                case BgObjects.SPRING:
                case OnScreenItems.COUNTER:

                    if ( emitter.type == BgObjects.SPRING ) {
                        p.texRegion = Assets.fxSpringTR;
                    } else {
                        p.texRegion = Assets.fxBlueCounterTR;
                    }

                    //  visual specs
                    p.tint.set(1f, 1f, 1f, 1f);

                    //  image specs
                    p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.25f, 1.0f));

                    //  px size
                    p.size.set( p.dataCH_2D );

                    // Starts one velocity vector away from the emitter, then moves three times
                    // faster than that offset.
                    p.vel.set(0, Tools.randomMinMax(0.5f, 0.75f) ).rotate( Tools.randomMinMax( 0f, 360f ) );        // randomized splash
                    p.pos.set( emitter.pos ).add( p.vel );                                            // start pos
                    p.vel.scale(3);

                    //  physics spec
                    p.mass = p.size.x * p.size.y;
                    p.inverseMass = 1 / p.mass;
                    p.forces.set(0,0);           // no gravity

                    //  time until particle is deactivated
                    p.lifeSpan = p.mass * 2;

                    break;

                case BgObjects.EXIT:

                    p.texRegion = Assets.fxFlowerTR;

                    //  image specs
                    p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.5f, 1.0f));

                    //  px size
                    p.size.set( p.dataCH_2D );

                    //  start on the bubble's edge
                    p.vel.set(0, CharObjects.miniBubble.size.x * 0.5f ).rotate( Tools.randomMinMax( 0f, 360f ) );
                    // Places the particle on a circle of half the bubble width around the emitter.
                    p.pos.set( emitter.pos ).add( p.vel );
                    // The upper bound of the random speed multiplier is 1 plus the upward
                    // component of the offset, so flowers launched upward can leave faster.
                    p.vel.scale( Tools.randomMinMax( 1.0f, p.vel.dot( 0f, 1f ) + 1 ) );
                    p.angle = Tools.randomMinMax( -360f, 360f );
                    // Spin rate is half the starting angle, so its sign and speed come from the
                    // same random draw.
                    p.angleVel = p.angle * 0.5f;

                    //  physics spec
                    p.mass = p.size.x * p.size.y;
                    p.inverseMass = 1 / p.mass;
                    p.forces.set( emitter.world.gravity ).scale( p.mass * 1.0f );
                    p.lifeSpan = p.mass * 2;

                    //  tint
                    p.tint.set( emitter.tint ).saturation( random.nextFloat() );
                    // Starting alpha comes from jumpFactor, which also multiplied this burst's
                    // count.
                    p.tint.a = jumpFactor;

                    break;

                case CharObjects.MINIBUBBLE:      // particle just used to emulate bubble

                    p.tint.set ( CharObjects.miniBubble.tint );
                    p.texRegion = Assets.fxBubbleTR;

                    p.angle= 0;
                    //  image specs
                    p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.25f, 0.75f));

                    //  px size
                    p.size.set( p.dataCH_2D );

                    //  physics spec
                    p.mass = p.size.x * p.size.y;
                    p.inverseMass = 1 / p.mass;
                    p.forces.set(0, -p.mass * 2);           // add force
                    // Lifetime equals mass, half the ratio used by the platform, spring and flower
                    // branches.
                    p.lifeSpan = p.mass;

                    //  random effect
                    p.vel.set(0, Tools.randomMinMax(0.1f, 3) ).rotate( Tools.randomMinMax( 0f, 360f ) );        // randomized splash
                    // These three steps put the particle on the character's edge facing the
                    // emitter: the unit direction from character to emitter, scaled by half the
                    // character's height, added to its position.
                    p.pos.set ( emitter.pos ).sub( CharObjects.mini.pos).normalize();
                    p.pos.scale( CharObjects.mini.size.y * 0.5f);
                    p.pos.add( CharObjects.mini.pos );

                    break;

                case CharObjects.GRIM:
                case CharObjects.BEE:
                case CharObjects.BUMPER:
                case CharObjects.GUNMAN:
                case CharObjects.SPIDER_BABY:
                case CharObjects.SPIDER:
                case CharObjects.ENEMY:
                case FXRegWorld.SHOT:

                    //  image
                    p.texRegion = Assets.fxBlackDotFillTR;

                    //  image specs
                    p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.25f, 0.75f));

                    //  px size
                    p.size.set( p.dataCH_2D );

                    //  physics spec
                    p.mass = p.size.x * p.size.y;
                    p.inverseMass = 1 / p.mass;
                    p.forces.set(0, -p.mass * 2);           // add force
                    p.lifeSpan = p.mass * 4;

                    //  random effect
                    p.vel.set(0, Tools.randomMinMax(0.1f, 0.15f) ).rotate( Tools.randomMinMax( 0f, 360f ) );        // randomized splash

                    // splashCount falls by one per particle, so only early particles get the
                    // boost. A burst of 50 gives 40 fast ones (counts 50 down to 11) and 10 slow
                    // ones, and a SHOT burst of 15 gives 5 fast ones.
                    if ( splashCount > 10 ) {
                        p.vel.scale( 10 );
                    }

                    p.pos.set ( emitter.pos ).add( p.vel );

                    //  tint
                    p.tint.set ( 1, 1, 1, 1 );

                    break;

                case BonusObjects.SUGAR:

                    //  sugar

                    //  image
                    p.texRegion = FXRegWorld.sugarTR[ Tools.randomMinMax(0, 2)];

                    //  image specs
                    p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.5f, 2.0f));

                    //  px size
                    p.size.set( p.dataCH_2D );

                    //  random effect
                    p.vel.set(0, Tools.randomMinMax(0.25f, 0.75f) ).rotate( Tools.randomMinMax( 0f, 360f ) );        // randomized splash
                    p.angle = Tools.randomMinMax( 0f, 360f);
                    p.angleVel = Tools.randomMinMax( 90f, 180f);

                    //  inverted angle for effect
                    if ( random.nextFloat() > 0.5f ) {
                        p.angleVel = -p.angleVel;
                        p.tint.set(emitter.tint );           // use the same tint as the emitter
                    } else {
                        // Integer division: score 0 to 4 picks color 0, and score 5 to 9 picks
                        // color 1. Score 25 picks the last color.
                        p.tint.set(FXRegWorld.sugarColors[ Math.min(emitter.score / 5, FXRegWorld.sugarColors.length - 1) ]);
                    }

                    // Offset by one velocity step before the speed is tripled, as in the spring
                    // branch.
                    p.pos.set ( emitter.pos ).add( p.vel ) ;
                    p.vel.scale( 3 );

                    //  physics spec
                    p.mass = p.size.x * p.size.y;
                    p.inverseMass = 1 / p.mass;
                    p.forces.set(0,0);           // remove gravity
                    // Lifetime is random rather than mass-based, so it does not depend on particle
                    // size.
                    p.lifeSpan = Tools.randomMinMax(0.5f, 1.0f);

                    break;

                case BgObjects.STONE:
                case BgObjects.STONE_ROTATE:

                    // Set for both stone branches; the smoke branch below replaces it.
                    p.texRegion = Assets.fxStoneTR;

                    // stones
                    if ( emitter.gameState == 1 ) {

                        //  stone splash effect
                        //  image specs
                        p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.5f, 1.25f) );

                        //  velocity
                        p.vel.set(0, Tools.randomMinMax(3.0f, 5.0f) ).rotate( Tools.randomMinMax( -60f, 60f ) );        // randomized splash

                        //  px pos
                        p.pos.set( Tools.randomMinMax(0, emitter.size.x) - emitter.size.x * 0.5f, Tools.randomMinMax(0, emitter.size.y) - emitter.size.y * 0.5f ).add( emitter.pos );

                        //  physics spec
                        p.mass = p.dataCH_2D.x * p.dataCH_2D.y * 30;
                        // Mass is the base area times 30, so lifeSpan works out to three times the
                        // area.
                        p.lifeSpan = p.mass * 0.1f;

                    } else {

                        p.texRegion = Assets.fxSmokeTR;

                        //  image specs
                        p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(1.0f, 2.0f) );

                        p.vel.set(0, Tools.randomMinMax(0.1f, 0.25f) ).rotate( Tools.randomMinMax( 0f, 360f ) );        // randomized splash

                        // State 5 starts around the emitter. The in-place doubling moves the start
                        // two velocity steps out and leaves vel doubled, and the next scale
                        // doubles it again, giving four times the drawn speed.
                        if ( emitter.gameState == 5 ) {

                            p.pos.set( emitter.pos).add( p.vel.x *= 2, p.vel.y *= 2);
                            p.vel.scale( 2 );

                        } else {
                            // Other states start from the character, half a unit back along the
                            // character's own contact normal rather than hitContact's, then four
                            // velocity steps out.
                            p.pos.set( CharObjects.mini.pos).sub( CharObjects.mini.contact.collisionNormal.x * 0.5f, CharObjects.mini.contact.collisionNormal.y * 0.5f).add( p.vel.x * 4, p.vel.y * 4);
                        }


                        //  physics spec
                        p.mass = p.dataCH_2D.x * p.dataCH_2D.y;
                        p.lifeSpan = p.mass * 2;

                    }

                    // Shared tail for both stone branches. size copies the base only here, because
                    // the branches above fill dataCH_2D and mass but not size.
                    p.tint.set( 0.75f, 0.75f, 0.75f, 1);
                    p.size.set( p.dataCH_2D );

                    p.inverseMass = 1 / p.mass;
                    p.forces.set(0, -p.mass);           // add force
                    p.angle =     Tools.randomMinMax( 0f, 360f );
                    break;

                default:
                    break;

            }

            // Resetting age starts the lifetime that update turns into blendFactor.
            p.age = 0;
            p.active = true;
            splashCount --;

        }
    }

    /**
     * Runs per particle each frame. The base update goes first, and if it leaves the particle
     * inactive nothing else is changed.
     */
    public static void update( Particle2D p, float deltaTime ) {

        p.update( deltaTime );

        if ( !p.active ) {
            return;
        }

        // rotate
        if (p.angleVel != 0)
            p.angle += p.angleVel * deltaTime;

        //  for interpolation, update step is special for hit effect
        blendFactor =  1 - (p.age / p.lifeSpan );

        // For example, age 0.5 of a 2.0 lifespan gives a blendFactor of 0.75. Branches key on
        // group, the emitter type stored at spawn, not on p.type, which is MINI_HIT for every
        // particle here.
        switch ( p.group ) {

            case BgObjects.SPRING:
                p.tint.a = blendFactor;
                break;

            case BgObjects.EXIT:

                //  grow first, then shrink
                if ( blendFactor > 0.75f ) {
                    // For the first quarter of life the size grows from 0 to a quarter of base.
                    // After that it jumps to three quarters of base and shrinks to 0.
                    p.size.set(p.dataCH_2D).scale(1.0f - blendFactor );
                } else {
                    p.size.set(p.dataCH_2D).scale(blendFactor );
                }
                break;

            case BgObjects.STONE:
            case BgObjects.STONE_ROTATE:

                if ( p.dataCH_b ) {
                    // Particles spawned with the character above grow from half to one and a half
                    // times base while fading. The others shrink to nothing at full opacity.
                    p.size.set(p.dataCH_2D).scale( 1.5f - blendFactor);
                    p.tint.a = blendFactor;
                } else {
                    p.size.set(p.dataCH_2D).scale( blendFactor);
                }
                break;

            case CharObjects.GRIM:
                // Grim particles fade but keep their size. The other enemy types fall to the
                // default shrink.
                p.tint.a = blendFactor;
                break;

            // Covers taps, platforms, counters, bubbles, sugar, shots and the remaining enemies:
            // size shrinks linearly from base to zero.
            default:
                //  scale
                p.size.set(p.dataCH_2D).scale(blendFactor );
        }

    }


    /**
     * Sets up a pollen splash, or black dots in CATCH, at the contact point. In state 7 the
     * splash starts just above the emitter.
     */
    private static void initPlatformFX( Particle2D p, Particle2D emitter ) {

        // Nothing here runs without a stored contact.
        if ( hitContact != null ) {

                if ( emitter.gameState == Platforms.CATCH ) {
                    p.texRegion = Assets.fxBlackDotFillTR;
                } else {
                    p.texRegion = Assets.fxPollenTR;
                }

                //  image specs
                p.dataCH_2D.set( p.texRegion.width / FXRegWorld.screen.unitScale, p.texRegion.height / FXRegWorld.screen.unitScale ).scale( Tools.randomMinMax(0.75f, 2.0f));

                //  px size
                p.size.set( p.dataCH_2D );

                p.vel.set(0, Tools.randomMinMax(0.1f, 0.75f) ).rotate( Tools.randomMinMax( 0f, 360f ) );        // randomized splash

                if ( emitter.gameState == 7 ) {

                    // State 7 ignores the contact and starts two velocity steps from the emitter,
                    // half a unit higher.
                    p.pos.set( emitter.pos).add( p.vel.x * 2, p.vel.y * 2 + 0.5f);

                } else {
                    // Other states start half a unit back along the collision normal from the
                    // contact's first body, then two velocity steps out.
                    p.pos.set( hitContact.p1.pos).sub( hitContact.collisionNormal.x * 0.5f, hitContact.collisionNormal.y * 0.5f).add( p.vel.x * 2, p.vel.y * 2);
                }

                //  physics spec
                p.mass = p.size.x * p.size.y;
                p.inverseMass = 1 / p.mass;
                p.forces.set(0, FXRegWorld.world.gravity.y * p.mass * 0.25f);           // add downward gravity
                p.lifeSpan = p.mass * 2;

                p.tint.set( emitter.tint);

                if ( emitter.gameState == Platforms.CATCH ) {
                    // size was copied above, so the quartered base only shows once update rebuilds
                    // size from dataCH_2D.
                    p.dataCH_2D.scale( 0.25f );
                    p.lifeSpan = p.lifeSpan * 0.5f;
                }
        }
    }

    /**
     * Sets splashCount to a speed fraction that callers may scale further. Falling uses speed over
     * 20, so a fall at 30 with jumpFactor 1 gives 1.5. Rising uses the fraction of Mini.jumpSpeed,
     * so full jump speed gives jumpFactor. At rest the result is 0.
     */
    private static void checkMiniVel( float jumpFactor ) {

        //  if falling or not moving vertically
        if ( CharObjects.mini.vel.y <= 0 ) {
            splashCount =  (CharObjects.mini.vel.y / -20.0f)   * jumpFactor;
        } else {
            splashCount = ( CharObjects.mini.vel.y / Mini.jumpSpeed) * jumpFactor;
        }
    }




}
