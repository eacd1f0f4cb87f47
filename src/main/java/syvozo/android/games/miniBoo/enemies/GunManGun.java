/*
 * GunManGun is the turret linked to a GunMan. It turns toward the player, keeps its angle out of
 * blocked sectors, and fires a shot effect at most every half second when its aim is close to the
 * target angle. When it is not rotating, it mirrors itself and its carrier toward the side of the
 * camera the player is on.
 */
package syvozo.android.games.miniBoo.enemies;

import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.fx.FXShots;

public class GunManGun extends Enemies {

    float shotAccuracy = 25;
    final GunMan gunMan;
    float shotTime = 0;
    float maxShotTime = 0.5f;
    public boolean shot = false;

    public GunManGun(GunMan parent) {
        super(parent.screen, false);
        gunMan = parent;

        type = CharObjects.GUN;

        texRegion = Assets.gunManGunTR;

        pos.set(gunMan.pos).add(0, gunMan.size.y * 0.25f);
        pivot.set(0.65f, 0);

        linkTo(gunMan);

        size.set(Assets.gunManGunTR.width, Assets.gunManGunTR.height).divide(screen.unitScale);
        collision = false;
        updateOffScreen = false;
        angleOffset = 180;
    }

    @Override
    public void init() {
        super.init();
        angleOffset = -180;
        angleClamp = true;
        angleOffset = -180;
        setOrientation(0, angleOffset);
        setOrientation = true;
        setOrientationOffset = true;
        target = CharObjects.mini.pos;
        align = true;
        rotatable = true;
        findTarget = false;
        maxRotateTime = 0.5f;
        inheritRotation = false;
        angleVelFactor = 1;

        // The aim tolerance in degrees grows with 11 modulo the level. Level 1 gives 5, level 3
        // gives 7, and levels 12 and above give 16.
        shotAccuracy = 5 + (11 % Data.currentLevel);
    }

    @Override
    public void update(float deltaTime) {
        // Off screen the gun neither turns nor advances its shot timer.
        if (offScreen) return;
        super.update(deltaTime);
        shotTime += deltaTime;
        // The angle is shifted by the offset, clamped, and shifted back. With offset -180, an
        // angle of 30 becomes 210, is clamped to 195, and ends as 15.
        angle = angleClamp(angle - angleOffset);
        angle += angleOffset;

        // The timer resets whether or not a shot fires, so a gun that is badly aimed waits another
        // half second.
        if (shotTime > maxShotTime) {
            if (Math.abs(angleTemp - targetAngle) < shotAccuracy) {
                // The shot starts at the gun position plus its orientation vector.
                FXShots.init(this, acc.set(orientation).add(pos), deltaTime);
                if (Data.soundEnabled) Assets.gunManShotSound.play(0.5f);
            }
            shotTime = 0f;
        }
        if(rotationTime == 0){
            // face the gun and its carrier towards the player
            if (CharObjects.mini.pos.x > world.camera.halfWidth) {
                // While the player is right of the camera centre, angleTemp is kept at 90 or less,
                // so 120 becomes 60. The other branch maps 30 to 150.
                if(angleTemp > 90) angleTemp = 90 - (angleTemp - 90); 
                flipY = true;
                parent.flipX = true;
            } else {
                if(angleTemp < 90) angleTemp = 180 - (angleTemp);
                flipY = false;
                parent.flipX = false;
            }
        }
    }

    @Override
    public void render(GLSpriteBatcher spriteBatcher) {
        spriteBatcher.drawSprite(this);
    }

    @Override
    public float angleClamp(float ang) {
        shot = false;
        if ((ang > 40) && (ang <= 90)) ang = 40;
        else if ((ang > 90) && (ang < 140)) ang = 140;
        else if ((ang > 195) && (ang <= 270)) ang = 195;
        else if ((ang >= -90) && (ang < -15)) ang = -15;
        else shot = true;
        return ang;
    }
}
