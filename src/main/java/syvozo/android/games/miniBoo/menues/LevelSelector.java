/*
 * Builds a layer sized and placed to cover the camera view in the main menu group. It holds one
 * flower and twelve level bubbles, numbered 0 to 11. The active flag guards init and exit, so a
 * repeated init or exit call does nothing.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.games.miniBoo.bgObjects.Layer;

public class LevelSelector extends Layer{

	LevelSelectBubble[] bubbleList = new LevelSelectBubble[12];
	int bubbleID=0;
	public float offsetY = .65f/10f;
	public final Vector2D center = new Vector2D();
	
	public LevelSelector(GLScreen screen) {
		super(screen);
		group = MAIN_MENU_GROUP;
		size.set(screen.camera.width, screen.camera.height);
		pos.set(screen.camera.pos.x, screen.camera.pos.y);
		// center sits above the camera position by offsetY of the camera height, and MenuFlower
		// uses it as its target. For example, offsetY is 0.065, so a height of 10 puts center 0.65
		// higher.
		center.set(screen.camera.pos.x, screen.camera.pos.y+screen.camera.height*offsetY);
		
		 addObject(MenuObjects.menuFlower = new MenuFlower(screen,this)); // 0
		 
		for (int i = 0; i < 12; i++) {
			addObject(bubbleList[i] = new LevelSelectBubble(screen, this, i));
		}

		 collision = false;
	}
	
	@Override
	public void init() {
		if(!active){
			Log.d("levelSelector - init", " active "+active);
			
			super.init();
		}
				
	}

	@Override
	public void exit() {
		if(active){
		super.exit();
		Log.d("levelSelector - exit", " active "+active);
		}
	}
}
