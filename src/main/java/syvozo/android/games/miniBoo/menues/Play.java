/*
 * The main play button, used both in the main menu and in the game screen's pause and
 * level-completed overlays. init chooses a resting place and whether the button fades or slides,
 * based on the screen type and state. touchUp uses the same type and state to either start loading
 * the game screen or resume a paused game. render draws the play icon and the two-digit current
 * level number on top of the base button sprite.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.gameObjects.Touchpanel2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.items.OnScreenItems;
import syvozo.android.games.miniBoo.screens.ScreenMiniBoo;

public class Play extends Touchpanel2D {
    
    float levelTextSize;
    String level = "Level01";
    float zoom = 1;
    final Vector4D textColor = new Vector4D(83f/255f,188f/255f,1f,0.5f);
    
    public Play (GLScreen screen) {
        super (screen,screen.camera.width*0.5f,screen.camera.height*0.5f+32,Assets.buttonTR);
        world = screen.world;
        updateShape();
        // The hit circle's radius is 0.4 of the width, so touches near the sprite's edge fall
        // outside it.
        bounds = new Circle(pos, size.x*0.4f);
        touchDownColor.set(71f/255f,184f/255f,255f/255f,1);
    }

    @Override
    public void init() {
        // Positions are recomputed only when the button is inactive or its gameState is 6.
        // Otherwise, repeated init calls leave an active button where it is.
        if (!active || gameState == 6) {
            switch (screen.type) {
                case GLScreen.MAIN_MENU_SCREEN:
                    // The main menu places the button at the camera centre, shifted vertically by
                    // the level selector's offsetY as a fraction of view height, and fades it
                    // rather than moving it.
                    endPos.set(
                            screen.camera.pos.x, 
                            screen.camera.pos.y + screen.camera.height*OnScreenItems.levelSelector.offsetY);
                    moveOut = false;
                    moveIn = false;
                    fadeOut = true;
                    fadeIn = true;
                    break;
                case GLScreen.GAME_SCREEN:
                    moveOut = true;
                    moveIn = true;
                    switch (screen.state) {
                        case GLScreen.PAUSED:
                            endPos.set(
                                    screen.camera.pos.x, 
                                    screen.camera.pos.y + screen.camera.height*OnScreenItems.levelSelector.offsetY);
                            // Starting one button height above the top edge makes the pause
                            // overlay slide the button straight down into place.
                            startPos.set(endPos.x,screen.camera.height+size.y);
                            break;
                        case GLScreen.LEVEL_COMPLETED:
                            endPos.set(
                                   screen.camera.pos.x, 
                                   screen.camera.pos.y + screen.camera.height*OnScreenItems.levelSelector.offsetY);
                            startPos.set(endPos.x,screen.camera.height+size.y);
                            // When the level is completed, the button has the same positions as
                            // when paused but overrides the move flags so that it fades in place
                            // instead.
                            moveOut = false;
                            moveIn = false;
                            fadeOut = true;
                            fadeIn = true;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Centring the bounds on endPos keeps the touch area at the resting place rather than
            // at the start position.
            bounds.set(endPos);
            updateShape();
            super.init();
            Log.d(" playButton init"," size "+size);
        }
    }

    @Override
    public void touchUp() {
        super.touchUp();
        gameState = 0;
        switch (screen.type) {
            case GLScreen.MAIN_MENU_SCREEN:
                ((ScreenMiniBoo) screen).setLoading(GLScreen.GAME_SCREEN);
                break;
            case GLScreen.GAME_SCREEN:
                switch (screen.state) {
                    case GLScreen.PAUSED:
                        ((ScreenMiniBoo) screen).setRunning();
                        break;
                    case GLScreen.LEVEL_COMPLETED:
                        ((ScreenMiniBoo) screen).setLoading(GLScreen.GAME_SCREEN);
                        break;
                }
                break;
            default:
                break;
        }
        
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        super.render(spriteBatcher);
        // The icon's size is its texture dimensions divided by unitScale, which converts texture
        // pixels into world units.
        spriteBatcher.drawTexture(
                Assets.playTR, 
                pos.x, pos.y, 
                Assets.playTR.width/screen.unitScale, Assets.playTR.height/screen.unitScale, 
                0, 
                false, false, 
                tint);
        // Single-digit levels get a leading zero, so level 7 shows as "07" and level 12 as "12".
        // The text is shifted left by 1.1 glyph widths and slightly down to sit centred on the
        // button.
        Assets.font.drawText(
                spriteBatcher, 
                (Data.currentLevel<10? "0": "") + Data.currentLevel, 
                pos.x-Assets.font.size.x*1.1f, pos.y - 0.075f, 
                1, 1, 
                textColor);
    }
}
