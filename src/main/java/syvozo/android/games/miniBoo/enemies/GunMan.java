/*
 * GunMan is a gunner linked to a parent particle, starting 35% of the parent's height above it. It
 * owns a GunManGun that aims and fires by itself. init snaps the gunner back onto its parent, sets
 * it frozen and passive, and then resets the gun. update deactivates the gunner once the parent it
 * was built on is no longer active.
 */
package syvozo.android.games.miniBoo.enemies;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class GunMan extends Enemies {

    public static float w = Assets.gunManBodyTR.width / 32f;
    public static float h = Assets.gunManBodyTR.height / 32f;

    final GunManGun gun;
    final Particle2D pf;
    float maxY, minY, minX, maxX;

    public GunMan(Particle2D parent) {
        super(parent.screen, false);
        type = CharObjects.GUNMAN;

        pivot.set(0, -0.4f);
        pos.set(parent.pos).add(0, parent.size.y * 0.35f);
        linkTo(parent);
        bounds = new Circle(0, 0, h * 0.4f);

        texRegion = Assets.gunManBodyTR;
        size.set(w, h);
        // The gun reads this gunner's position and size in its own constructor, so it is created
        // only after pos and size are set.
        gun = new GunManGun(this);
        pf = parent;

        mass = 2;
        inverseMass = 1 / mass;
        score = 28;
        maxHits = 6;
        updateOffScreen = false;
        init();
    }

    @Override
    public void init() {
        super.init();
        // Position comes from the parent plus the link offset, so a reinitialised gunner returns
        // to its parent.
        pos.set(parent.pos.x + linkOffsetPos.x, parent.pos.y + linkOffsetPos.y);
        forces.set(random.nextFloat() > 0.5f ? maxSpeed * 2 : -maxSpeed * 2,
                   random.nextFloat() > 0.5f ? maxSpeed * 3 : -maxSpeed * 3);
        flipX = forces.x < 0 ? false : true;
        maxSpeed = 2f;
        angleOffset = -90;
        // minY and maxY are the same height, so the vertical range is zero. Horizontally the range
        // is a quarter of the parent's width either side: a parent 4 wide at x 10 gives 9 to 11.
        maxY = parent.pos.y + linkOffsetPos.y;
        minY = parent.pos.y + linkOffsetPos.y;
        minX = parent.pos.x - (parent.size.x * 0.25f);
        maxX = parent.pos.x + (parent.size.x * 0.25f);
        hitArea.set(0, 0);
        target = null;
        align = false;
        findTarget = false;
        maxRotateTime = 1f;
        rotationTime = 0f;
        frozen = true;
        passive = true;
        Log.d("gunMan init ", ID + " pos "
              + pos + " forces " + forces + " X " + minX
              + " / " + maxX + " Y " + minY + " / " + maxY);
        Log.d("gunMan init", " parentID "
              + parent.ID + " parentpos" + parent.pos + " active " + parent.active
              + " offScreen " + parent.offScreen);
        // The gun is reset last, once the gunner's position is known.
        gun.init();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if (!pf.active) active = false;
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        spriteBatcher.drawSprite(this);
    }

}
