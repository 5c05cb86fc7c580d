package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the device's GL renderer (the GL10 a GLSurfaceView hands its renderer): accepts
 * every call, draws nothing, and hands out increasing texture names from glGenTextures.
 */
public final class GL10StandIn {
	private GL10StandIn() {
	}

	public static GL10 create() {
		int[] iNext = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++)
							names[(Integer) args[2] + i] = iNext[0]++;
					}
					Class<?> type = method.getReturnType();
					// equals is proxy identity, and every int answer, glGetError's included, is 0.
					return type == int.class ? (Object) 0 : type == boolean.class ? (Object) (proxy == args[0]) : null;
				});
	}
}
