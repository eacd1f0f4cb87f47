/*
 * Registry of character type ids and static references to the player and its bubble. init creates
 * Mini as the world's player, stores it in world.objectList under the next world ID, then builds
 * the MiniBubble.
 */
package syvozo.android.games.miniBoo.charObjects;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.enemies.Enemies;

import java.util.ArrayList;
import java.util.List;

public class CharObjects
{
   // baseID values
   public static final int         MINI      = 2001;
   public static final int         MINIBUBBLE = 2002;
   public static final int         BABYBOO   = 2003;
   public static final int         GRIM      = 2004;

   // enemies
   public static final int         ENEMY     = 2099;
   /**
    * Specific enemy ids continue from 2005, while ENEMY is a separate generic id.
    */
   public static final int         BEE       = 2005;
   public static final int         BUMPER    = 2006;
   public static final int         GUNMAN    = 2007;
   public static final int         GUN       = 2008;
   public static final int         ROLLER    = 2009;
   public static final int         SPIDER_BABY = 2010;
   public static final int         SPIDER    = 2011;

   public static final int         BONUS     = 0X00000032;

   public static Mini              mini;
   public static MiniBubble        miniBubble;

   public static int               IDcounter = 0;

   public static List<Enemies> enemies   = new ArrayList<Enemies>();


   public static void init(World2D world, GLScreen screen)
   {
      // Captured before Mini takes its ID, so it equals Mini's ID afterwards.
      IDcounter = world.IDcounter;

      // player
      world.player = CharObjects.mini = new Mini(screen);

      // Mini's ID is set to the current world counter, the counter is incremented, and Mini is
      // stored at that index.
      world.objectList[CharObjects.mini.ID = world.IDcounter++] = mini;

      miniBubble = new MiniBubble(screen, true);

   }

}
