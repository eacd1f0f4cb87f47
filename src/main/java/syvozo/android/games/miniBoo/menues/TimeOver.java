/*
 * A "time over" label that moves from the camera position up to three quarters of the view height
 * while growing from half size to double size.
 */
package syvozo.android.games.miniBoo.menues;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.games.miniBoo.Assets;

public class TimeOver extends GameObject{

    public TimeOver (GLScreen aScreen) {
        super(aScreen);
        endPos.set(screen.camera.pos.x,screen.camera.height*0.75f);
        startPos.set(screen.camera.pos);
        startSize.set(0.5f,0.5f);
        endSize.set(2f,2f);
        scaleIn = true;
        moveIn = true;
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        // The horizontal text scale is three quarters of the vertical one. The x position is
        // shifted left by the measured width of the upper-case string.
        Assets.font.drawText(spriteBatcher, "time over", pos.x-screen.textWidth("TIME OVER"), pos.y, scaling.x*0.75f, scaling.y);
    }

}
