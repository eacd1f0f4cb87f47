/*
 * Leaf sprite attached to a parent particle, in this code a Flower. The constructor fixes the
 * texture and its full size in world units. init scales the leaf from the parent's dataCH_2D.x,
 * places it at the parent's position and copies the parent's tint with a small brightness shift.
 * It fans the leaves out by localID / dataCH_f, so the owner must set both before init.
 */
package syvozo.android.games.miniBoo.bgObjects.layer01;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;

public class Leaf extends Particle2D
{

   final Vector2D maxSize = new Vector2D();

   float          maxScale = 1f;

   public Particle2D parentObj;

   public Leaf(Particle2D parentObj)
   {
      super(parentObj.screen);

      this.parentObj = parentObj;

      type = BgObjects.LEAF;
      texRegion = Assets.leafTR;
      // Converts the texture's pixel size to world units with the screen's unitScale.
      maxSize.set(texRegion.width, texRegion.height).divide(screen.unitScale);
      pivot.set(-0.5f, 0.2f);

      collision = false;
      frozen = true;
      passive = true;
   }


   @Override
   public void init()
   {
      // Random 0.5 to maxScale (1), times the parent's scale factor, so leaves shrink with their
      // flower.
      float scale = Tools.randomMinMax(0.5f, maxScale) * parentObj.dataCH_2D.x;
      size.set(maxSize).scale(scale);
      // localID / dataCH_f is a float fraction; leaf 2 of 5 gets 360 * 0.4 = 144 degrees, plus or
      // minus 15.
      angle = 360f * (localID / dataCH_f) + Tools.randomMinMax(-15f, 15f);
      pos.set(parentObj.pos);

      // One offset added to red, green and blue alike shifts brightness by up to 0.1; alpha is
      // left as copied.
      float tintScale = Tools.randomMinMax(-0.1f, 0.1f);
      tint.set(parentObj.tint).add(tintScale, tintScale, tintScale, 0f);

      mass = size.x * size.y;
      inverseMass = 1f / mass;

      // Leaves whose angle points into the left half (between 90 and 270) are flipped in Y.
      if (angle > 90f && angle < 270f)
         flipY = true;
      else
         flipY = false;

      active = true;

      updateShape();
   }

}
