package syvozo.android.gamelib.gameCtrl;

import android.app.Activity;

/**
 * The activity of the engine's own GLSurfaceView back end, used only as a type (GLTexture
 * accepts it and ignores it); the game runs on GdxActivity.
 */
public class GameGLActivity extends Activity {
}
