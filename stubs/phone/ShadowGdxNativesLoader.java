// Stand-in for libGDX's native library, which exists neither for the JVM nor for Arm Linux at 0.9.9:
// loading it does nothing; ShadowGdx2DPixmap does the native pixmap work in Java.
package phone;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {

	@Implementation
	protected static void load() {
	}
}
