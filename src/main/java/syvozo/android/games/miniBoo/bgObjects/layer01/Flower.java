/*
 * Background flower that, when built, creates a random number (between 3 and 7) of Leaf children
 * and adds them to the parent layer's object list, giving each leaf the next layer ID before the
 * flower takes its own. init sets the flower's size, position and tint. Size shrinks toward the
 * top of the world. Tint blends from white toward the level colour as the flower grows. The flower
 * is then pushed out of earlier flowers, and last each leaf is re-initialised so it copies the
 * flower's final position, tint and scale factor.
 */
package syvozo.android.games.miniBoo.bgObjects.layer01;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.physics.ContactResolver2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.Layer;

public class Flower extends Particle2D
{

   /**
    * Full-size dimensions, from the texture region divided by 32; init scales this down per
    * flower.
    */
   static final Vector2D maxSize = new Vector2D(Assets.flowerTR.width / 32.0f,
                                                Assets.flowerTR.height / 32.0f);

   /**
    * One contact record shared by every flower; each detection fills it and it is resolved
    * immediately, so it holds nothing between checks.
    */
   static final Contact2D contacts = new Contact2D();

   Particle2D[]           leafs;

   Layer                  parentLayer;

   public Flower(GLScreen screen, Layer parentLayer, final Vector2D newPos)
   {
      super(screen);

      this.parentLayer = parentLayer;

      type = BgObjects.FLOWER;
      texRegion = Assets.flowerTR;
      bounds = new Circle(pos, size.x * 0.5f);

      collision = false;
      frozen = true;
      passive = true;

      // parent for leafs
      leafs = new Leaf[Tools.randomMinMax(3, 7)];
      for (int i = 0; i < leafs.length; i++) {
         // Leaves are added to the same object list the flower later scans in checkCollision; the
         // FLOWER type test keeps them out of the overlap checks.
         parentLayer.objectList.add(leafs[i] = new Leaf(this));
         leafs[i].ID = parentLayer.IDCounter++;
         leafs[i].localID = i;
         // The leaf count goes into each leaf's dataCH_f so Leaf.init can spread the leaves evenly
         // by localID / count.
         leafs[i].dataCH_f = leafs.length;

      }
      // The flower's ID is set after its leaves' and before init, because checkCollision only
      // tests objects whose ID is lower than this one.
      ID = parentLayer.IDCounter++;

      init(newPos);
   }


   @Override
   public void init(final Vector2D newPos)
   {
      // Scale factor is a random 0.5 to 1 times (1 - y / worldHeight); at half the world height
      // with a random 0.8 it is 0.8 * 0.5 = 0.4, and it falls to 0 at the top edge.
      dataCH_2D.x = Tools.randomMinMax(0.5f, 1f) * (1f - newPos.y / world.size.y);
      size.set(maxSize).scale(dataCH_2D.x);
      // Jitters the position by up to one full size in each axis.
      pos.set(newPos).add(Tools.randomMinMax(-size.x, size.x),
                          Tools.randomMinMax(-size.y, size.y));
      angle = Tools.randomMinMax(0f, 360f);

      // sizeFactor is 0 for a full-size flower and rises toward 1 as it shrinks; the tint is
      // levelColor + (white - levelColor) * sizeFactor, so a half-size flower sits halfway between
      // the level colour and white.
      float sizeFactor = 1f - size.x / maxSize.x;
      tint.set(1f, 1f, 1f, 1f).sub(Data.levelColor).scale(sizeFactor).add(Data.levelColor);
      tint.a = 1f;

      mass = size.x * size.y;
      inverseMass = 1f / mass;

      if (random.nextFloat() > 0.5f)
         flipX = true;
      else
         flipX = false;

      if (random.nextFloat() > 0.5f)
         flipY = true;
      else
         flipY = false;


      ((Circle) bounds).set(pos, size.x * 0.5f);

      // Runs after bounds are given this flower's radius; any push-out moves pos before
      // updateShape and before the leaves copy it.
      checkCollision();

      updateShape();

      active = true;

      // Leaves come last because their init reads this flower's pos, tint and dataCH_2D.x.
      for (Particle2D l : leafs) {
         l.init();
      }

   }


   /**
    * Pushes this flower out of any overlapping flower (type FLOWER) with a lower ID, so each pair is
    * resolved only once. Null entries are skipped.
    */
   private void checkCollision()
   {
      for (Particle2D collObj : parentLayer.objectList) {
         if (collObj != null && collObj.ID < this.ID)
            if (collObj.type == BgObjects.FLOWER)
               if (Detector2D.checkCollision(this, collObj, contacts))
                  ContactResolver2D.resolvePenetration(contacts);
      }
   }

}
