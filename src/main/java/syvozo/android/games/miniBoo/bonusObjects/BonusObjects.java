/*
 * Holds a shared static list of bonuses and the SUGAR type id that Sugar sets; init takes the
 * world and screen but does nothing.
 */
package syvozo.android.games.miniBoo.bonusObjects;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;

import java.util.ArrayList;
import java.util.List;

public class BonusObjects
{

   public static List<Bonus> bonus     = new ArrayList<Bonus>();

   public static final int   SUGAR     = 3001;

   public static void init(World2D world, GLScreen screen)
   {
   }

}
