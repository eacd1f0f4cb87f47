/*
 * A round touch panel that sends the player back to the main menu. On release it resets its own
 * gameState and asks the ScreenMiniBoo screen to start loading the main menu screen. In the
 * paused, level-completed and game-over states, init parks it near the bottom-right and slides it
 * up from below the screen. Render draws the back icon over the shared button graphic in the same
 * tint.
 */
package syvozo.android.games.miniBoo.menues;

import syvozo.android.gamelib.gameObjects.Touchpanel2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.screens.ScreenMiniBoo;

public class Back extends Touchpanel2D {

	float zoom = 1.0f;
	
	public Back(GLScreen screen) {
		super(screen, screen.camera.width*0.5f,screen.camera.height*0.5f+32,Assets.buttonTR);
		this.world =  screen.world;
		size.scale(.75f);
		updateShape();
		// The hit circle's radius is 0.4 of the width, taken after the 0.75 scale above.
		bounds = new Circle(pos, size.x*.4f);
		fadeOut = false;
		fadeIn = false;
		moveOut = true;
		moveIn = true;	
		touchDownColor.set(71/255f, 184/255f, 255/255f,1);
		endPos.set(screen.camera.width*.85f,screen.camera.height*.1f);
	}
	
	@Override
	public void init(){
		// get position data below screen
		switch (screen.state) {
		case GLScreen.PAUSED:
			endPos.set(screen.camera.width*.85f,screen.camera.height*.1f);
			// A start y of -size.y puts the button one full height below the bottom edge, so the
			// move-in rises into view.
			startPos.set(endPos.x, -size.y);
			break;
		case GLScreen.LEVEL_COMPLETED:
			endPos.set(screen.camera.width*.85f,screen.camera.height*.1f);
			startPos.set(endPos.x, -size.y);
			break;
		case GLScreen.GAME_OVER:
			endPos.set(screen.camera.width*.85f,screen.camera.height*.1f);
			startPos.set(endPos.x, -size.y);
			break;
		default:
			break;
		}
		// The hit circle moves to the resting spot before super.init runs.
		bounds.set(endPos);
		updateShape();
		super.init();
	}

		
	@Override
	public void touchUp(){
		super.touchUp();
		gameState = 0;
		((ScreenMiniBoo)screen).setLoading(GLScreen.MAIN_MENU_SCREEN);
	}
	
	
	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		super.render(spriteBatcher);
		spriteBatcher.drawTexture(Assets.backTR, pos.x, pos.y, Assets.backTR.width / screen.unitScale, Assets.backTR.height / screen.unitScale, 0,false, false, tint);
	}	

}
