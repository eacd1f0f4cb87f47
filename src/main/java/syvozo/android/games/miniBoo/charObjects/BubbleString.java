/*
 * Draws a chain of five bubble sprites from the mini bubble's rim toward Mini. Each update
 * recomputes the unit direction from the bubble centre to Mini and the gap between their circles.
 * It places bubble i at fraction i/5 of that gap, measured out from the rim, and scales them all
 * by the bubble's attach time plus 0.5. It reads CharObjects.mini and miniBubble, so both must
 * exist before update.
 */
package syvozo.android.games.miniBoo.charObjects;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;

public class BubbleString extends Particle2D
{

   final int       bubbleCount = 5;
   float           distance;
   final Particle2D[] bubbleList  = new Particle2D[bubbleCount];

   public BubbleString(GLScreen screen)
   {
      super(screen);

      for (int i = 0; i < bubbleCount; i++) {
         bubbleList[i] = new Particle2D();
         bubbleList[i].ID = i;
         // Fractions are 0, 0.2, 0.4, 0.6 and 0.8, so the last bubble sits at 80% of the gap and
         // never reaches Mini.
         bubbleList[i].dataCH_f = bubbleList[i].ID / (float) bubbleCount;
         bubbleList[i].texRegion = Assets.fxBubbleTR;
         // Size factor (1 - fraction) * 0.25 + 0.25 runs from 0.5 for the first bubble down to 0.3
         // for the last.
         bubbleList[i].size.set(bubbleList[i].texRegion.width,
                                bubbleList[i].texRegion.height).divide(screen.unitScale)
            .scale((1f - bubbleList[i].dataCH_f) * 0.25f + 0.25f);
         bubbleList[i].updateShape();
         bubbleList[i].active = true;
      }

      // The string starts inactive.
      active = false;
   }


   @Override
   public void update(float deltaTime)
   {
      dir.set(CharObjects.mini.pos).sub(CharObjects.miniBubble.pos);
      distance = dir.length();
      dir.divide(distance);
      // Turns the centre distance into the gap between the two circles' edges.
      distance = distance - CharObjects.miniBubble.circle.radius - CharObjects.mini.circle.radius;

      for (Particle2D p : bubbleList) {
         p.pos.set(dir).scale(CharObjects.miniBubble.circle.radius + distance
                                                                     * p.dataCH_f).add(
            CharObjects.miniBubble.pos);
         p.scaling.x = p.scaling.y = CharObjects.miniBubble.currentAttachTime + 0.5f;

      }

   }


   @Override
   public void render(GLSpriteBatcher spriteBatcher)
   {
      for (Particle2D p : bubbleList) {
         spriteBatcher.drawSprite(p);
      }

   }

}
