/*
 * A round menu button that slides in from beyond the right edge of the camera view and comes to
 * rest one back-button height above the back button. Releasing it opens the rate dialog through
 * the activity. Its mass comes from its sprite area, so that bouncing can pull its vertical
 * velocity toward the aanchor point with a spring.
 */
package syvozo.android.games.miniBoo.menues;

import syvozo.android.gamelib.gameObjects.Touchpanel2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.physics.Force2Dold;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.items.OnScreenItems;

public class MuchoSyvozo extends Touchpanel2D {
    
    float levelTextSize;
    String level = "Level01";
    float zoom = 1;
    final Vector4D syvozoTint = new Vector4D(1,1,1,0.75f);
    final Vector2D aanchor = new Vector2D();
    float springConstant = 10f;
    
    Force2Dold force;
    
    public MuchoSyvozo (GLScreen screen) {
        super (screen,screen.camera.width*0.5f,screen.camera.height*0.5f+32,Assets.muchoSyvozoTR);
        world = screen.world;
        updateShape();
        bounds = new Circle(pos, size.x*0.5f);

        fadeOut = false;
        fadeIn = false;
        moveOut = true;
        moveIn = true;

        // Mass is proportional to sprite area. For example, a size of 2 by 1 gives mass 10 and
        // inverseMass 0.1.
        mass = size.x * size.y * 5;
        inverseMass = 1 / mass;
        force = new Force2Dold();
        
        touchDownColor.set(71f/255f,184f/255f,255f/255f,1);
    }

    @Override
    public void init() {
        // OnScreenItems.back must already have its endPos and size, because this button stacks
        // directly on top of it.
        endPos.set(OnScreenItems.back.endPos).add(0,OnScreenItems.back.size.y);
        // The start is one width past the right edge at the same height as the end, so the entry
        // move is purely horizontal.
        startPos.set(screen.camera.width+size.x, endPos.y);
        blendTimeIn = 0.5f;
        super.init();
    }

    @Override
    public void touchUp() {
        super.touchUp();
        gameState = 0;
        Data.activity.showRateDialog(); 
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        super.render(spriteBatcher);
        syvozoTint.set(tint);
        syvozoTint.a = 0.75f;
    }
    
    // spring the button vertically back towards its anchor
    public void bouncing (float deltaTime) {
        force.spring(aanchor, this, springConstant, 0, deltaTime);
        // Only the vertical component of the spring is applied, so the button bobs up and down.
        // Multiplying by the damping factor every step makes the bounce decay.
        vel.y = (vel.y + force.strength.y * deltaTime)* world.damping025;        
    }
}
