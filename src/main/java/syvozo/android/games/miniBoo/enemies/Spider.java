/*
 * Spider is a large enemy hanging on a string. It drifts inside a box made of 10% to 90% of the
 * world width and a vertical band that follows the player. Each frame it steers, damps, applies
 * physics and tests a capsule around its head against platforms that carry a spider baby, calling
 * setSpiderPF(null) on any platform it hits. While the head is below the camera origin, the string
 * end is moved above the body, and the body's angle and tint follow the string and head.
 */
package syvozo.android.games.miniBoo.enemies;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.Platform;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class Spider extends Enemies {

    /**
     * Fixed pin at the top centre of the world that the string hangs from at construction.
     */
    Particle2D stringPin = new Particle2D();
    SpiderString spiderString;
    SpiderHead head;
    Capsule cap;

    public Spider(GLScreen screen) {
        super(screen, false);
        type = CharObjects.SPIDER;

        pivot.set(0f, 0.25f);

        texRegion = Assets.spiderBodyTR;

        size.set(texRegion.width, texRegion.height).divide(screen.unitScale);
        mass = 15;
        inverseMass = 1 / mass;
        score = 60;
        maxHits = 30;
        bonusType = BonusObjects.SUGAR;
        angleOffset = 90;

        stringPin.pos.set(world.size.x * 0.5f, world.size.y);
        stringPin.active = true;
        // The string exists before init because init resets it. The head is created after init, so
        // init's head.init() call is skipped the first time.
        spiderString = new SpiderString(screen, this, stringPin);
        // Spawns at the camera's horizontal centre, between half the world height and one camera
        // height below the top.
        init(world.camera.halfWidth, Tools.randomMinMax(world.size.y * 0.5f, world.size.y
                - world.camera.height));
        head = new SpiderHead(this);
        cap = new Capsule();
        // This builds a horizontal capsule for platform hits, centred one scaled head height below
        // the body with a radius of half that height. With a head 2 wide, radius 0.5 and x 5, the
        // ends are 3.5 and 6 and the length is 2.5.
        cap.pos.set(pos.x, pos.y - (head.size.y * head.scaling.y));
        cap.radius = head.size.y * head.scaling.y * 0.5f;
        cap.pos1.set(cap.pos.x - ((head.size.x * head.scaling.x) * 0.5f) - cap.radius, cap.pos.y);
        cap.pos2.set(cap.pos1.x + (head.size.x * head.scaling.x) + cap.radius, cap.pos.y);
        cap.length = cap.pos2.distance(cap.pos1);
        cap.linkTo(head);
        Log.d("Spider INIT", ID + " head pos " + head.pos + " head.size " + head.size
              + " head.scaling " + head.scaling);
        Log.d("Spider INIT", ID + " cap pos " + cap.pos + " cap.pos1 " + cap.pos1 + " cap.pos2 "
              + cap.pos2 + " cap radius " + cap.radius + " cap.length " + cap.length);
    }

    @Override
    public void init(float x, float y) {
        super.init(x, y);
        maxSpeed = 1f;
        forces.set(random.nextFloat() > 0.5f ? maxSpeed * 2 : -maxSpeed * 2,
                   -maxSpeed);
        minX = world.size.x * 0.1f;
        maxX = (world.size.x) - (world.size.x * 0.1f);
        spiderString.init();
        if (head != null) head.init();
        collision = false;
        updateOffScreen = true;
    }

    @Override
    public void update(float deltaTime) {
        fly(deltaTime);
        vel.y *= world.dampingCorrection;
        // Both velocity components are damped.
        vel.x *= world.dampingCorrection;
        setMinMax();
        super.update(deltaTime);
        checkCollisions();
        // While the head is above the camera origin, the string, angle and tint are left as they
        // were.
        if(head.pos.y > world.camera.origin.y) return;
        // The string end is held on the world's centre line, two camera heights above the body.
        spiderString.end.pos.set(world.size.x * 0.5f, pos.y + world.camera.height*2);
        spiderString.update(deltaTime);
        angle = spiderString.angle+180;
        tint.set(head.tint);
        Log.d("spider upd", ID + " spider pos " + pos);
    }

    public void setMinMax() {
        // The vertical band spans one camera height either side of the player, clamped to stay
        // half a camera height inside the world. With camera height 10 and the player at y 3, minY
        // is 5 instead of -7.
        minY = CharObjects.mini.pos.y - world.camera.height;
        if (minY < world.camera.halfHeight) minY = world.camera.halfHeight;

        maxY = CharObjects.mini.pos.y + world.camera.height;
        if (maxY > world.size.y - world.camera.halfHeight) maxY = world.size.y
                - world.camera.halfHeight;
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        // The string is drawn only while the body is below the camera origin.
        if (pos.y < world.camera.origin.y) spriteBatcher.drawSprite(spiderString);
        spriteBatcher.drawSprite(this);
    }

    private void checkCollisions() {
        for (Platforms pf : BgObjects.platforms) {
            // Only plain platforms that have a baby and are not already marked spiderPF are
            // tested.
            if (pf.type != BgObjects.PLATFORM || pf.spiderPF || pf.spiderBaby == null) continue;
            if(!offScreen){
                // On screen, the capsule is moved to the head and tested against the platform
                // bounds. This branch always continues, so every candidate is checked.
                cap.update(head.pos);
                pf.bounds.update(pf.pos);
                if(Detector2D.checkDistance(cap, pf.bounds)) {
                    ((Platform)pf).setSpiderPF(null);
                    Log.d("spider coll", " HIT " + pf.ID);
                }
                continue;
            } else {
                // Off screen, a bounding-box comparison is used instead, and the first match ends
                // the loop at the break.
                if (pf.boundingBox.ending.y > head.boundingBox.origin.y
                    || pf.boundingBox.origin.y < head.boundingBox.ending.y) continue;
                if (pf.boundingBox.ending.x < head.boundingBox.origin.x
                    || pf.boundingBox.origin.x > head.boundingBox.ending.x) continue;
                ((Platform)pf).setSpiderPF(null);
                Log.d("spider coll", " HIT offScreen " + pf.ID);
            }
            break;
        }

    }

    @Override
    public void fly(float deltaTime) {
        // Same bounce rule as Grim, but without sprite flipping.
        if (pos.x < minX) {
            forces.x = maxSpeed * 2;
        }
        if (pos.x > maxX) {
            forces.x = -maxSpeed * 2;
        }
        if (pos.y < minY) {
            forces.y = maxSpeed * 2;
        }
        if (pos.y > maxY) {
            forces.y = -maxSpeed * 2;
        }
    }
}
