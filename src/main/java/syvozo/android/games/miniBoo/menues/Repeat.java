/*
 * A smaller repeat button shown in the lower left of the pause, level-completed and game-over
 * overlays. It slides up from below the screen. Whenever its gameState is 0 it springs vertically
 * toward its anchor, which init sets to the resting position. A tap reloads the game screen after
 * adjusting shared state for the current overlay.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.gameObjects.Touchpanel2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.physics.Force2Dold;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.items.OnScreenItems;
import syvozo.android.games.miniBoo.screens.ScreenMiniBoo;

public class Repeat extends Touchpanel2D {
    
    float levelTextSize;
    String level = "Level01";
    float zoom = 1;
    final Vector2D aanchor = new Vector2D();
    float springConstant = 10f;
    
    Force2Dold force;
    
    public Repeat (GLScreen screen) {
        super (screen,screen.camera.width*0.5f,screen.camera.height*0.5f+32,Assets.buttonTR);
        world = screen.world;
        // Scaling to three quarters before updateShape and creating the bounds means both the
        // drawn shape and the hit circle use the reduced size.
        size.scale(0.75f);
        updateShape();
        bounds = new Circle(pos, size.x*0.5f);

        fadeOut = false;
        fadeIn = false;
        moveOut = true;
        moveIn = true;
        
        mass = size.x * size.y * 5;
        inverseMass = 1 / mass;
        force = new Force2Dold();
        
        touchDownColor.set(71f/255f,184f/255f,255f/255f,1);
    }
    
    @Override
    public void init() {
        Log.d(" repeat ","init ");
        // For any state other than these three, endPos and startPos keep their previous values.
        switch (screen.state) {
            case GLScreen.PAUSED:
                endPos.set(
                        screen.camera.width * 0.15f, 
                        screen.camera.height * 0.1f);
                // A start of -size.y places the button fully below the bottom edge, so it rises
                // vertically into place.
                startPos.set(endPos.x, -size.y);
                break;
            case GLScreen.LEVEL_COMPLETED:
                endPos.set(
                        screen.camera.width * 0.15f, 
                        screen.camera.height * 0.1f);
                startPos.set(endPos.x, -size.y);
                break;
            case GLScreen.GAME_OVER:
                endPos.set(
                        screen.camera.width * 0.15f, 
                        screen.camera.height * 0.125f);
                startPos.set(endPos.x, -size.y);
                break;
        }
        // Anchoring the spring at endPos makes bouncing pull the button back toward its resting
        // place.
        aanchor.set(endPos);
        bounds.set(endPos);
        updateShape();
        super.init();
    }


    
    @Override
    public void update(float deltaTime) {
        // When gameState is 3, the button is switched to state 0 with its state timer cleared and
        // horizontal velocity stopped. It therefore starts bouncing in this same frame.
        if (gameState == 3) {
            gameState = 0;
            stateTime = 0;
            vel.x = 0;
        }
        if (gameState == 0) bouncing(deltaTime);
        super.update(deltaTime);
    }


    @Override
    public void touchUp() {
        super.touchUp();
        gameState = 0;
        switch (screen.state) {
            case GLScreen.PAUSED:
                // The counter's pause flag is cleared before the game screen is reloaded from the
                // pause overlay.
                OnScreenItems.counter.pause = false;
                ((ScreenMiniBoo) screen).setLoading(GLScreen.GAME_SCREEN);
                break;
            case GLScreen.LEVEL_COMPLETED:
                // After a completed level, currentLevel is lowered by one before the game screen
                // reloads.
                Data.currentLevel--;
                ((ScreenMiniBoo) screen).setLoading(GLScreen.GAME_SCREEN);
                break;
            case GLScreen.GAME_OVER:
                ((ScreenMiniBoo) screen).setLoading(GLScreen.GAME_SCREEN);
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        super.render(spriteBatcher);
        // Unlike Play, the icon is drawn at the texture region's own size with no unitScale
        // division.
        spriteBatcher.drawTexture(
                Assets.repeatTR, 
                pos.x, pos.y, 
                Assets.repeatTR.size.x, Assets.repeatTR.size.y, 
                0, 
                false, false, 
                tint);
    }
    
    // spring the button vertically back towards its anchor
    public void bouncing (float deltaTime) {
        force.spring(aanchor, this, springConstant, 0, deltaTime);
        vel.y = (vel.y + force.strength.y * deltaTime)* world.damping025;
    }
}
