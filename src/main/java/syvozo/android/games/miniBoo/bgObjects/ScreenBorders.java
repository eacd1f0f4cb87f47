/*
 * Sets up the four Walls sides as screen borders. It places them at the camera position, makes the
 * left and bottom sides springier and tags all four with type SCREENBORDERS. The container itself
 * neither renders nor collides, and its update does nothing.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gameObjects.Walls;

public class ScreenBorders extends Walls {
	
	public ScreenBorders(World2D world) {
		super(world);
		
		pos.set (world.camera.pos);
		
		BOTTOM.springiness = 1.5f;
		
		Log.d("borders","ini LEFT pos:"+LEFT.pos);
		Log.d("borders","ini LEFT bounds:"+LEFT.bounds+" bpos: "+LEFT.bounds.pos);
		
		Log.d("borders","ini RIGHT pos:"+RIGHT.pos);
		Log.d("borders","ini RIGHT bounds:"+RIGHT.bounds+" bpos: "+RIGHT.bounds.pos);
		
		Log.d("borders","ini BOTTOM pos:"+BOTTOM.pos);
		Log.d("borders","ini BOTTOM bounds:"+BOTTOM.bounds+" bpos: "+BOTTOM.bounds.pos);
		
		Log.d("borders","ini TOP pos:"+TOP.pos);
		Log.d("borders","ini TOP bounds:"+TOP.bounds+" bpos: "+TOP.bounds.pos);
		
		LEFT.springiness = 1.25f;
		// This overrides the 1.5 that BOTTOM was given above, so both sides end at 1.25.
		BOTTOM.springiness = 1.25f;
		
		// All four sides share type SCREENBORDERS.
		LEFT.type = RIGHT.type = BOTTOM.type = TOP.type = BgObjects.SCREENBORDERS;
		
		active = true;
		
		renderable = false; 
		collision = false;
        passive = true;
		frozen = false;
	}

    @Override
    public void update(float deltaTime) {
    	return;
    }
}
