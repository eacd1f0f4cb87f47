/*
 * A bubble particle that registers itself, and optionally a BabyBoo companion, in the world's
 * object list when constructed. init must run before update because it sets the start position,
 * mass, jump-speed cap, squared spring rest length and the area that jiggle keeps constant. Each
 * frame, update animates a squash-and-stretch scaling and pulls the bubble toward CharObjects.mini
 * while it is attached. In play states it also collides with platforms and screen walls and emits
 * a trail whose strength depends on speed. Touching the exit platform sets gameState to END and
 * the world to level completed, after which a spring draws the bubble onto the exit anchor.
 */
package syvozo.android.games.miniBoo.charObjects;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gameObjects.Walls;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.physics.ContactResolver2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.gamelib.shapes.Rectangle;
import syvozo.android.gamelib.shapes.Shape2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.Platform;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.fx.FXMiniTrail;
import syvozo.android.games.miniBoo.items.OnScreenItems;
import syvozo.android.games.miniBoo.menues.MenuObjects;

import java.util.ArrayList;
import java.util.List;

public class MiniBubble extends Particle2D {
    /**
     * BUBBLE_TRAIL is the effect id passed to FXMiniTrail.init; START and END are gameState values
     * handled in update's switch next to the inherited HIT.
     */
    public static final int BUBBLE_TRAIL = 335;
    public static final int START = 334;
    public static final int END = 333;
    public Vector4D bubbleTint;
    public final Vector2D anchor;
    public static float w, h;
    float area;
    public float attachHeightLimit, currentAttachTime;
    int lastGameStateColObj;
    float minRadius = 1;
    public float maxMass = 0.5f;
    float maxBounciness = 0.4f;
    public float miniBubbleJumpSpeed;
    public float maxJumpSpeed;
    Rectangle bubbleRect;
    float maxRadius;
    public boolean attachToMini;
    /**
     * attachTime counts seconds while attachToMini holds, and attachMaxTimeScaled is the limit
     * update compares it against.
     */
    public float attachTime, attachMaxTime, attachMaxTimeScaled, endWaitTime;
    public Circle circle;
    public Particle2D pin1;
    Particle2D pin2, pin3, pin4;
    public BabyBoo babyBoo;
    boolean trail;
    float maxHits, hitCount, endMaxTime;
    float jiggleTime, jiggleMaxTime;
    final Vector4D attachColor;
    public int lastCollObj, borderCollObj;
    boolean resting;
    int lastGameState;
    List<Particle2D> collObjectList;
    /**
     * After springConstraint this holds squared distance times springConstant; restLength is
     * likewise a squared length, set in init.
     */
    public float springLength;
    float springConstant, restLength;
    public final Vector2D strength;
    public float springLengthExit;
    float springConstantExit, restLengthExit;
    public final Vector2D strengthExit;
    float scalingTime;
    /**
     * scalingMax (1.01) is below scalingMin (1.04), so scalingDiff is -0.03 and jiggle swings
     * scaling.x from 1.04 down to 1.01 and back.
     */
    float scalingFactor, scalingMax, scalingMin, scalingDiff, scalingMinTime, scalingMaxTime;
    boolean swap;
    /**
     * sqrVel is the value that drives trail strength: either the squared speed or, after
     * startJiggle, the reciprocal newVel.
     */
    float sqrVel, newVel;
    Shape2D holdShape;

    static {
        // Sprite size in world units, at 32 texture pixels per unit, computed once for all
        // bubbles.
        w = Assets.miniBubbleTR.width / 32f;
        h = Assets.miniBubbleTR.height / 32f;
    }

    /**
     * The bubble takes the next free slot in world.objectList and then increments IDcounter, so a
     * created BabyBoo always receives the ID right after it.
     */
    public MiniBubble(GLScreen screen, boolean createBabyBoo) {
        super(screen);
        maxHits = 251f;
        hitCount = 0f;
        miniBubbleJumpSpeed = 10f;
        maxJumpSpeed = 10f;
        bubbleTint = new Vector4D(1, 1, 1, 1);
        anchor = new Vector2D();
        attachToMini = false;
        attachTime = 0f;
        attachMaxTime = 0.2f;
        attachMaxTimeScaled = attachMaxTime;
        trail = false;
        endWaitTime = 5f;
        endMaxTime = 2f;
        jiggleTime = 0f;
        jiggleMaxTime = 1f;
        attachColor = new Vector4D(0.5411765f, 0.8352941f, 1f, 1f);
        lastCollObj = -1;
        borderCollObj = -1;
        resting = false;
        lastGameState = 0;
        collObjectList = new ArrayList<>();
        springConstant = 10f;
        restLength = 2.25f;
        strength = new Vector2D();
        springConstantExit = 1;
        restLengthExit = 2f;
        strengthExit = new Vector2D();
        scalingMinTime = 1f;
        scalingMaxTime = 1f;
        scalingTime = 0;
        scalingMax = 1.01f;
        scalingMin = 1.04f;
        scalingDiff = scalingMax - scalingMin;
        swap = true;
        sqrVel = 0f;
        newVel = 0f;
        // Keeps the inherited shape before it is replaced by bubbleRect below.
        holdShape = shape;

        bubbleRect = new Rectangle(0f, 0f, 0.5f, 0.5f);
        shape = bubbleRect;
        type = CharObjects.MINIBUBBLE;
        group = LEVEL_GROUP;
        contact = new Contact2D();
        texRegion = Assets.miniBubbleTR;
        size.set(w, h);
        pos.set(world.player.pos.x, world.player.pos.y + 2f * size.y);
        maxRadius = size.x;
        // The collision radius is 0.9375 × half the width, so a width of 2 gives a radius of
        // 0.9375.
        circle = new Circle(pos, maxRadius * 0.9375f * 0.5f);
        bounds = circle;
        updateOffScreen = true;
        collisionOffScreen = true;
        collision = true;
        frozen = false;
        passive = false;
        world.objectList[world.IDcounter] = this;
        ID = world.IDcounter;
        world.IDcounter++;
        if (createBabyBoo) {
            babyBoo = new BabyBoo(screen, this);
            world.objectList[world.IDcounter] = babyBoo;
            babyBoo.ID = world.IDcounter;
            world.IDcounter++;
        }
        Log.d("miniBubble", " generated ");
    }

    @Override
    public void init() {
        // Sits on the start platform, with centres separated by half the bubble height plus half
        // the platform height.
        if (BgObjects.bubbleStart != null) {
            pos.set(BgObjects.bubbleStart.pos).add(0f, size.y * 0.5f + Platform.h * 0.5f);
        }
        if (Data.testMode && Data.currentLevel > 2) {
            pos.set(world.camera.width * 0.5f, Tools.randomMinMax(10f, world.size.y - world.camera.height));
        }
        anchor.set(pos);
        forces.set(0f, 0f);
        vel.set(0f, 0f);
        area = size.x * size.y;
        maxRadius = size.x;
        circle.set(pos, maxRadius * 0.9375f * 0.5f);
        // Mass and jump cap scale with size relative to w; at base size the mass is 0.5 and the
        // inverse mass is 2.
        mass = maxMass * (size.x / w);
        inverseMass = 1f / mass;
        // Clamped to between 10% and 100% of miniBubbleJumpSpeed, so half size gives 5 and a
        // twentieth of the size gives 1.
        maxJumpSpeed = miniBubbleJumpSpeed * (size.x / w);
        if (maxJumpSpeed > miniBubbleJumpSpeed) maxJumpSpeed = miniBubbleJumpSpeed;
        else if (maxJumpSpeed <= miniBubbleJumpSpeed * 0.1f)
            maxJumpSpeed = miniBubbleJumpSpeed * 0.1f;
        // Attachment to mini ends once the bubble rises above the world height minus half the
        // camera height.
        attachHeightLimit = world.size.y - world.camera.height * 0.5f;
        lastGameState = START;
        gameState = START;
        Log.d("bubble init", " attachHeightLimit " + attachHeightLimit);
        if (BgObjects.bubbleStart != null)
            tint.set(Data.levelColor).saturation(((pos.y - BgObjects.bubbleStart.pos.y) / BgObjects.exit.pos.y));
        if (babyBoo != null) {
            babyBoo.init();
        }
        Log.d("bubble init", " pos " + pos + " mass " + mass);
        // restLength should be > then circle rad and depending on scale!
        tint.set(1f, 1f, 1f, 1f);
        // Squared because springConstraint compares it with lengthSqr; a radius of 0.5 gives 1.05
        // and then 1.1025.
        restLength = circle.radius * 2.1f;
        restLength = restLength * restLength;
        scaling.set(1, 1);
        // With scaling at (1,1) the area is 1, and jiggle keeps scaling.x × scaling.y at that
        // value.
        area = scaling.x * scaling.y;
        stateTime = 1f;
        active = true;
    }

    @Override
    public void update(float deltaT) {
        super.update(deltaT);
        trail = false;
        if (!offScreen) {
            jiggle(deltaT);
        }
        // The overlay fades with downward speed. Attachment ends after attachMaxTimeScaled seconds
        // or above attachHeightLimit; otherwise the spring acts, and alpha becomes the remaining
        // fraction, e.g. 0.05 s of 0.2 s gives 0.75.
        if (attachToMini) {
            if (vel.y < 0) attachColor.a = 1f - Math.abs(vel.y / maxJumpSpeed);
            else attachColor.a = 1f;
            attachTime += deltaT;
            if (attachTime > attachMaxTimeScaled || pos.y > attachHeightLimit) {
                attachTime = 0f;
                attachToMini = false;
            } else {
                springConstraint(deltaT);
                currentAttachTime = 1f - attachTime / attachMaxTimeScaled;
                attachColor.a = currentAttachTime;
            }
        }
        switch (gameState) {
            // HIT is handled once: it starts a jiggle and drops back to state 0.
            case HIT:
                startJiggle();
                gameState = 0;
                stateTime = 0f;
                break;
            // Forces are zeroed so that only the exit spring moves the bubble toward the chosen
            // anchor.
            case END:
                if (screen.state == GLScreen.LEVEL_COMPLETED)
                    anchor.set(MenuObjects.menuExit.pos);
                else
                    anchor.set(BgObjects.exit.pos);
                tint.set(Data.levelColor);
                forces.set(0f, 0f);
                springConstraintExit(deltaT);
                break;
            // The bubble stays motionless until activate applies gravity and leaves START.
            case START:
                forces.set(0f, 0f);
                break;
        }
        if (gameState != START && gameState != END) {
            checkCollisions(deltaT);
            if (!offScreen) {
                tint.set(Data.levelColor).saturation(((pos.y - BgObjects.bubbleStart.pos.y) / BgObjects.exit.pos.y));
            }
        }
        // Upward speed is hard-capped at maxJumpSpeed, while downward speed is only damped.
        vel.x *= world.damping;
        if (vel.y > maxJumpSpeed) {
            vel.y = maxJumpSpeed;
        } else {
            vel.y *= world.damping;
        }
        if (!offScreen) {
            if (babyBoo != null) {
                babyBoo.update(deltaT);
            }
            // When startJiggle ran this frame, sqrVel keeps its reciprocal value instead of the
            // squared speed.
            if (!trail) {
                sqrVel = vel.lengthSqr();
            }
            // The trail fades as speed nears the cap: a speed of 5 with a cap of 10 gives 1 −
            // 25/100 = 0.75.
            if (sqrVel > 1f) {
                FXMiniTrail.init(this, BUBBLE_TRAIL, 1f - sqrVel / (maxJumpSpeed * maxJumpSpeed), 1f, deltaT);
            }
        }

    }

    @Override
    public void render(GLSpriteBatcher batcher) {
        // BabyBoo is drawn first, so the bubble sprite covers it.
        if (babyBoo != null && !offScreen) {
            babyBoo.render(batcher);
        }
        batcher.drawSprite(this);
        if (!offScreen) {
            batcher.drawTexture(Assets.miniBubbleHighlightTR, pos.x, pos.y + scaling.y * 1.35f, Assets.miniBubbleHighlightTR.size.x * scaling.x, Assets.miniBubbleHighlightTR.size.y * scaling.y, 0f, false, false);
            if (attachToMini)
                batcher.drawTexture(Assets.counterTR, pos.x, pos.y, size.x * scaling.x, size.y * scaling.y, 0, false, false, attachColor);
        }
    }

    /**
     * gameState is saved here and restored after each platform contact, so a platform hit does not
     * change the state unless it is the exit.
     */
    public void checkCollisions(float deltaT) {
        lastGameState = gameState;
        lastCollObj = -1;
        for (Platforms pf : BgObjects.platforms) {
            // A null entry ends the platform list.
            if (pf == null) break;
            if (pf.collision) {
                // Detector2D is only consulted for platforms that pass this bounding-box
                // comparison.
                if (!(pf.boundingBox.origin.y < boundingBox.ending.y) && !(pf.boundingBox.ending.y > boundingBox.origin.y) &&
                        !(pf.boundingBox.origin.x > boundingBox.ending.x) && !(pf.boundingBox.ending.x < boundingBox.origin.x)) {
                    lastGameStateColObj = pf.gameState;
                    if (Detector2D.checkCollision(this, pf, contact)) {
                        // Reaching the exit makes the bubble passive, completes the level and
                        // points the camera below the exit by the level selector's offset fraction
                        // of the camera height. The early return skips the wall checks.
                        if (pf.type == BgObjects.EXIT) {
                            // hit exit
                            Log.d("bubble col ", "HIT-----------------------EXIT");
                            gameState = END;
                            attachToMini = false;
                            passive = true;
                            stateTime = 0f;
                            anchor.set(BgObjects.exit.pos);
                            world.state = World2D.LEVEL_COMPLETED;
                            world.camera.target.set(BgObjects.exit.pos.x, BgObjects.exit.pos.y - OnScreenItems.levelSelector.offsetY * world.camera.height);
                            return;
                        } else if (pf.bubbleHit || (vel.y > 0f  &&  ( ! pf.bubbleResting ) ) )  {
                            // roll on platform or wall
                            pf.bubbleHit = true;
                            pf.bubbleResting = false;
                        }
                        else {
                            // hit platform top
                            lastCollObj = pf.ID;
                            pf.bubbleResting = true;
                            ContactResolver2D.resolvePenetration(contact);
                            ContactResolver2D.resolveVelocity(contact, deltaT);
                            startJiggle();
                        }
                        gameState = lastGameState;
                        pf.gameState = lastGameStateColObj;
                    } else {
                        pf.bubbleHit = false;
                        pf.bubbleResting = false;
                    }
                }
            }
        }
        for (Particle2D wall : BgObjects.screenBorders.walls) {
            lastGameStateColObj = wall.gameState;
            // Wall contacts are always resolved and reset gameState to 0.
            if (Detector2D.checkCollision(this, wall, contact)) {
                ContactResolver2D.resolvePenetration(contact);
                ContactResolver2D.resolveVelocity(contact, deltaT);
                startJiggle();
                borderCollObj = wall.ID;
                if (wall.localID == Walls.BOTTOM_WALL) {
                    // Only the bottom wall adds an upward kick of maxJumpSpeed.
                    vel.y += maxJumpSpeed;
                }
                gameState = 0;
            }
        }
    }

    /**
     * Clamps x inside the camera width and, below a height of 0.5, launches the bubble upward at
     * 15.
     */
    private void checkBorders() {
        if (pos.x <= size.x * 0.5f) {
            pos.x = size.x * 0.5f;
        }
        if (pos.x >= world.camera.width - size.x * 0.5f) {
            pos.x = world.camera.width - size.x * 0.5f;
        }
        if (pos.y <= 0.5f) {
            vel.y = 15f;
        }
    }

    /**
     * Past the squared rest length the pull grows with squared distance. With restLength 1.1025
     * and a distance of 2, the offset is scaled by 1.1025 − 40 and applied over deltaTime, then
     * damped.
     */
    private void springConstraint(float deltaTime) {
        strength.set(pos).sub(CharObjects.mini.pos);
        springLength = strength.lengthSqr();
        if (springLength <= restLength) {
            return;
        }
        springLength *= springConstant;
        strength.scale(restLength - springLength);
        vel.y = (vel.y + strength.y * deltaTime) * world.damping025;
        vel.x = (vel.x + strength.x * deltaTime) * world.damping025;
    }

    // Exit point
    private void springConstraintExit(float deltaTime) {
        // The spring constant falls from 10 at the anchor to 0 at one diameter away, with a floor
        // of 0.5. With radius 0.5 and distance 0.5, k is 5 and the offset is scaled by −2.5.
        strengthExit.set(pos).sub(anchor);
        springLengthExit = strengthExit.length();
        springConstantExit = 10f * (1f - springLengthExit / (circle.radius * 2f));
        if (springConstantExit < 0.5f) {
            springConstantExit = 0.5f;
        }
        springLengthExit = springLengthExit * springConstantExit;
        strengthExit.scale(-springLengthExit);
        vel.y = (vel.y + strengthExit.y * deltaTime) * world.damping025;
        vel.x = (vel.x + strengthExit.x * deltaTime) * world.damping025;
    }

    public void activate() {
        // Gravity is applied as a constant force scaled by mass, and state 0 enables collision
        // checks in update.
        forces.set(world.gravity).scale(mass);
        passive = false;
        gameState = 0;
        stateTime = 1f;
        Log.d("bubble update", " startHIT  forces " + forces);
    }

    /**
     * Produces a triangle wave: the half-period scalingMinTime grows by 0.1 per second back toward
     * scalingMaxTime, and swap reverses direction each half-period.
     */
    private void jiggle(float deltaT) {
        scalingTime += deltaT;

        if (scalingMinTime < scalingMaxTime) scalingMinTime += 0.1f * deltaT;
        else scalingMinTime = scalingMaxTime;

        if (scalingTime >= scalingMinTime) {
            scalingTime = 0f;
            swap = !swap;
        }
        scalingFactor = swap ? scalingTime / scalingMinTime : 1 - scalingTime / scalingMinTime;
        scaling.x = scalingMin + scalingDiff * scalingFactor;
        // keep the scaled area constant
        scaling.y = area / scaling.x;
    }

    private void startJiggle() {
        // A faster impact shortens the jiggle half-period to 1/speed², e.g. a speed of 4 gives
        // 0.0625 s. At zero speed the result is Infinity, so nothing changes.
        newVel = 1f / vel.lengthSqr();
        if (newVel < scalingMinTime) {
            scalingMinTime = newVel;
            sqrVel = newVel;
            trail = true;
        }
    }
}
