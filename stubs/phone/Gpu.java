// Stand-in for the phone's GPU: an OpenGL ES 1.0 that draws nothing and hands out texture names.
package phone;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Gpu {

	/** Every call returns its type's zero, except glGenTextures, which fills in new names. */
	public static GL10 create() {
		final int[] lastName = {0};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						for (int i = 0; i < n; i++) {
							if (args[1] instanceof IntBuffer)
								((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, ++lastName[0]);
							else
								((int[]) args[1])[(Integer) args[2] + i] = ++lastName[0];
						}
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					return null;
				});
	}
}
