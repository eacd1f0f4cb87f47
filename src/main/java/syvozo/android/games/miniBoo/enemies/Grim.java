/*
 * Grim is a flying enemy that drifts with a fixed force magnitude and bounces inside a box
 * spanning 10% to 90% of the world width and one unit above or below its spawn height. Each frame
 * fly() turns a force component back toward the box once the position has left it. Vertical
 * velocity is then damped before the base update moves it.
 */
package syvozo.android.games.miniBoo.enemies;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class Grim extends Enemies {

    /**
     * Sprite size in world units at 32 texture pixels per unit, so a frame 64 pixels wide gives w
     * = 2.
     */
    public static float w = Assets.grim01TR.width / 32f;
    public static float h = Assets.grim01TR.height / 32f;

    public Grim(GLScreen screen, float x, float y) {
        super(screen, false);
        type = CharObjects.GRIM;
        bounds = new Circle(0, 0, w * 0.3f);
        pivot.set(0, -0.25f);

        anim = Assets.grimAnim;
        size.set(w, h);
        mass = 3;
        inverseMass = 1 / mass;
        score = 12;
        maxHits = 3;
        bonusType = BonusObjects.SUGAR;
        angleOffset = 90;
        init(x, y);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        maxSpeed = 1f;
        // Each axis gets a random sign with magnitude 2 * maxSpeed, so maxSpeed must be set first.
        // flipX is true while moving right.
        forces.set(random.nextFloat() > 0.5f ? maxSpeed * 2 : -maxSpeed * 2,
                   random.nextFloat() > 0.5f ? maxSpeed * 2 : -maxSpeed * 2);
        flipX = forces.x < 0 ? false : true;
        minY = y - 1f;
        maxY = y + 1f;
        minX = world.size.x * 0.1f;
        maxX = (world.size.x) - (world.size.x * 0.1f);
    }

    @Override
    public void update(float deltaTime) {
        fly(deltaTime);
        vel.y *= world.dampingCorrection;
        super.update(deltaTime);
    }

    @Override
    public void fly(float deltaTime) {
        if (pos.x < minX) {
            forces.x = maxSpeed * 2;
            flipX = true;
        }
        if (pos.x > maxX) {
            forces.x = -maxSpeed * 2;
            flipX = false;
        }
        if (pos.y < minY) {
            forces.y = maxSpeed * 2;
        }
        if (pos.y > maxY) {
            forces.y = -maxSpeed * 2;
        }
    }
}
