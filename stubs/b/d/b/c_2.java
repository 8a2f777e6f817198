// Stand-in for the Firebase app (the service can't be had): hands out its remote-config component.
package b.d.b;

import android.content.Context;

import b.d.b.v.n;

public class c_2 {

    private static c_2 instance;

    private final Context context;
    private final n remoteConfigComponent;

    private c_2(Context context) {
        this.context = context;
        remoteConfigComponent = new n(context);
    }

    /** The default app, over the application's context (made anew only if the application changed). */
    public static synchronized c_2 e() {
        Context context = applicationContext();
        if (instance == null || instance.context != context) {
            instance = new c_2(context);
        }
        return instance;
    }

    /** The component of the given type; remote config is the only one served. */
    public <T> T a(Class<T> type) {
        if (type != n.class) {
            throw new IllegalArgumentException("No component " + type.getName());
        }
        return type.cast(remoteConfigComponent);
    }

    /** The real app gets its context from a provider in its own manifest; this asks the framework. */
    private static Context applicationContext() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (context != null) {
                return context;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
        throw new IllegalStateException("No application context");
    }
}
