/*
 * A sound button with two textures whose on flag starts from Data.soundEnabled. On touch-up, on is
 * copied back and screen.setMusic is called only when the value changed. init picks animations by
 * screen type. On the main menu it scales and fades in, and update pins it to the logo every
 * frame. On the game screen it slides up from below to the bottom center, and render draws a round
 * backdrop under it.
 */
package syvozo.android.games.miniBoo.menues;

import syvozo.android.gamelib.gameObjects.Button2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.items.OnScreenItems;

public class ButtonSound extends Button2D {

	
	public ButtonSound(GLScreen screen) {
		super(screen, 0,0,
				Assets.soundOnTR.width / screen.unitScale,
				Assets.soundOnTR.height / screen.unitScale,
				Assets.soundOnTR,Assets.soundOffTR);
		// A radius of half the width makes the hit circle span the full icon width.
		bounds = new Circle(pos, size.x*.5f);
		touchUpColor.set(.75f, .75f, .75f,1);
		touchDownColor.set(71/255f, 184/255f, 255/255f,1);
		scaleOut = true;
		scaleIn = true;
		on = Data.soundEnabled;
		frozen = false;		
	}

	@Override
	public void init(){
		// get position data below screen
		switch (screen.type) {
		case GLScreen.MAIN_MENU_SCREEN:
			// Right edge minus half the width sits the button flush with the right edge. update
			// overrides pos on this screen anyway.
			endPos.set(screen.camera.width-(size.x*.5f),size.y*2);
			touchUpColor.set(1,1,1,1);
			scaleOut = true;
			scaleIn = true;
			fadeOut = true;
			fadeIn = true;
			moveOut = false;
			moveIn = false;
			break;
		case GLScreen.GAME_SCREEN:
			endPos.set(screen.camera.width*.5f,screen.camera.height*.1f);
			startPos.set(endPos.x, -size.y);
			touchUpColor.set(1,1,1,1);
			tint.set(touchUpColor);
			scaleOut = false;
			scaleIn = false;
			fadeOut = false;
			fadeIn = false;
			moveOut = true;
			moveIn = true;
			break;
		default:
			break;
		}
		updateShape();
		super.init();
		// Set after super.init so the button starts in touchUpColor.
		tint.set(touchUpColor);
	}
	
	@Override
	public void update(float deltaTime){
		super.update(deltaTime);
		
		switch (screen.type) {
		case GLScreen.MAIN_MENU_SCREEN:
			// Follows the logo: 0.45 of its width right, 0.4 of its height up, plus 10% of the
			// button's own height.
			pos.set(OnScreenItems.logo.pos.x + OnScreenItems.logo.size.x*.45f,OnScreenItems.logo.pos.y + OnScreenItems.logo.size.y*.4f + size.y*0.1f);
			break;
			default:
				break;
		}
	}
	
	
	@Override
	public void touchUp(){
		super.touchUp();
		// Skips setMusic when the flag did not change.
		if(Data.soundEnabled != on){
			Data.soundEnabled = on;
			screen.setMusic();
		}
	}
	
	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		// The backdrop is drawn at 0.75 scale before super.render, so the icon lies on top.
		if(screen.type == GLScreen.GAME_SCREEN){
			spriteBatcher.drawTexture(Assets.buttonTR,
					pos.x, pos.y,
					Assets.buttonTR.width / screen.unitScale*.75f,
					Assets.buttonTR.height / screen.unitScale*.75f, 0,
					false, false, tint);

		}
		super.render(spriteBatcher);
	}
	
}
