/*
 * SpiderBaby hangs from a platform on a string and bobs by switching the string's rest length on a
 * timer. At construction it registers itself on the platform. It then either becomes active and
 * marks the platform with setSpiderPF, or starts DEAD and keeps the platform's default. update
 * runs a small state machine (idle bobbing, hit, dead, enter) before the base physics and string
 * update. Off screen together with its platform, it only follows the platform.
 */
package syvozo.android.games.miniBoo.enemies;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.Platform;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class SpiderBaby extends Enemies {

    float maxChangeDirTime;
    float changeDirTime;
    Platform parentPF;
    Circle circle;
    SpiderString spiderString;
    int lastGameState;
    int startState = 1;
    boolean swapForce = false;

    public SpiderBaby(GLScreen screen, Platform pf) {
        super(screen, true);
        parentPF = pf;
        // The platform keeps a back reference to this baby, and Spider's collision pass skips
        // platforms without one.
        parentPF.spiderBaby = this;
        anim = Assets.spiderBabyWalkAnim;
        type = CharObjects.SPIDER_BABY;

        texRegion = Assets.spiderBabyTR;

        size.set(texRegion.width, texRegion.height).divide(screen.unitScale);
        score = 16;
        mass = 2;
        inverseMass = 1 / mass;
        forces.set(0, -10);
        pos.set(parentPF.pos);
        pivot.set(0f, 0.25f);
        bounds = circle = new Circle(pos.x, pos.y - 0.25f, (size.x) * 0.4f);
        bounds.linkTo(this);
        spiderString = new SpiderString(screen, this, parentPF);
        init();
        maxSpeed = 4f;
        angleOffset = 90;
        maxHits = 2;
        updateOffScreen = true;

        // never hang a spider below the start platforms
        if (random.nextFloat() > 0.5f && parentPF.ID != BgObjects.bubbleStart.startPlatform.ID
            && parentPF.ID != BgObjects.miniStart.ID) {
            // Half of the remaining platforms keep an active baby. The rest start DEAD and keep
            // the default platform.
            gameState = 0;
            parentPF.setSpiderPF(this);
        } else {
            gameState = DEAD;
            parentPF.setDefaultPF();
        }

    }

    @Override
    public void init() {
        super.init();
        // restLength is 2 to 4, and the baby starts 1.25 times that below the platform, so 3 gives
        // 3.75.
        restLength = Tools.randomMinMax(2, 4);
        anchor.pos.set(parentPF.pos);
        anchor.linkTo(parentPF);
        pos.set(parentPF.pos).sub(0, restLength * 1.25f);
        minY = parentPF.pos.y;
        maxY = pos.y;
        // The horizontal range is one platform width either side of the platform position.
        minX = parentPF.pos.x - parentPF.size.x;
        maxX = parentPF.pos.x + parentPF.size.x;
        spiderString.init();
        maxChangeDirTime = Tools.randomMinMax(1, 2);
        hitArea = null;
    }

    @Override
    public void update(float deltaTime) {
        // With both off screen, the baby is carried at its spring offset from the platform, with
        // no state, physics or string update.
        if (offScreen && parentPF.offScreen) {
            pos.set(springOffset).add(parentPF.pos);
            return;
        }
        switch (gameState) {
            case 0:
                changeDirTime += deltaTime;
                // Every 1 to 2 seconds the rest length toggles between 1 and 10 and swap flips.
                if (changeDirTime > maxChangeDirTime) {
                    if (swap) {
                        restLength = 1;
                    } else {
                        restLength = 10;
                    }
                    swap = !swap;
                    changeDirTime = 0;
                }
                if (!swap) {
                    // While not swapped, downward velocity ramps with the timer and the walk
                    // animation plays. Halfway through the period it is -1.
                    vel.y = -2f * (changeDirTime / maxChangeDirTime);
                    texRegion = anim.getKeyFrame(stateTime, 0);
                } else {
                    texRegion = Assets.spiderBabyTR;
                }
                break;

            case HIT:
            case 7:
                setHit();
                // A hit that kills the baby restores the platform default and skips the physics
                // step.
                if (gameState == DEAD) {
                    parentPF.setDefaultPF();
                    return;
                }
                break;
            case DEAD:
                return;

            // Entering re-arms the baby at the platform with a downward push of 5 and no hits,
            // then returns until the next frame.
            case ENTER:
                gameState = 0;
                stateTime = 0f;
                renderable = true;
                collision = true;
                pos.set(parentPF.pos);
                vel.y = -5;
                hitCounter = 0;
                return;
            default:
                break;
        }
        super.update(deltaTime);
        // If the base update deactivated the baby, it is kept active but set to DEAD, so later
        // frames stop in update and render.
        if (!active) {
            active = true;
            lastGameState = DEAD;
            gameState = DEAD;
            stateTime = 0f;
            return;
        }
        spiderString.update(deltaTime);
        angle = spiderString.angle - 180;
        lastGameState = gameState;
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        if (gameState == DEAD) return;
        // The string is skipped only when both the baby and its platform are off screen.
        if (!offScreen || !parentPF.offScreen) spriteBatcher.drawSprite(spiderString);
        spriteBatcher.drawSprite(this);
    }
}
