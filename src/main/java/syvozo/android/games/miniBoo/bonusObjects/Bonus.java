/*
 * Base for collectible bonuses. scoreType indexes both scores and bonusColors, so the type
 * constants 0 to 4 (pink, green, blue, yellow, black) select scores 2, 5, 10, 15 and 25 and the
 * matching tint.
 */
package syvozo.android.games.miniBoo.bonusObjects;

import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;

public abstract class Bonus extends Particle2D
{

   public static final int    GREEN_SUGAR  = 0x00000001;
   public static final int    BLUE_SUGAR   = 0x00000002;
   public static final int    YELLOW_SUGAR = 0x00000003;
   public static final int    BLACK_SUGAR  = 0x00000004;

   public static final int    PINK_SUGAR   = 0x00000000;

   /**
    * Must stay between 0 and 4; any other value is out of range for both arrays.
    */
   public int                 scoreType    = 0;
   public static final int[]  scores       = { 2, 5, 10, 15, 25 };
   /**
    * Colour order matches the constant values above, so index 0 is the PINK_SUGAR colour.
    */
   final Vector4D[]           bonusColors  = { new Vector4D(1.00f, 0.43529412f,
                                                            0.75294118f, 1.0f),
                                              new Vector4D(0.55294118f, 1f, 0.43529412f,
                                                           1.0f),
                                              new Vector4D(0.43529412f, 0.84705882f, 1f,
                                                           1.0f),
                                              new Vector4D(1f, 0.75294118f, 0f, 1f),
                                              new Vector4D(0.196078431f, 0.196078431f,
                                                           0.196078431f, 1.0f), };

}
