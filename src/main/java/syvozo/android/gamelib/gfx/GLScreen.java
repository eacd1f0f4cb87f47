/*
 * Acts as the base game screen: it owns a camera sized from the display, an array of Particle2D
 * objects that update and render walk each frame, and GL10 state for alpha-blended, textured
 * drawing with no depth test. It registers itself as the LibGDX input processor. Touch callbacks
 * store the latest point, already converted into camera units, and set one of the down, drag or up
 * flags that frame logic reads. render(GLSpriteBatcher) clears touchUp again, and the
 * screen-change, music and pause methods have empty bodies here.
 */
package syvozo.android.gamelib.gfx;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gameObjects.Button2D;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector3D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.interfaces.I_Input;
import syvozo.android.gamelib.particle.Particle2D;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;

import java.util.List;

/**
 * 2D GLScreen 
 * - updates and renders its Particle2D objects 
 * - handles touch input through the LibGDX InputProcessor 
 */
public class GLScreen extends GameScreen implements InputProcessor {

	/**
	 * PIXEL sizes the camera in screen pixels and also forwards touches to the world's camera.
	 */
	public final static int METER = 0;
	public final static int PIXEL = 1;

	/**
	 * Values for state; update skips particle updates only while state is WAIT.
	 */
	public static final int READY = 1, RUNNING = 2, PAUSED = 3,
			LEVEL_COMPLETED = 4, GAME_OVER = 5, LOADING = 6, ENTER = 7,
			EXIT = 8, OFF = 9, MENU = 10, WAIT = 11;

	
	public static final int MAIN_SCREEN 	= 99;
	public static final int START_SCREEN 	= 100;
	public static final int LOAD_SCREEN 	= 101;
	public static final int MAIN_MENU_SCREEN= 102;
	public static final int GAME_SCREEN 	= 103;
	public static final int OPTIONS_SCREEN 	= 104;
	public static final int HELP_SCREEN 	= 105;
	public static final int HIGHSCORE_SCREEN= 106;
	public static final int PAUSE_SCREEN 	= 107;
	public static final int GAME_OVER_SCREEN= 108;
	public static final int LEVEL_COMPLETED_SCREEN 	= 109;
	public static final int READY_SCREEN 	= 110;

	
	public int state = LOADING;
	public float stateTime = 0;
	public float transitionTime = 1.0f;
	public float delay = 0.5f;
	public int type=MAIN_MENU_SCREEN;
	public int nextScreenType=0;
	public float screenRatio = 1.5f;

	public Particle2D[] objectList;
	public int objectCount = 0;
	public int IDCounter = 0;
	public boolean touchDown;
	public boolean touchMove;
	public boolean touchUp;
	public GL10 gl;

	public final Vector2D touchPoint;
	public final Vector2D touchPointOld;
	public final Vector2D touchPointDown;
	public final Vector2D touchPointDistance;
	public final Vector3D accel;
	public final Vector2D zoomFactor = new Vector2D(1,1);
	
	public float width;
	public float height;

	public int levelNumber = 0;

	public World2D world;
	public Particle2D background;
	public Particle2D logo;
	public GLTexture backgroundTex;
	public float fps = 0f;
	
	/**
	 * Pixels per world unit; GLFont divides glyph sizes by it.
	 */
	public float unitScale = 32;

	public int unitType=METER;

	// Variablen Uebergabe
	public final Vector2D dataCH_2D = new Vector2D();
	public final Vector3D dataCH_3D = new Vector3D();
	public final Vector4D dataCH_4D = new Vector4D();
	public int dataCH_i = 0;
	public float dataCH_f = 0;

	public List<I_Input.TouchEvent> touchEvents;
	public I_Input.TouchEvent event;
	public GLCamera2D camera;
	public GLSpriteBatcher spriteBatcher;
	public GLFont font;
	public int touchCount;
	public int lastScore;
	public String scoreString;

	public Button2D colorButton;
	public Button2D statsButton;

	public GLScreen[] screenList;
	public float deltaTime=0;

	/**
	 * setScreenRatio must run before the camera is built, since it fills width, height and
	 * screenRatio. In METER mode with width 10, a 480x800 screen gives a 10 x 16.67 camera and an
	 * 800x480 screen gives 10 x 6.
	 */
	public GLScreen(GL10 gl, int unitTypeIn, float camera_ratio_width) {
		super();
		
		this.gl = gl;
		unitType=unitTypeIn;
			
		this.setScreenRatio();
				
		if(unitTypeIn==METER){
			this.camera = new GLCamera2D(gl, camera_ratio_width, camera_ratio_width	* this.screenRatio, false);
		}else{
			this.camera = new GLCamera2D(gl, width, height, false);
		}
		
		Log.d("GLScreen construct", " camera "+ this.camera.width + "/" + this.camera.height);
			
		spriteBatcher = null;
		touchPoint = new Vector2D();
		touchPointOld = new Vector2D();
		touchPointDown = new Vector2D();
		touchPointDistance = new Vector2D();
		accel = new Vector3D();
		this.objectCount = 10;
		this.background = null;
		this.logo = null;
		this.backgroundTex = null;

		this.world = null;

		// HardwareKeys are delivered to screen
		Gdx.input.setInputProcessor(this);

		// Disable Depth Buffer
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// Disable Writing to Depth Buffer
		gl.glDepthMask(false);

		// Enable Blending (Transparency)
		gl.glEnable(GL10.GL_BLEND);
		// Each pixel is mixed by its own alpha, so at alpha 0.25, 75% of what lies behind remains.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Define Textures
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// Disable dither make lines sharp
		gl.glDisable(GL10.GL_DITHER);
		
		Log.d("GLScreen GENERATE ", " width " + this.width + " height " + this.height + " ScreenRatio " + this.screenRatio);
		Log.d("GLScreen GENERATE ", " camera pos " + this.camera.pos + " camera size " + this.camera.width + "/" + this.camera.height);
		
	}
	
	public GLScreen(GL10 gl) {
		this(gl,METER,10);
	}

	public GLScreen(GL10 gl, float camera_ratio_width) {
		this(gl,METER,camera_ratio_width);
	}

	/**
	 * zoomFactor compares the screen with a 480x320 base in the matching orientation, so 960x640
	 * gives (2, 2).
	 */
	public void setScreenRatio(){
		this.width = Gdx.graphics.getWidth();
		this.height = Gdx.graphics.getHeight();
				
		if(this.width>this.height){
			this.screenRatio=width/height;
			zoomFactor.set(this.width/480f,this.height/320f);
		}else{
			this.screenRatio=height/width;
			zoomFactor.set(this.width/320f,this.height/480f);
		}
		
		// The value kept is height over width in either orientation, which the constructor uses
		// for the camera height.
		this.screenRatio = this.height / this.width;
	}
	
	/**
	 * Caps the step at 0.1 s, so a 0.4 s stall advances particles by only 0.1 s. objectList must
	 * be set before this runs. Particles flagged offScreen update only when updateOffScreen is
	 * set.
	 */
	@SuppressWarnings("unused")
	@Override
	public void update(float deltaTime) {
		this.deltaTime = deltaTime>0.1f?0.1f:deltaTime;
		
		if (!this.touchDown && !this.touchMove) {
		}		

		this.accel.set(Gdx.input.getAccelerometerX(),
				Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ());

		this.stateTime += this.deltaTime;
		if (this.state != WAIT) {
			for (Particle2D p : this.objectList) {
				if (p != null && p.active) {
					if(!p.offScreen ||p.updateOffScreen){
						p.update(this.deltaTime);
					}
				}
			}
		}
	}

	@Override
	public void render(float deltaTime) {
	}

	/**
	 * Unlike render(GLTexture), this skips the renderable check; it clears touchUp after drawing.
	 */
	public void render(GLSpriteBatcher spriteBatch) {

		for (Particle2D p : this.objectList) {
			if (p != null && p.active) {
				p.render(spriteBatch);
			}
		}

		this.touchUp = false;
	}

	@Override
	public void render(GLTexture backgroundTex) {
		
		// With no world, the background and optional logo are drawn in their own batch bound to
		// the backgroundTex field, and spriteBatcher must already be set.
		if (this.world == null) {
			this.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			if (this.background != null && this.backgroundTex != null) {
				this.spriteBatcher.startBatch(this.backgroundTex);
				this.background.render(this.spriteBatcher);
				if (logo != null) {
					this.logo.render(this.spriteBatcher);
				}
				this.spriteBatcher.endBatch();
			}
		}

		// A null texture still starts and ends the batch, but no objects are drawn.
		this.spriteBatcher.startBatch(backgroundTex);

		if (backgroundTex != null) {
			for (Particle2D p : this.objectList) {
				if (p != null && p.active && p.renderable) {
					p.render(this.spriteBatcher);
				}
			}

		}
		this.spriteBatcher.endBatchShadows(this.camera, 0,0,0,0.5f,3,-5);
	}
	
	@Override
	public void resume() {
		// Repeats the constructor's GL state and adds clockwise front faces with back-face
		// culling, so counter-clockwise triangles are not drawn.
		this.gl.glDisable(GL10.GL_DEPTH_TEST);
		this.gl.glDepthMask(false);
		this.gl.glFrontFace(GL10.GL_CW);
		this.gl.glEnable( GL10.GL_CULL_FACE );
		this.gl.glCullFace( GL10.GL_BACK );

		
		// Enable Blending (Transparency)
		this.gl.glEnable(GL10.GL_BLEND);
		this.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Define Textures
		this.gl.glEnable(GL10.GL_TEXTURE_2D);

		// Disable dither make lines sharp
		this.gl.glDisable(GL10.GL_DITHER);

		this.camera.setViewMatrix();

		this.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

	}
	
	public void changeScreen(GLScreen currentScreen, int nextScreenType){};

	
	public void enterScreen(int nextScreenType){};
	
	public void exitScreen(int nextScreenType){};
	
	/**
	 * Counts pixel glyphWidth per character, ignoring scaling and skipped characters; 16-pixel
	 * glyphs make "SCORE" 80.
	 */
	public float textWidth(final String text) {
		return this.font.glyphWidth * text.length();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void pause() {
	}
	
	public void setMusic(){};

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Each callback sets exactly one touch flag, clears the other two, and returns true to mark
	 * the event handled.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		this.touchPoint.set(x, y);
		this.touchDown = true;
		this.touchMove = false;
		this.touchUp = false;

		setTouchPoint();
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		this.touchPoint.set(x, y);
		this.touchDown = false;
		this.touchMove = true;
		this.touchUp = false;

		setTouchPoint();
		return true;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		this.touchPoint.set(x, y);
		this.touchDown = false;
		this.touchMove = false;
		this.touchUp = true;

		setTouchPoint();
		return true;
	}

	/**
	 * touchPointOld holds the raw pixels taken before conversion, so a reused point is converted
	 * again from pixels.
	 */
	private void setTouchPoint(){
		// A touch reported at (0,0) reuses the last known touch point.
		if(this.touchPoint.x==0 &&this.touchPoint.y==0){
			this.touchPoint.set(this.touchPointOld);
		}else{
			this.touchPointOld.set(this.touchPoint);
		}
		
		// The world gets its copy first because getTouchPos below overwrites touchPoint in place.
		if(this.world!=null && this.unitType == PIXEL){
			this.world.touchPoint.set(this.touchPoint);
			this.world.camera.getTouchPos(this.world.touchPoint);
		}
		this.camera.getTouchPos(this.touchPoint);
	}
	
}
