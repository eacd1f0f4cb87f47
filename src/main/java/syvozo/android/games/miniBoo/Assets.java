/*
 * Loads and holds the game's images, animations, fonts, sounds and music in static fields, so any
 * other class reads them directly without an instance. loadStartImage loads the splash, logo and
 * character images first. It picks larger files when the screen is wider than 320 pixels. load
 * then loads the completion and screen textures, cuts every sprite rectangle in readAll, and
 * builds animations from those rectangles. After that it creates the fonts and sounds and finally
 * points a few fields at regions that already exist. Both entry points read Gdx.graphics, Gdx.gl
 * and Gdx.audio, which libGDX fills in when the application starts.
 */
package syvozo.android.games.miniBoo;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.GdxActivity;
import syvozo.android.gamelib.gfx.GLFont;
import syvozo.android.gamelib.gfx.GLTexture;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.gfx.GameAnimation;
import syvozo.android.gamelib.sound.GameSound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;


public class Assets {
	
	static GdxActivity gameGL;
	static GdxActivity gdx_gameGL;


	// Start
	public static  GLTextureRegion startTR;
	/**
	 * The start regions and the logo and character textures are assigned only in loadStartImage;
	 * load never touches them, so they keep whatever loadStartImage last set.
	 */
	public static  GLTextureRegion logoTR;
	public static  GLTextureRegion charTR;
	public static GLTexture startTex;
	/**
	 * Chosen in load by Data.hd; setFont logs its tWidth and tHeight, so it must be assigned
	 * before setFont runs.
	 */
	public static GLTexture completeTex;
	public static GLTexture logoTex;
	public static GLTexture charTex;
	
	// gfx
	public  static GLTextureRegion backTR;
	public  static GLTextureRegion repeatTR;
	public  static GLTextureRegion playTR;
	
	public static GLTextureRegion soundOnTR;
	public static GLTextureRegion soundOffTR;
	
	public static GLTextureRegion buttonTR;
	public static GLTextureRegion menuGradientTR;
	public static GLTextureRegion patteTR;
	public static GLTextureRegion layer00FlowersTR;
	public static GLTextureRegion muchoSyvozoTR;
	public static GLTextureRegion platformTR;
	public static GLTextureRegion springTR;
	public static GLTextureRegion stoneTR;
	public static GLTextureRegion miniFallTR;
	public static GLTextureRegion spiderPlatformTR;
	
	public static GLTextureRegion stoneRotateTR;
	
	public static GLTextureRegion frameRandTR;
	public static GLTextureRegion heightMeterPFTR;
	public static GLTextureRegion heightMeterMiniTR;
	/**
	 * Not cut in readAll but created at the end of load as a 2 by 2 rectangle at 14, 490.
	 */
	public static GLTextureRegion heightMeterTR;
	/**
	 * Never cut on its own: load makes it refer to the same region object as fxFlowerTR.
	 */
	public static GLTextureRegion heightMeterExitTR;
	public static GLTextureRegion frameBogenTR;
	public static GLTextureRegion frameEndTR;
	/**
	 * load makes this refer to the same object as menuFlowerCenterTR, so both fields always draw
	 * the same rectangle.
	 */
	public static GLTextureRegion markerTR;
	
	public static GLTextureRegion flowerTR;
	public static GLTextureRegion leafTR;
	public static GLTextureRegion gunManBodyTR;
	public static GLTextureRegion gunManGunTR;
	
	public static GLTextureRegion menuFlowerCenterTR;
	public static GLTextureRegion menuFlowerLeafSmallTR;

	
	public static GLTextureRegion tickTR;
	public static GLTextureRegion exitCenterTR;
	public static GLTextureRegion exitLeafTR;
	
	public static GLTextureRegion spiderHeadTR;
	public static GLTextureRegion spiderBodyTR;
	public static GLTextureRegion spiderLegTR;	
	/**
	 * Built in setLayer02Anims from four frames, three of them spider leg up regions and the last
	 * spiderLegTR.
	 */
	public static GameAnimation spiderLegAnim;
	
	public static GLTextureRegion spiderStringTR;

	public static GLTextureRegion beeTR;
	public static GLTextureRegion beeWing01TR;
	public static GLTextureRegion beeWing02TR;
	public static GameAnimation beeAnim;
	
	public static GLTextureRegion menuFlowerCircleTR;
	public static GLTextureRegion menuFlowerLeafBigTR;
	
	public static GLTextureRegion spiderLegUp01TR;
	public static GLTextureRegion spiderLegUp02TR;

	public static GLTextureRegion babyBooTR;
	public static GLTextureRegion spiderBabyTR;
	
	public static GLTextureRegion spiderBabyWalk01TR;
	public static GLTextureRegion spiderBabyWalk02TR;
	public static GameAnimation spiderBabyWalkAnim;
	
	public static GLTextureRegion stickyPFhalfClosedTR;
	public static GLTextureRegion stickyPFclosedTR;	
	public static GameAnimation stickyPFopenAnim;
	
	// levels
	public static GLTextureRegion counterTR;
	/**
	 * The ten id regions sit side by side in one row at y 24, each 16 wide, so idN starts at x =
	 * 16 * N; for example id7TR starts at 112.
	 */
	public static GLTextureRegion id0TR;
	public static GLTextureRegion id1TR;
	public static GLTextureRegion id2TR;
	public static GLTextureRegion id3TR;
	public static GLTextureRegion id4TR;
	public static GLTextureRegion id5TR;
	public static GLTextureRegion id6TR;
	public static GLTextureRegion id7TR;
	public static GLTextureRegion id8TR;
	public static GLTextureRegion id9TR;
	public static GLFont counterFont;

	/**
	 * The only texture passed to a font; font and counterFont are built with a null texture
	 * instead.
	 */
	public static GLTexture screenTex;

	public static GLTextureRegion selectFlowerTR;
	public static GLTextureRegion selectBubbleTR;
	public static GLTextureRegion selectBubbleHighlightTR;
	public static GLTextureRegion selectRingTR;
	
	public static GLTextureRegion bubbleStartTR;
	public static GLTextureRegion borderFlowerTR;
	public static GLTextureRegion bumperTR;
	
	public static GameAnimation bonusAnim;
	public static GLTextureRegion bonusSugar01TR;
	public static GLTextureRegion bonusSugar02TR;
	public static GLTextureRegion bonusSmartBombTR;
	public static GLTextureRegion bonusFreezeTR;
	
	public static GLTextureRegion miniBubbleTR;
	public static GameAnimation miniBounceAnim;
	public static GLTextureRegion miniBounceTR;
	public static GLTextureRegion miniBoingTR;
	public static GLTextureRegion miniBubbleHighlightTR;
	public static GameAnimation miniJumpAnim;
	public static GLTextureRegion miniJump01TR;
	public static GLTextureRegion miniJump02TR;
	public static GameAnimation miniPeekAnim;
	public static GLTextureRegion miniBlendMaskFeedTR;
	public static GLTextureRegion miniSitTR;
	
	public static GLTextureRegion rollerTR;
	
	public static GameAnimation miniFallAnim;
	public static GameAnimation miniKOAnim;
	
	public static GLTextureRegion miniKO01TR;
	public static GLTextureRegion miniKO02TR;
	
	public static GameAnimation grimAnim;
	public static GLTextureRegion grim01TR;
	public static GLTextureRegion grim02TR;

	public static GLTextureRegion fxBubbleHighlightTR;
	public static GLTextureRegion fxBubbleTR;
	public static GLTextureRegion fxBlackSmoothTR;
	
	public static GLTextureRegion fxFlowerTR;
	public static GLTextureRegion fxGreyBubbleTR;
	public static GLTextureRegion fxPinkBubbleTR;
	public static GLTextureRegion fxOrangeBubbleTR;
	public static GLTextureRegion fxGreyCircleTR;
	public static GLTextureRegion fxPinkCircleTR;
	public static GLTextureRegion fxPollenTR;
	public static GLTextureRegion fxBlackDotFillTR;
	public static GLTextureRegion fxGreyDoubleTR;
	public static GLTextureRegion fxBlueCounterTR;
	public static GLTextureRegion fxSmokeTR;
	public static GLTextureRegion fxStoneTR;
	public static GLTextureRegion fxSpringTR;
	public static GLTextureRegion fxMiniBlueTR;
	
	public static Sound bubblePullSound;
	public static Sound bubbleHitSound;
	
	/**
	 * Created with newMusic, which libGDX streams from the file rather than decoding it fully into
	 * memory as it does for each Sound below.
	 */
	public static Music musicLevel;
	public static Sound superJumpSound;
	public static Sound miniHitSound;
	public static Sound platformSound;
	public static Sound borderFlowerSound;
	public static Sound bonusSound;
	public static Sound stoneSound;
	public static Sound stoneCrashSound;
	public static Sound levelCompletedSound;
	public static Sound timeOverSound;
	public static Sound stickyPFSound;
	
	public static Sound gunManShotSound;
	public static Sound enemyKillSound;

	public static GLFont font;
	
	/**
	 * Uses only the screen width to choose between two image sets, unlike load, which uses
	 * Data.hd. The splash therefore does not depend on Data having been set up.
	 */
	public static void loadStartImage() {
		
		// Every number in the wide branch is twice its narrow counterpart. The region offset and
		// size are 128, 768, 1024 against 64, 384, 512, and the float argument is 64 against 32.
		// 128 + 768 + 128 = 1024, so the wide region leaves 128 pixels on each side of a 1024
		// span.
		if ( Gdx.graphics.getWidth() > 320 ) {
			startTex = new GLTexture((GL10) Gdx.gl, "textures/miniboo_loadscreen_1024.jpg");
			startTR = new GLTextureRegion(startTex,  128, 0, 768, 1024);
			
			logoTex = new GLTexture((GL10) Gdx.gl, "textures/miniboo_logo_hd.png");
			charTex = new GLTexture((GL10) Gdx.gl, "textures/miniboo_char_hd.png");

			// The float argument goes to a GLTextureRegion constructor other than the one taking
			// four ints, and it doubles along with the image size.
			logoTR = new GLTextureRegion(logoTex, 64.0f);
			charTR = new GLTextureRegion(charTex, 64.0f);
			
		} else {
			startTex = new GLTexture((GL10) Gdx.gl, "textures/miniboo_loadscreen_512.jpg");
			startTR = new GLTextureRegion(startTex,  64, 0, 384, 512);
			
			logoTex = new GLTexture((GL10) Gdx.gl, "textures/miniboo_logo.png");
			charTex = new GLTexture((GL10) Gdx.gl, "textures/miniboo_char.png");

			logoTR = new GLTextureRegion(logoTex, 32.0f);
			charTR = new GLTextureRegion(charTex, 32.0f);
		}
		
		// The logs read size, width, height and meterRatio from each region, so they fail if any
		// assignment above is skipped.
		Log.d("assets", "load loadScreen  - size " + startTR.size + " pixel " + startTR.width + "/" + startTR.height + " meterRatio " + startTR.meterRatio);
		Log.d("assets", "load logo  - size " + logoTR.size + " pixel " + logoTR.width + "/" + logoTR.height + " meterRatio " + logoTR.meterRatio);
		Log.d("assets", "load char  - size " + charTR.size + " pixel " + charTR.width + "/" + charTR.height + " meterRatio " + charTR.meterRatio);
}
	
	/**
	 * Each step reads fields written by the steps before it, so the order of the calls below has
	 * to stay as it is.
	 */
	public static void load () {
		
		Log.d("assets", "load assets");
		
		// Data.hd only chooses the completion texture file; screen.png is the same for both
		// settings.
		if ( Data.hd  ) {
			
			completeTex = new GLTexture((GL10) Gdx.gl, "textures/mini_boo_complete_hd.png");
		} else {

			completeTex  = new GLTexture((GL10) Gdx.gl, "textures/mini_boo_complete.png");
		}
		screenTex  = new GLTexture((GL10) Gdx.gl, "textures/screen.png");
		
		// readAll must come first because setLayer02Anims passes region fields into the
		// animations, and without it they would receive null. setFont logs completeTex and uses
		// screenTex, so both textures must already be loaded.
		readAll();
		setLayer02Anims();
		setFont();
		setSounds();
		
		// These lines reuse regions cut in readAll, so they only work after it has run; moving
		// them earlier would copy null.
		markerTR = menuFlowerCenterTR;
		heightMeterExitTR = fxFlowerTR;
		heightMeterTR = new GLTextureRegion(14, 490, 2, 2);
		
		Log.d("assets", "all assets loaded");
		
}
	
	/**
	 * The first argument differs by animation: 0.05 for grim and the bee wings, 0.1 for the mini
	 * bounce and the baby spider walk, and 0.2 for all the rest. The frames follow in the order
	 * they are passed.
	 */
	private static void setLayer02Anims() {
		bonusAnim = new GameAnimation(0.2f, bonusSugar01TR, bonusSugar02TR);
		
		// miniBounceAnim shares miniJump01TR as its second frame with the single-frame
		// miniJumpAnim, so editing that region changes both.
		miniBounceAnim = new GameAnimation(0.1f,  miniBounceTR, miniJump01TR);
		// Jump, peek and fall each get a single frame, so they hold one image whatever the first
		// argument is.
		miniJumpAnim = new GameAnimation(0.2f, miniJump01TR);
		miniPeekAnim = new GameAnimation(0.2f, miniJump02TR);
		miniFallAnim = new GameAnimation(0.2f, miniFallTR);
				
		miniKOAnim = new GameAnimation(0.2f, miniKO01TR, miniKO02TR);
		grimAnim = new GameAnimation(0.05f, grim01TR, grim02TR);
		beeAnim = new GameAnimation(0.05f, beeWing01TR, beeWing02TR);
		// The sticky platform sequence ends on platformTR, the plain platform region, rather than
		// on stickyPFclosedTR.
		stickyPFopenAnim = new GameAnimation(0.2f, stickyPFhalfClosedTR, platformTR);
		
		// spiderBabyTR appears after each walk frame, giving the cycle walk01, rest, walk02, rest
		// in four equal steps.
		spiderBabyWalkAnim = new GameAnimation(0.1f, spiderBabyWalk01TR, spiderBabyTR, spiderBabyWalk02TR, spiderBabyTR);
	
		// spiderLegUp02TR is used twice, and it and spiderLegTR are both 18 by 64. The sequence
		// goes up02, up01, up02, then the plain leg.
		spiderLegAnim = new GameAnimation(0.2f, spiderLegUp02TR, spiderLegUp01TR, spiderLegUp02TR, spiderLegTR);

	}

	/**
	 * font and counterFont receive the same arguments except the fourth, 12 against 15. screenFont
	 * uses 16 and is the only one given a texture.
	 */
	private static void setFont() {
		
		// Dereferences completeTex, so setFont throws if completeTex has not been loaded first.
		Log.d("assets - font", " texture w " + completeTex.tWidth + " h " + completeTex.tHeight);
		
		font = new GLFont(null,  0, 0, 16, 12, 24);
		counterFont = new GLFont(null, 0, 0, 16, 15, 24);	
		
		screenFont = new GLFont(screenTex,  0, 0, 16, 16, 24);	
	}
	
	/**
	 * Declared after setFont, which writes it. Java allows this because a static field is visible
	 * anywhere in its class.
	 */
	public static GLFont screenFont;

	/**
	 * Each file is read with Gdx.files.internal, so the names are paths inside the app's packaged
	 * assets. Only musicLevel gets volume and looping set; each Sound keeps its defaults.
	 */
	private static void setSounds() {
			
		musicLevel = Gdx.audio.newMusic(Gdx.files.internal("sound/on-traks.mp3"));
		musicLevel.setVolume(0.5f);
		musicLevel.setLooping(true);
		
		superJumpSound = Gdx.audio.newSound(Gdx.files.internal("sound/bounce_boing_32.ogg"));
		miniHitSound = Gdx.audio.newSound(Gdx.files.internal("sound/combat_whoosh_26.ogg"));
		bonusSound = Gdx.audio.newSound(Gdx.files.internal("sound/success_light_01.ogg"));
		
		levelCompletedSound = Gdx.audio.newSound(Gdx.files.internal("sound/magic_flourish_05.ogg"));
		timeOverSound = Gdx.audio.newSound(Gdx.files.internal("sound/powerup_16.ogg"));
		
		bubbleHitSound = Gdx.audio.newSound(Gdx.files.internal("sound/pop_11.ogg"));
		bubblePullSound = Gdx.audio.newSound(Gdx.files.internal("sound/water_bubble_lite_03.ogg"));
		
		stoneSound  = Gdx.audio.newSound(Gdx.files.internal("sound/stone_thud_04.ogg"));
		stoneCrashSound  = Gdx.audio.newSound(Gdx.files.internal("sound/stone_thud_09.ogg"));
		
		platformSound  = Gdx.audio.newSound(Gdx.files.internal("sound/magical_sweep_14.ogg"));
		borderFlowerSound = Gdx.audio.newSound(Gdx.files.internal("sound/nice_nav_05.ogg"));
		
		stickyPFSound = Gdx.audio.newSound(Gdx.files.internal("sound/slime_splat_01.ogg"));
		
		gunManShotSound = Gdx.audio.newSound(Gdx.files.internal("sound/tennis_outdoor_hitball02.ogg"));
		enemyKillSound = Gdx.audio.newSound(Gdx.files.internal("sound/short_flourish_09.ogg"));
		
	}
	
	public static void playSound(GameSound bonusSfx) {
	}

	public void create() {
	};

	public void dispose() {
	}

	public void pause() {
	}

	public void render() {
	}

	public static void reload() {
	}

	public void resize(int width, int height) {
	}

	public void resume() {
	}

// tR 
	private static void readAll() {
		
		counterTR = new GLTextureRegion(192, 352, 74, 74);	
		selectFlowerTR = new GLTextureRegion(266, 352, 64, 64);	
		selectBubbleTR = new GLTextureRegion(330, 352, 64, 64);	
		selectBubbleHighlightTR = new GLTextureRegion(394, 352, 64, 32);	
		selectRingTR = new GLTextureRegion(445, 394, 67, 67);	
		
		muchoSyvozoTR = new GLTextureRegion(128, 380, 64, 62);	
				
		// Integer literals with a leading zero, such as 000 here and 002, 05 and 07 below, are
		// octal in Java. They equal their decimal look only while every digit is below 8: 010
		// would mean 8, and 08 does not compile.
		platformTR = new GLTextureRegion(160, 000, 64, 32);	
		springTR = new GLTextureRegion(224, 000, 64, 32);	
		stoneTR = new GLTextureRegion(288, 000, 64, 32);	
		
		fxBubbleHighlightTR = new GLTextureRegion(384, 000, 32, 9);	
		fxGreyCircleTR = new GLTextureRegion(416, 000, 16, 16);	
		fxGreyBubbleTR = new GLTextureRegion(432, 000, 16, 16);	
		fxOrangeBubbleTR = new GLTextureRegion(448, 000, 16, 16);	
		fxPinkBubbleTR = new GLTextureRegion(464, 000, 16, 16);	
		fxPinkCircleTR = new GLTextureRegion(480, 000, 16, 16);	
		fxPollenTR = new GLTextureRegion(496, 000, 16, 16);	
		
		fxBlackSmoothTR = new GLTextureRegion(384, 16, 16, 16);	
		fxGreyDoubleTR = new GLTextureRegion(400, 16, 16, 16);	
	
		fxBlueCounterTR = new GLTextureRegion(416, 16, 16, 16);	
		fxSmokeTR = new GLTextureRegion(432, 16, 16, 16);	
		fxStoneTR = new GLTextureRegion(448, 16, 16, 16);	
		fxSpringTR = new GLTextureRegion(464, 16, 16, 16);	
		fxMiniBlueTR = new GLTextureRegion(480, 16, 16, 16);	
		
		fxBlackDotFillTR = new GLTextureRegion(496, 16, 16, 16);	
		
		// Ten glyph-sized regions of 16 by 24, one per id field, covering x 0 to 160 in the row at
		// y 24.
		id0TR = new GLTextureRegion(000, 24, 16, 24);	
		id1TR = new GLTextureRegion(16, 24, 16, 24);	
		id2TR = new GLTextureRegion(32, 24, 16, 24);	
		id3TR = new GLTextureRegion(48, 24, 16, 24);	
		id4TR = new GLTextureRegion(64, 24, 16, 24);	
		id5TR = new GLTextureRegion(80, 24, 16, 24);	
		id6TR = new GLTextureRegion(96, 24, 16, 24);	
		id7TR = new GLTextureRegion(112, 24, 16, 24);	
		id8TR = new GLTextureRegion(128, 24, 16, 24);	
		id9TR = new GLTextureRegion(144, 24, 16, 24);	
		bubbleStartTR = new GLTextureRegion(160, 32, 64, 32);	
		borderFlowerTR = new GLTextureRegion(224, 32, 42, 32);	
		stickyPFhalfClosedTR = new GLTextureRegion(272, 32, 64, 32);	
		
		stickyPFclosedTR = new GLTextureRegion(338, 32, 44, 32);	
		fxFlowerTR = new GLTextureRegion(384, 32, 32, 32);	
		heightMeterMiniTR = new GLTextureRegion(416, 32, 16, 16);	
		fxBubbleTR = new GLTextureRegion(448, 32, 32, 32);	
		
		heightMeterPFTR = new GLTextureRegion(480, 32, 20, 12);	
		
		// A tall 8 by 480 strip from x 500, ending at x 508 and y 512.
		menuGradientTR = new GLTextureRegion(500, 32, 8, 480);	
		bumperTR = new GLTextureRegion(108, 56, 52, 40);	
		
		miniJump01TR = new GLTextureRegion(0, 64, 36, 36);	
		miniJump02TR = new GLTextureRegion(36, 64, 36, 36);	
		
		miniBlendMaskFeedTR = new GLTextureRegion(72, 64, 36, 36);	
		gunManGunTR = new GLTextureRegion(160, 64, 32, 12);	
		
		spiderPlatformTR = new GLTextureRegion(256, 64, 30, 30);	
		stoneRotateTR = new GLTextureRegion(288, 64, 64, 32);	
		
		menuFlowerCircleTR = new GLTextureRegion(354, 66, 124, 124);	
		gunManBodyTR = new GLTextureRegion(160, 77, 32, 19);	
		beeTR = new GLTextureRegion(108, 96, 32, 32);	
		
		beeWing01TR = new GLTextureRegion(140, 96, 16, 32);	
		beeWing02TR = new GLTextureRegion(156, 96, 16, 32);	
		miniBubbleHighlightTR = new GLTextureRegion(256, 96, 96, 32);	
		
		miniFallTR = new GLTextureRegion(000, 100, 36, 36);	
		miniBounceTR = new GLTextureRegion(36, 100, 36, 36);	
		miniBoingTR = new GLTextureRegion(72, 100, 36, 36);	
		
		rollerTR = new GLTextureRegion(108, 128, 44, 36);	
		spiderLegTR = new GLTextureRegion(152, 128, 18, 64);	
		spiderLegUp01TR = new GLTextureRegion(170, 128, 28, 46);	
		spiderLegUp02TR = new GLTextureRegion(198, 128, 18, 64);	
		miniBubbleTR = new GLTextureRegion(224, 128, 128, 128);	
		
		miniKO01TR = new GLTextureRegion(000, 136, 36, 36);	
		miniKO02TR = new GLTextureRegion(36, 136, 36, 36);	
		miniSitTR = new GLTextureRegion(72, 136, 36, 36);	
		
		bonusSugar01TR = new GLTextureRegion(000, 192, 32, 32);	
		bonusSugar02TR = new GLTextureRegion(32, 192, 32, 32);	
		bonusFreezeTR = new GLTextureRegion(64, 192, 32, 32);	
		bonusSmartBombTR = new GLTextureRegion(96, 192, 32, 32);	
		// 05 is octal and equals 5, so this region is 5 pixels wide and 64 tall.
		spiderStringTR = new GLTextureRegion(128, 192, 05, 64);	
		soundOffTR = new GLTextureRegion(352, 192, 64, 64);	
		soundOnTR = new GLTextureRegion(416, 192, 64, 64);	
		
		spiderHeadTR = new GLTextureRegion(133, 196, 90, 60);	
		grim01TR = new GLTextureRegion(000, 224, 48, 32);	
		grim02TR = new GLTextureRegion(48, 224, 48, 32);	
		flowerTR = new GLTextureRegion(000, 256, 64, 62);	
		leafTR = new GLTextureRegion(64, 256, 90, 37);	
		
		spiderBodyTR = new GLTextureRegion(154, 256, 38, 48);	
		buttonTR = new GLTextureRegion(192, 256, 96, 96);	
		playTR = new GLTextureRegion(288, 256, 64, 64);	
		backTR = new GLTextureRegion(352, 256, 64, 64);	
		repeatTR = new GLTextureRegion(416, 256, 64, 64);	
		
		frameRandTR = new GLTextureRegion(002, 320, 64, 29);	
		frameEndTR = new GLTextureRegion(72, 320, 35, 32);	
		layer00FlowersTR = new GLTextureRegion(128, 320, 64, 60);	
	
		babyBooTR = new GLTextureRegion(288, 320, 24, 24);	
		spiderBabyTR = new GLTextureRegion(352, 320, 32, 26);	
		spiderBabyWalk01TR = new GLTextureRegion(384, 320, 32, 26);	
		spiderBabyWalk02TR = new GLTextureRegion(416, 320, 32, 26);	
		frameBogenTR = new GLTextureRegion(000, 349, 48, 30);	
		
		exitLeafTR = new GLTextureRegion(000, 379, 64, 64);	
		menuFlowerLeafBigTR = new GLTextureRegion(000, 443, 142, 37);	
		// Starts at y 462 and is 50 tall, so its bottom edge is at 512; it is the widest region at
		// 320.
		patteTR = new GLTextureRegion(160, 462, 320, 50);	
		menuFlowerCenterTR = new GLTextureRegion(000, 480, 32, 32);	
		exitCenterTR = new GLTextureRegion(32, 480, 32, 32);	
		
		menuFlowerLeafSmallTR = new GLTextureRegion(64, 480, 78, 25);	
		// 07 is octal 7, giving a 7 by 14 region whose bottom edge is at y 512.
		tickTR = new GLTextureRegion(142, 498, 07, 14);	
	}
}
