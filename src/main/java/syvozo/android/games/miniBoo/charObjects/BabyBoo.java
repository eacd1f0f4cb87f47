/*
 * Baby character confined inside a bubble particle. update lets the base class integrate, copies
 * the bubble's scaling, adds a random force every 2 seconds, and damps velocity and forces. It
 * then keeps the baby inside the bubble, clamps speed, tilts the sprite with horizontal velocity,
 * and emits bubble effects more often the faster it moves. setCollisionRadius derives an outer
 * radius, where the baby is snapped back, and an inner radius, where a gentle inward push begins.
 * Only the level-select case, which has no effects object, recomputes these radii every frame.
 */
package syvozo.android.games.miniBoo.charObjects;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.fx.FXBabyBubbles;
import syvozo.android.games.miniBoo.menues.MenuObjects;

/**
 * Baby that wanders inside a bubble, driven by random forces. For a level select bubble it moves
 * very slowly, has no bubble effects, and follows the bubble's scaling every frame.
 */
public class BabyBoo extends Particle2D
{

   public FXBabyBubbles babyBubbles;

   /**
    * Marker particle kept at the bubble centre; only its position is set here.
    */
   public Particle2D    babyAnchor;
   Particle2D           babyMove;
   public Particle2D    bubble;
   public Circle        circle;

   float                insideRadius;
   float                insideRadiusSqr;
   float                bubbleRadius     = 0f;
   float                bubbleRadiusSqr;

   /**
    * Replaced in the constructor by 0.75 or 0.1; caps each velocity axis and scales the random
    * forces.
    */
   float                maxSpeed         = 2.0f;

   float                bubbleTime       = 0f;
   float                bubbleMaxTime    = 0.25f;

   final Vector2D       tempPos          = new Vector2D();

   float                distanceSqr;
   public final Vector2D distanceVector   = new Vector2D();

   float                forceChangeTime  = 0f;
   float                forceChangeMaxTime = 2f;

   float                springConstant   = 10f;
   float                restLength       = 0f;
   public float         springLength;
   public final Vector2D strength        = new Vector2D();
   float                springDumping    = 0.9f;

   int                  lastGameStateColObj;

   public BabyBoo(GLScreen screen, Particle2D bubble)
   {
      super(screen);

      this.bubble = bubble;
      type = CharObjects.BABYBOO;
      group = LEVEL_GROUP;
      contact = new Contact2D();

      texRegion = Assets.babyBooTR;
      pos.set(bubble.pos);
      dir.set(pos);
      size.set(texRegion.width, texRegion.height).divide(screen.unitScale);

      mass = size.x;
      inverseMass = 1f / mass;

      // The 0.51 radius is replaced at once by setCollisionRadius.
      bounds = circle = new Circle(pos, 0.51f);

      if (bubble.type != MenuObjects.LEVEL_SELECT_BUBBLE) {
         babyBubbles = new FXBabyBubbles(this);
         maxSpeed = 0.75f;
      } else {
         maxSpeed = 0.1f;
         babyBubbles = null;
      }

      tint.set(bubble.tint);

      collision = true;
      frozen = false;
      passive = true;
      active = true;

      // Must run after babyBubbles is set, because the inner-radius factor depends on whether it
      // is null.
      setCollisionRadius();

      babyAnchor = new Particle2D(bubble.pos.x, bubble.pos.y);
      babyAnchor.texRegion = Assets.markerTR;

      babyMove = new Particle2D();
      babyMove.vel.set(Tools.randomMinMax(-2f, 2f), Tools.randomMinMax(-2f, 2f));

   }


   private void setCollisionRadius()
   {
      circle.radius = size.x * 0.5f * scaling.x;

      // Outer radius is 40% of the bubble's scaled width minus the baby's radius: with a width of
      // 4, scale 1 and baby radius 0.5 it is 1.6 - 0.5 = 1.1. The inner radius is then 0.55 with
      // effects, or 0.77 without.
      bubbleRadius = bubble.size.x * bubble.scaling.x * 0.4f - circle.radius;
      bubbleRadiusSqr = bubbleRadius * bubbleRadius;

      if (babyBubbles != null)
         insideRadius = bubbleRadius * 0.5f;
      else
         insideRadius = bubbleRadius * 0.7f;
      insideRadiusSqr = insideRadius * insideRadius;

   }


   @Override
   public void init()
   {
      tint.set(bubble.tint);
      pos.set(bubble.pos);
      babyAnchor.pos.set(bubble.pos);

      // Starts with a random force in each axis up to maxSpeed.
      forces.set(Tools.randomMinMax(-maxSpeed, maxSpeed), Tools
         .randomMinMax(-maxSpeed, maxSpeed));

      active = true;

      Log.d("baby init ", " anchor pos: " + babyAnchor.pos + " tint: " + tint
                          + " bubble tint " + bubble.tint);

   }


   @Override
   public void update(float deltaTime)
   {

      super.update(deltaTime);

      // The baby follows the bubble's scale; only the level-select case updates the radii to
      // match, so other bubbles keep their constructor radii.
      scaling.set(bubble.scaling);

      if (babyBubbles == null)
         setCollisionRadius();

      forceChangeTime += deltaTime;

      if (forceChangeTime > forceChangeMaxTime) {
         // The kick is added to the existing force rather than replacing it, and the world damping
         // below decays it each frame.
         forces.add(Tools.randomMinMax(-maxSpeed, maxSpeed) * 2f, Tools.randomMinMax(
            -maxSpeed, maxSpeed) * 2f);
         forceChangeTime = 0f;
      }

      // Damping comes after the base update has integrated this frame's motion.
      vel.scale(world.damping05);
      forces.scale(world.damping);

      // Confinement runs before the speed clamp so the forces it sets take effect next frame, and
      // the clamp still limits current velocity.
      checkCollisions(deltaTime);

      checkMaxSpeed();

      angle = vel.x * 10f;

      if (babyBubbles != null) {
         bubbleTime += deltaTime;
         // The interval shrinks with speed: at rest it is 0.25 s, at half of maxSpeed squared it
         // is 0.125 s, and at or above maxSpeed squared it is zero or less, so effects spawn every
         // frame.
         if (bubbleTime > bubbleMaxTime
                               * (1f - vel.lengthSqr() / (maxSpeed * maxSpeed))) {
            babyBubbles.init();
            bubbleTime = 0f;
         }
         babyBubbles.update(deltaTime);
      }

      tint.set(bubble.tint);

   }


   /**
    * Each axis is clamped separately, so diagonal speed can reach maxSpeed times the square root
    * of 2.
    */
   private void checkMaxSpeed()
   {
      if (vel.y > maxSpeed)
         vel.y = maxSpeed;
      else if (vel.y < -maxSpeed)
         vel.y = -maxSpeed;

      if (vel.x > maxSpeed)
         vel.x = maxSpeed;
      else if (vel.x < -maxSpeed)
         vel.x = -maxSpeed;
   }


   @Override
   public void render(GLSpriteBatcher spriteBatcher)
   {
      spriteBatcher.drawSprite(this);
      // The baby is always drawn, but its bubble effects are skipped while the bubble is off
      // screen.
      if (babyBubbles != null && !bubble.offScreen)
         babyBubbles.render(spriteBatcher);

   }


   private void checkCollisions(float deltaTime)
   {
      // keep the babys inside a bubble
      distanceVector.set(pos).sub(bubble.pos);
      // The squared distance is kept from before normalising and is used for both radius tests.
      distanceSqr = distanceVector.lengthSqr();

      // outside the inside radius
      if (distanceSqr > insideRadiusSqr) {
         // From here on distanceVector is a unit direction from the bubble centre.
         distanceVector.normalize();

         if (distanceSqr > bubbleRadiusSqr) {
            // too far away, put back on the bubble radius
            pos.set(distanceVector);
            // With an outer radius of 1.1 and the baby 1.5 from the centre, it is moved back to
            // 1.1 along the same direction.
            pos.scale(bubbleRadius).add(bubble.pos);

            // push back toward the center
            forces.set(distanceVector).scale(-maxSpeed * 2f);

         }
         else
            forces.set(distanceVector).scale(-maxSpeed);
      }

   }

}
