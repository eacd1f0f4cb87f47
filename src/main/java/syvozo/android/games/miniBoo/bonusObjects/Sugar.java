/*
 * Sugar collectible. Each instance registers itself in the world's object list under the next
 * world ID and takes its score and tint from its score type. update runs a state machine: moving
 * with spin and border clamping; on HIT, spawning the hit and score effects, then either sleeping
 * hidden without collision or deactivating; after the sleep time, growing back in over half a
 * second. The sleep time grows with level progress and the bonus score.
 */
package syvozo.android.games.miniBoo.bonusObjects;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.fx.FXMiniHit;
import syvozo.android.games.miniBoo.fx.FXScore;

/**
 * Collectible bonus. Its states are 0 moving, DEAD sleeping, HIT caught and ENTER growing back
 * in; any other state does nothing.
 */
public class Sugar extends Bonus
{
   /**
    * Sprite size from the texture region divided by 32; also sets the collision circle diameter.
    */
   public static float       w         = Assets.bonusSugar01TR.width / 32f;
   public static float       h         = Assets.bonusSugar01TR.height / 32f;

   /**
    * When false, a caught sugar becomes inactive instead of sleeping and coming back.
    */
   public boolean            setToSleep = true;

   float                     maxSleepTime = 5f;
   float                     maxEnterTime = 0.5f;

   float                     blendFactor = 0f;

   public Sugar(World2D world, float x, float y, int scoreType)
   {
      this.world = world;
      type = BonusObjects.SUGAR;

      size.set(w, h);

      inheritRotation = false;

      collision = true;
      passive = true;

      bounds = new Circle(pos, w * 0.5f);

      texRegion = Assets.bonusAnim.getKeyFrame(0);

      // A tiny mass makes inverseMass 1e8.
      mass = 1e-8f;
      inverseMass = 1f / mass;

      // Takes the world's next ID and stores itself at that index, so objectList must have room
      // for it.
      ID = world.IDcounter;
      world.IDcounter++;
      world.objectList[ID] = this;

      init(x, y, scoreType);
   }


   // setToSleep == false must be recycled manually
   public Sugar(World2D world, float x, float y, int scoreType, boolean setToSleep)
   {
      // The chained constructor runs init with the default flag; overriding it afterwards is
      // enough because the flag is read only when the sugar is caught.
      this(world, x, y, scoreType);
      this.setToSleep = setToSleep;
   }


   public void init(float x, float y, int scoreType)
   {
      pos.set(x, y);
      this.scoreType = scoreType;

      forces.set(0f, 0f);

      angle = Tools.randomMinMax(0, 360);
      angleVel = Tools.randomMinMax(-20f, -30f);

      updateShape();

      // scoreType selects both the score and the tint, so it must be between 0 and 4.
      score = scores[scoreType];
      tint.set(bonusColors[scoreType]);

      // Sleep time has a base of 5, plus a level-progress term weighted by 25, plus a term
      // weighted by 15 for this score relative to the highest score.
      maxSleepTime = Data.currentLevel / Data.levelCount * 25f + 5f
                     + score / scores[(scores.length - 1)] * 15f;

      active = true;

   }


   @Override
   public void init(Vector2D startPos)
   {
      // Respawn near startPos with up to 0.5 jitter, drifting against Mini at a quarter of its
      // velocity, reversed, plus random jitter; state is reset to moving.
      pos.set(startPos).add(Tools.randomMinMax(-0.5f, 0.5f), Tools.randomMinMax(-0.5f, 0.5f));
      vel.set(CharObjects.mini.vel).scale(-0.25f).add(Tools.randomMinMax(-0.5f, 0.5f),
                                                      Tools.randomMinMax(-0.5f, 0.5f));

      gameState = 0;
      stateTime = 0;

      active = true;
   }


   @Override
   public void update(float deltaTime)
   {

      switch (gameState) {
      case 0:
         // moving
         super.update(deltaTime);
         checkBorders();

         // The animation frame is chosen from stateTime.
         texRegion = Assets.bonusAnim.getKeyFrame(stateTime, 0);

         angle += angleVel * deltaTime;

         break;
      case DEAD:
         // sleeping until it reappears
         stateTime += deltaTime;
         // Reappears at scale 0 and grows in through ENTER.
         if (stateTime > maxSleepTime) {
            gameState = ENTER;
            stateTime = 0f;

            renderable = true;

            // Restarting at scale 0 lets ENTER grow it from nothing; collision stays off until
            // ENTER completes.
            scaling.set(0f, 0f);
         }

         break;
      case HIT:
         // caught
         FXMiniHit.init(this, 1f, deltaTime);
         FXScore.init(this, deltaTime);

         if (setToSleep) {
            gameState = DEAD;
            renderable = false;
            collision = false;
            stateTime = 0;
         } else
            active = false;

         if (Data.soundEnabled)
            Assets.bonusSound.play(Tools.randomMinMax(0.01f, 0.02f));

         break;
      case ENTER:
         // growing back in
         stateTime += deltaTime;

         // Once the enter time passes, collision is re-enabled and the scale snaps to 1.
         if (stateTime > maxEnterTime) {
            gameState = 0;
            stateTime = 0f;
            collision = true;
            blendFactor = 1f;
         } else {
            blendFactor = stateTime / maxEnterTime;
            // Cubic ease-in: at stateTime 0.25 of 0.5 the ratio is 0.5 and the scale is 0.125.
            blendFactor *= blendFactor * blendFactor;
         }

         scaling.set(blendFactor, blendFactor);
         break;
      default:
         break;
      }

   }


   @Override
   public void render(GLSpriteBatcher spriteBatcher)
   {
      // Sleeping sugars are not drawn.
      if (gameState != DEAD)
         spriteBatcher.drawSprite(this);
   }


   /**
    * Clamps x to between half the width and the camera width minus half the width, and y to
    * between 0.5 and the world height minus half the height. Velocity on an axis is zeroed at its
    * edge. Each check runs only while that axis is moving, and the velocity is damped each frame.
    */
   private void checkBorders()
   {
      if (vel.x != 0f) {
         if (pos.x <= size.x * 0.5f) {
            pos.x = size.x * 0.5f;
            vel.x = 0f;
         } else if (pos.x >= (world.camera.width - size.x * 0.5f)) {
            pos.x = world.camera.width - size.x * 0.5f;
            vel.x = 0f;
         }
         vel.x *= world.damping025;
      }

      if (vel.y != 0f) {
         if (pos.y <= 0.5f) {
            pos.y = 0.5f;
            vel.y = 0f;
         } else if (pos.y >= (world.size.y - size.y * 0.5f)) {
            pos.y = world.size.y - size.y * 0.5f;
            vel.y = 0f;
         }
         vel.y *= world.damping025;
      }

   }

}
