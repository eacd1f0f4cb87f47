/*
 * Loads a libGDX Texture from a file, keeps its pixel width and height as floats and sets linear
 * filtering; every constructor ends in the file-name one, and the GL and activity arguments go
 * unused.
 */
package syvozo.android.gamelib.gfx;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.GameGLActivity;
import syvozo.android.gamelib.gameCtrl.GdxActivity;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;

public class GLTexture extends Texture {

	/**
	 * Pixel size read once at construction; GLTextureRegion divides pixel coordinates by these.
	 */
	public float tWidth;
	public float tHeight;
	static GL10 gl;
	
	public GLTexture(GameGLActivity glGame, String fileName) {
		this(gl,fileName);
	}

	public GLTexture(GL10 gl, String fileName) {
		this(fileName);
	}
	
	public GLTexture(GdxActivity gdx_glGame, String fileName) {
		this(gl,fileName);
	}

	/** Creates a texture from the given file with linear filtering. */
	public GLTexture (String fileName) {
		super(fileName);
		tWidth =getWidth();
		tHeight =getHeight();
		Log.d("GLTexture", fileName+" width "+tWidth +" height "+tHeight);
		setFilter( TextureFilter.Linear, TextureFilter.Linear);
	}
}
