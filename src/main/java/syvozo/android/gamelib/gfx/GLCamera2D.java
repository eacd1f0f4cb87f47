/*
 * Keeps a 2D orthographic view as a Particle2D whose pos is the view centre and whose width and
 * height are in world units, scaled by zoom. setBounds derives the top-left origin and
 * bottom-right end corners from pos and zoom. setViewMatrix then builds the projection, either on
 * the GL10 matrix stack or in mProjectionMatrix, depending on which constructor set gl20.
 * getTouchPos maps screen pixels into the same units, so input and drawing share pos, zoom, width
 * and height.
 */
package syvozo.android.gamelib.gfx;

import android.opengl.Matrix;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

public class GLCamera2D extends Particle2D {

	public static final int GUI = 0;
	public static final int WORLD = 1;

	public static final int STOP = 0;
	public static final int LEFT = 1;
	public static final int UP = 2;
	public static final int RIGHT = 3;
	public static final int DOWN = 4;

	public int moveState;
	public Vector2D target = new Vector2D();

	public int screenWidth;
	public int screenHeight;

	public float width;
	public float height;
	public float halfWidth;
	public float halfHeight;
	public final Vector2D origin;

	public final Vector2D end;
	public float zoom;
	public final Vector2D posDiff;
	public final Vector2D posNorm;
	/**
	 * Filled by setGL20Ortho; all sixteen entries stay zero until then, yet setBounds copies parts
	 * of it into the shape on every call.
	 */
	public float[] mProjectionMatrix = new float[16];

	public boolean gl20 = false;
	boolean rotateEnabled;

	public GL10 gl;

	public int mode;

	/**
	 * Base constructor for the others: it reads the screen size once and centres pos on the view,
	 * so a 10 x 16 camera starts at pos (5, 8) with origin (0, 16) and end (10, 0).
	 */
	public GLCamera2D(float width, float height, boolean rotate) {

		this.screenWidth = Gdx.graphics.getWidth();
		this.screenHeight = Gdx.graphics.getHeight();

		this.width = width;
		this.height = height;

		halfWidth = 0.5f * width;
		halfHeight = 0.5f * height;

		this.pos.set(0.5f * width, 0.5f * height);

		origin = new Vector2D();
		end = new Vector2D();
		zoom = 1;
		this.angle=0;

		this.rotateEnabled = rotate;

		posDiff = new Vector2D();
		posNorm = new Vector2D();

		this.frozen = false;
		this.collision = false;
		this.passive=true;
		this.active=true;

		setBounds();

	}

	/**
	 * Camera for OpenGL 2.0.
	 * 
	 * @param width
	 * @param height
	 * @param mode
	 *            GUI/WORLD
	 * @param rotate
	 */
	public GLCamera2D(final float width, final float height, int mode, boolean rotate) {
		// No GL10 handle is kept on this path, so setViewMatrix only fills mProjectionMatrix.
		this(width, height, rotate);
		gl20 = true;
		this.mode = mode;
	}

	/**
	 * Camera for OpenGL 1.0.
	 * 
	 * @param gl
	 * @param width
	 * @param height
	 * @param mode
	 *            GUI/WORLD
	 * @param rotate
	 */
	public GLCamera2D(final GL10 gl, final float width, final float height,
			int mode, boolean rotate) {
		this(width, height, rotate);
		gl20 = false;
		this.gl = gl;
		this.mode = mode;
	}


	/**
	 * Camera for OpenGL 1.0 in GUI mode.
	 * 
	 * @param gl
	 * @param width
	 * @param height
	 * @param rotate
	 */
	public GLCamera2D(final GL10 gl, final float width, final float height,
			boolean rotate) {
		this(gl, width, height, GUI, rotate);
	}


	/**
	 * Only delegates to Particle2D; origin and end change only when setBounds runs.
	 */
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
	}

	/**
	 * 
	 * Default Camera Update without adaption to player.
	 * 
	 * @param player
	 * @param worldWidth
	 * @param worldHeight
	 */
	public void update(final Particle2D player, float worldWidth,
			float worldHeight) {
	}

	/**
	 * Call after pos or zoom change, since both paths end with setBounds; the GL10 path needs the
	 * gl given at construction.
	 */
	public void setViewMatrix() {
		if (gl20) {
			this.setGL20Ortho();
		} else {
			this.setGL10Ortho();
		}
	}

	/**
	 * Converts a touch in place from screen pixels with y down to world units with y up. For a
	 * 480x800 screen and a 10 x 16 camera at pos (5, 8) with zoom 1, the centre (240, 400) becomes
	 * (5, 8) and the corner (0, 0) becomes (0, 16).
	 */
	public void getTouchPos(Vector2D touch) {

		touch.x = (touch.x / this.screenWidth) * this.width * this.zoom;

		touch.y = (1 - touch.y / this.screenHeight) * this.height * this.zoom;

		touch.add(this.pos).sub(this.width * this.zoom * 0.5f,
				this.height * this.zoom * 0.5f);

	}

	private void setGL10Ortho() {
		// Set the OpenGL viewport to the same size as the surface.
		gl.glViewport(0, 0, screenWidth, screenHeight);

		// Setup projection matrix.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// The rotation is loaded before the ortho multiply, so it acts on projected coordinates
		// and turns the picture around the viewport centre.
		if (this.rotateEnabled) {
			gl.glRotatef(this.angle, 0, 0, 1);
		}

		setBounds();

		// Bottom is end.y and top is origin.y, so y grows upward; near 1 and far -1 keep z = 0
		// inside the clip range.
		gl.glOrthof(origin.x, end.x, end.y, origin.y, 1, -1);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Uses only width and height; pos, zoom and angle are not applied. With these symmetric bounds
	 * the [3] and [7] terms are zero, and width 10 gives [0] = 0.2.
	 */
	@SuppressWarnings("unused")
	private void setGL20Ortho() {

		float lowerLeftX;
		float lowerRightX;
		float upperLeftY;
		float lowerLeftY;
		float nearZ = 1f;
		float farZ = 10f;

		// center ortho
		lowerLeftX = -width * 0.5f;
		lowerRightX = width * 0.5f;
		lowerLeftY = -height * 0.5f;
		upperLeftY = height * 0.5f;

		mProjectionMatrix[0] = (2.0f / (lowerRightX - lowerLeftX));
		mProjectionMatrix[1] = 0.0f;
		mProjectionMatrix[2] = 0.0f;
		mProjectionMatrix[3] = -((lowerRightX + lowerLeftX) / (lowerRightX - lowerLeftX));
		mProjectionMatrix[4] = 0.0f;
		mProjectionMatrix[5] = (2.0f / (upperLeftY - lowerLeftY));
		mProjectionMatrix[6] = 0.0f;
		mProjectionMatrix[7] = -((upperLeftY + lowerLeftY) / (upperLeftY - lowerLeftY));
		mProjectionMatrix[8] = 0.0f;
		mProjectionMatrix[9] = 0.0f;
		mProjectionMatrix[10] = (2.0f / (farZ - nearZ));
		mProjectionMatrix[11] = -((farZ + nearZ) / (farZ - nearZ));
		mProjectionMatrix[12] = 0.0f;
		mProjectionMatrix[13] = 0.0f;
		mProjectionMatrix[14] = 0.0f;
		mProjectionMatrix[15] = 1.0f;

		// translateM adds the shift into entries 12 to 14: for width 10, [12] becomes 0.2 * -5 =
		// -1, and [13] likewise becomes -1, so x from 0 to width maps to -1 to 1.
		Matrix.translateM(mProjectionMatrix, 0, lowerLeftX, lowerLeftY, 0);

		setBounds();

	}
	
	/**
	 * With pos (5, 8), a 10 x 16 view and zoom 2, halfW is 10 and halfH is 16, so origin is (-5,
	 * 24) and end is (15, -8).
	 */
	public void setBounds(){
		
		float halfW = this.width * this.zoom*0.5f;
		float halfH = this.height * this.zoom*0.5f;

		this.origin.x = this.pos.x - halfW;
		this.origin.y = this.pos.y + halfH;
		this.end.x = this.pos.x + halfW;
		this.end.y = this.pos.y - halfH;
		
		// shape needs at least four points; after setGL20Ortho with width 10 the last point is
		// (-1, -1).
		this.shape.points[0].x = this.mProjectionMatrix[0];
		this.shape.points[0].y = this.mProjectionMatrix[1];
		this.shape.points[1].x = this.mProjectionMatrix[4];
		this.shape.points[1].y = this.mProjectionMatrix[5];
		this.shape.points[2].x = this.mProjectionMatrix[8];
		this.shape.points[2].y = this.mProjectionMatrix[9];
		this.shape.points[3].x = this.mProjectionMatrix[12];
		this.shape.points[3].y = this.mProjectionMatrix[13];
	}

	
	@Override
	public String toString() {
		return String.valueOf(this.pos.x) + "/" + this.pos.y + "//"
				+ String.valueOf(this.origin.x) + "/" + this.origin.y + "//"
				+ String.valueOf(this.end.x) + "/" + this.end.y;
	}
}
