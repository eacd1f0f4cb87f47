package syvozo.android.games.miniBoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector3D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.BorderFlower;
import syvozo.android.games.miniBoo.bgObjects.Platform;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.bgObjects.Spring;
import syvozo.android.games.miniBoo.bgObjects.Stone;
import syvozo.android.games.miniBoo.bonusObjects.Bonus;
import syvozo.android.games.miniBoo.bonusObjects.BonusObjects;
import syvozo.android.games.miniBoo.bonusObjects.Sugar;
import syvozo.android.games.miniBoo.charObjects.CharObjects;
import syvozo.android.games.miniBoo.charObjects.Mini;
import syvozo.android.games.miniBoo.charObjects.MiniBubble;
import syvozo.android.games.miniBoo.enemies.Enemies;
import syvozo.android.games.miniBoo.enemies.Grim;
import syvozo.android.games.miniBoo.enemies.GunManGun;
import syvozo.android.games.miniBoo.enemies.Roller;
import syvozo.android.games.miniBoo.enemies.SpiderBaby;
import syvozo.android.games.miniBoo.enemies.SpiderHead;
import syvozo.android.games.miniBoo.items.OnScreenItems;

/** Playing a level: Mini placed where the level puts its pieces, and the phone tilted from there. */
public class LevelPlayTest extends OnPhone {

	Mini mini;

	void play(int level) {
		startLevel(level);
		mini = CharObjects.mini;
	}

	/** The first piece of this kind in the level that shows, stands still and passes the test. */
	@SuppressWarnings("unchecked")
	<T extends Particle2D> T piece(Class<T> type, Predicate<T> test) {
		for (Particle2D p : screen.world.objectList)
			if (type.isInstance(p) && p.active && p.renderable && test.test((T) p)
					&& !(p instanceof Platforms && ((Platforms) p).moveType == Platforms.PINGPONG))
				return (T) p;
		throw new AssertionError("no " + type.getSimpleName());
	}

	<T extends Particle2D> T piece(Class<T> type) {
		return piece(type, p -> true);
	}

	/** Mini at rest at (x, y), falling from there. */
	void placeMini(float x, float y) {
		mini.pos.set(x, y);
		mini.vel.set(0, 0);
		mini.angle = mini.stateTime = 0;
		mini.gameState = Mini.FALL;
	}

	/**
	 * Mini is held above the piece until the camera shows it, knocked out so that it touches
	 * nothing, then falls on it from that height.
	 */
	void dropMini(Particle2D piece, float height) {
		for (int i = 0; i < 150 && (i < 5 || piece.offScreen); i++) {
			placeMini(piece.pos.x, piece.pos.y + height);
			mini.gameState = Mini.KNOCK_OUT;
			phone.run(0.02f);
		}
		placeMini(piece.pos.x, piece.pos.y + height);
	}

	/** Mini put at the given distance along the enemy's orientation, for a frame. */
	void placeNextTo(Enemies enemy, float distance) {
		placeMini(enemy.pos.x + enemy.orientation.x * distance, enemy.pos.y + enemy.orientation.y * distance);
		phone.run(0.02f);
	}

	float highestSpeedUp(float seconds) {
		float top = 0;
		for (float t = 0; t < seconds; t += 0.05f) {
			phone.run(0.05f);
			top = Math.max(top, mini.vel.y);
		}
		return top;
	}

	@Test
	public void tiltingSteersMiniWhoBouncesWithinTheEdges() {
		play(1);
		float x = mini.pos.x;
		phone.tilt(-4);
		phone.run(0.3f);
		assertTrue(mini.pos.x > x);
		phone.run(1.5f);
		assertEquals(screen.world.size.x - Mini.w / 2, mini.pos.x, 0.01f);
		phone.tilt(4);
		phone.run(2);
		assertEquals(Mini.w / 2, mini.pos.x, 0.01f);
		phone.tilt(0);
		assertTrue(highestSpeedUp(2) > Mini.jumpSpeed * 0.9f);
		// an acceleration handed to the world stands for the phone's in that step
		screen.world.update(0.02f, new Vector3D().set(-4, 0, 0));
		assertEquals(-4, screen.world.accel.x, 0);
	}

	@Test
	public void miniBouncesOffEachPieceWithItsSound() {
		play(2);
		Platform plain = piece(Platform.class);
		// a point left of the platform and one right of it lie on opposite sides
		assertTrue(plain.getDotLeftRight(new Vector2D(plain.pos.x - 1, plain.pos.y)) * plain.getDotLeftRight(new Vector2D(plain.pos.x + 1, plain.pos.y)) < 0);
		dropMini(plain, 1);
		assertTrue(highestSpeedUp(0.6f) > Mini.jumpSpeed * 0.9f);
		assertTrue(phone.sounds.contains("sound/magical_sweep_14.ogg"));
		dropMini(piece(Spring.class), 1);
		assertTrue(highestSpeedUp(0.6f) > Mini.jumpSpeed * 1.3f);
		assertTrue(phone.sounds.contains("sound/bounce_boing_32.ogg"));
		dropMini(piece(BorderFlower.class), 1);
		phone.run(0.6f);
		assertTrue(phone.sounds.contains("sound/nice_nav_05.ogg"));
		// just above the stone, below any platform that may hang over it
		dropMini(piece(Stone.class), 0.7f);
		phone.run(0.6f);
		assertTrue(phone.sounds.contains("sound/stone_thud_04.ogg"));
		// from below, Mini passes through a platform
		Platform platform = piece(Platform.class);
		dropMini(platform, -1.5f);
		mini.vel.set(0, Mini.jumpSpeed);
		phone.run(0.3f);
		assertTrue(mini.pos.y > platform.pos.y + 1);
	}

	@Test
	public void aStoneHitFromBelowBreaksOnTheFifthHitAndComesBack() {
		play(2);
		Stone stone = piece(Stone.class);
		for (int hit = 0; hit < 5; hit++) {
			dropMini(stone, -1.2f);
			mini.vel.set(0, 12);
			phone.run(0.4f);
		}
		assertTrue(logged("stone update", "stone kaputt"));
		assertTrue(phone.sounds.contains("sound/stone_thud_09.ogg"));
		assertFalse(stone.collision);
		assertTrue(BonusObjects.bonus.stream().anyMatch(b -> b.active && b.pos.distance(stone.pos) < 1.5f));
		phone.run(2.5f);
		assertTrue(stone.collision);
	}

	@Test
	public void aSugarAddsItsScoreToTheTime() {
		play(2);
		// a sugar with no other near it, so that Mini catches it alone
		Predicate<Sugar> alone = s -> BonusObjects.bonus.stream().noneMatch(b -> b != s && b.active && b.pos.distance(s.pos) < 2);
		Sugar sugar = piece(Sugar.class, alone);
		int time = OnScreenItems.counter.levelTime;
		dropMini(sugar, 0);
		phone.run(0.05f);
		assertEquals(time + sugar.score, OnScreenItems.counter.levelTime);
		assertTrue(phone.sounds.contains("sound/success_light_01.ogg"));
		// the dark sugar that enemies of 25 points or more drop
		sugar = piece(Sugar.class, alone);
		sugar.init(sugar.pos.x, sugar.pos.y, Bonus.BLACK_SUGAR);
		time = OnScreenItems.counter.levelTime;
		dropMini(sugar, 0);
		phone.run(0.05f);
		assertEquals(time + 25, OnScreenItems.counter.levelTime);
	}

	@Test
	public void anEnemyKnocksMiniOutFromItsHarmfulSideAndDiesOfHitsFromTheOther() {
		play(3);
		Grim grim = piece(Grim.class);
		dropMini(grim, 2);
		// Mini is held at the grim's front, which it faces, then behind it, as the grim flies on.
		for (int i = 0; i < 50 && mini.gameState != Mini.KNOCK_OUT; i++)
			placeNextTo(grim, 0.5f);
		assertEquals(Mini.KNOCK_OUT, mini.gameState);
		for (int i = 0; i < 100 && grim.active; i++) {
			placeNextTo(grim, -0.5f);
			assertFalse(mini.gameState == Mini.KNOCK_OUT);
		}
		assertFalse(grim.active);
		assertTrue(phone.sounds.contains("sound/short_flourish_09.ogg"));
		// each dropped sugar is out, or already caught by Mini
		assertTrue(grim.bonusList.stream().allMatch(b -> b.active || b.gameState == Particle2D.HIT));
	}

	@Test
	public void aRollerKnocksMiniOutFromAnySideAndAGunManShoots() {
		play(8);
		Roller roller = piece(Roller.class);
		// the sugars it drops add up to its score, each listed once among the level's
		assertEquals(roller.score, roller.bonusList.stream().mapToInt(b -> b.score).sum());
		assertTrue(roller.bonusList.stream().allMatch(b -> Collections.frequency(BonusObjects.bonus, b) == 1));
		dropMini(roller, 0.3f);
		phone.run(0.1f);
		assertEquals(Mini.KNOCK_OUT, mini.gameState);
		GunManGun gun = piece(GunManGun.class);
		dropMini(gun, 0);
		boolean shot = false;
		for (int i = 0; i < 200 && !shot; i++) {
			placeMini(gun.pos.x + (gun.pos.x < 5 ? 3 : -3), gun.pos.y);
			phone.run(0.05f);
			shot = mini.gameState == Mini.KNOCK_OUT && mini.vel.x == 0;
		}
		assertTrue(shot);
		assertTrue(phone.sounds.contains("sound/tennis_outdoor_hitball02.ogg"));
	}

	@Test
	public void theTwinRollersOfAPairKeepToOneRange() {
		play(7);
		List<Enemies> rollers = CharObjects.enemies.stream().filter(e -> e instanceof Roller).collect(Collectors.toList());
		assertEquals(4, rollers.size());
		for (Enemies r : rollers)
			assertTrue(rollers.stream().anyMatch(o -> o != r && o.minY == r.minY && o.maxY == r.maxY));
	}

	@Test
	public void aStickyPlatformHalfClosesThenCatchesMiniForHalfASecond() {
		play(10);
		Platform sticky = piece(Platform.class, p -> p.stickyPF);
		dropMini(sticky, 1);
		boolean halfClosed = false;
		for (int i = 0; i < 200 && mini.gameState != Mini.CATCHED; i++) {
			phone.run(0.02f);
			halfClosed |= sticky.gameState == Platforms.STICKY;
		}
		assertTrue(halfClosed);
		assertEquals(Mini.CATCHED, mini.gameState);
		assertFalse(mini.renderable);
		assertTrue(phone.sounds.contains("sound/slime_splat_01.ogg"));
		phone.run(0.6f);
		assertEquals(Mini.KNOCK_OUT, mini.gameState);
		assertTrue(mini.renderable);
	}

	@Test
	public void onTheLastLevelBouncesHitTheBabyOfASpiderPlatform() {
		play(12);
		Platform web = piece(Platform.class, p -> p.spiderPF && p.spiderBaby.active);
		SpiderBaby baby = web.spiderBaby;
		dropMini(web, 1);
		phone.run(0.3f);
		assertEquals(1, baby.hitCounter);
		// the baby's last hit takes it off and the platform turns back
		dropMini(web, 1);
		phone.run(0.6f);
		assertFalse(baby.active);
		assertFalse(web.spiderPF);
		assertTrue(CharObjects.enemies.stream().filter(e -> e instanceof SpiderBaby).count() <= 50);
	}

	@Test
	public void theSpiderOffScreenWebsThePlatformItsHeadReaches() {
		play(12);
		SpiderHead head = piece(SpiderHead.class);
		List<Platforms> plain = BgObjects.platforms.stream()
				.filter(pf -> pf.type == BgObjects.PLATFORM && !pf.spiderPF && pf.spiderBaby != null).collect(Collectors.toList());
		// the first plain platform lies far below the head; the last is put under it
		Platforms reached = plain.get(plain.size() - 1);
		for (int i = 0; i < 10 && !reached.spiderPF; i++) {
			reached.pos.set(head.pos);
			reached.updateShape();
			phone.run(0.02f);
		}
		assertTrue(head.offScreen);
		assertTrue(reached.spiderPF);
	}

	@Test
	public void theBubbleCarriedToTheExitCompletesTheLevel() {
		// before any level has laid its bubble start
		BgObjects.bubbleStart = null;
		CharObjects.miniBubble.init();
		play(1);
		assertTrue(BgObjects.exit.circle.radius > 0);
		MiniBubble bubble = CharObjects.miniBubble;
		float y = bubble.pos.y;
		dropMini(bubble, 3);
		phone.run(0.5f);
		assertTrue(logged("mini htBub", "HIT BUBBLE von oben"));
		assertTrue(phone.sounds.contains("sound/water_bubble_lite_03.ogg"));
		assertTrue(bubble.pos.y > y);
		phone.run(1.5f);
		assertTrue(phone.sounds.contains("sound/magic_flourish_05.ogg"));
		assertEquals(GLScreen.LEVEL_COMPLETED, screen.state);
		assertEquals(1, Data.levelCompleted);
	}
}
