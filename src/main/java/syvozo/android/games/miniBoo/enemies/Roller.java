/*
 * Roller is a wheel pinned to the left or right world edge that rolls up and down in repeating
 * cycles. Building a left roller also builds and registers a right twin, and the left one copies
 * its direction onto the twin. Update does not call the base physics. It eases a roll factor from
 * 0 to 1 over each two-second cycle and moves y and the rotation angle by it. At the end of each
 * cycle it jiggles, resizes the circle and re-pins x to the edge.
 */
package syvozo.android.games.miniBoo.enemies;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.fx.FXMiniHit;

public class Roller extends Enemies {

    public static final float w = Assets.rollerTR.width / 32f;
    public static final float h = Assets.rollerTR.height / 32f;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    int side;
    float maxRollTime = 2f;
    float rollTime = 0f;
    float rollFactor = 0f;
    float dirFactor = 1f;
    boolean outsideX = false;
    boolean outsideY = false;

    Circle circle;

    Roller twin;

    public Roller(GLScreen screen, float minY, float maxY, int side) {
        // The start height is random within the given limits, and those limits replace the default
        // range of half a camera height each way. The twin already exists here and gets the same
        // limits.
        this(screen, Tools.randomMinMax(minY, maxY), side);
        this.minY = minY;
        this.maxY = maxY;
        if (twin != null) { twin.minY = minY; twin.maxY = maxY; }
    }

    public Roller(GLScreen screen, float y, int side) {
        super(screen, false);
        size.set(w, h);
        // circle is kept so update can resize the collision radius. It must exist before init,
        // since setXpos reads its radius.
        bounds = circle = new Circle(0, 0, size.y * 0.4f);
        pivot.set(0, 0);

        texRegion = Assets.rollerTR;
        score = 22;
        maxHits = 3;

        minY = y - world.camera.halfHeight;
        maxY = y + world.camera.halfHeight;

        // the left roller spawns its mirrored twin on the right side
        if (side == LEFT) {
            // The twin is built with side RIGHT, so it creates no twin of its own and its twin
            // field stays null.
            CharObjects.enemies.add(twin = new Roller(screen, y, RIGHT));
        }
        init(y, side);

    }

    public void init(float y, int side) {
        this.side = side;

        // x is derived from the side first so that the base init receives it.
        setXpos();
        super.init(pos.x, y);

        maxSpeed = 1f;
        // Only the left roller picks a vertical direction, then copies its forces and dirFactor to
        // the twin so both move the same way.
        if (twin != null) {
            forces.set(0, random.nextFloat() > 0.5f ? maxSpeed : -maxSpeed);
            dirFactor = random.nextFloat() > 0.5f ? 1f : -1f;
            twin.forces.set(forces);
            twin.dirFactor = dirFactor;
        }

        // minX equals maxX, pinning the roller to its wall.
        minX = pos.x;
        maxX = pos.x;
        mass = 3;
        inverseMass = 1f / mass;
        hitArea = null;
        passive = true;
        rotatable = false;
        if (side == RIGHT) flipY = true;
        vel.y = 4;
        target = null;
        align = false;
        updateOffScreen = true;
        maxRollTime = 2f;
        // A random start point spreads each roller's first roll over 0 to 2 seconds.
        rollTime = Tools.randomMinMax(0, maxRollTime);
        scaling.set(1f, 1f);
        area = scaling.x * scaling.y;
        scalingTime = 0;
        scalingHit = 1f;
        Log.d("roller init ", ID + " pos "
              + pos + " forces " + forces + " X " + minX + "/" + maxX
              + " Y " + minY + "/" + maxY);
    }

    @Override
    public void update(float deltaTime) {
        switch (gameState) {
            case HIT:
                gameState = 0;
                stateTime = 0;
                break;
            case 7:
                setHit();
                gameState = 0;
                stateTime = 0;
                break;
            default:
                fly(deltaTime);
                rollTime += deltaTime;
                // At the end of a cycle the factor is 1, the roller jiggles and shows a hit
                // effect, and the timer restarts.
                if (rollTime > maxRollTime) {
                    rollTime = 0f;
                    rollFactor = 1f;
                    startJiggle();
                    FXMiniHit.init(this);

                } else {
                    rollFactor = rollTime / maxRollTime;
                }
                // Squaring eases the roll in. Halfway through a cycle the factor is 0.25, which
                // gives 90 degrees of rotation and a quarter of the full vertical step.
                rollFactor *= rollFactor;
                float rotFactor = rollFactor * 360f;
                // For the same dirFactor the right roller spins opposite to the left one.
                angle = (side == LEFT ? dirFactor : -dirFactor) * rotFactor - 90;
                pos.y += vel.y * deltaTime * rollFactor * dirFactor;
                checkBorders();
                jiggle(deltaTime);
                // The radius follows the jiggle scaling, and x is recomputed from it so the roller
                // stays against its wall.
                circle.radius = size.y * (scaling.x * scaling.y) * 0.4f;
                setXpos();
                break;
        }
    }

    public void setXpos() {
        // x is set three quarters of the radius from the edge, so a radius of 0.8 gives x 0.6 on
        // the left and a quarter of the circle lies beyond the wall.
        if (side == LEFT) pos.x = circle.radius * 0.75f;
        else pos.x = world.size.x - (circle.radius * 0.75f);
    }

    @Override
    public void fly(float deltaTime) {
        if (pos.y < minY) {
            this.forces.y = maxSpeed;
        } else if (pos.y > maxY) {
            this.forces.y = -maxSpeed;
        }
    }

    @Override
    public void checkSleep() {
        checkMaxSpeed();
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        spriteBatcher.drawSprite(this);
    }

    @Override
    public void checkBorders() {
        if (pos.y <= minY) {
            pos.y = minY;
            dirFactor = 1f;
            flipX = false;
        } else if (pos.y >= maxY) {
            pos.y = maxY;
            dirFactor = -1f;
            flipX = true;
        }
    }
}
