// Stand-in for the Firebase app (the service can't be had): hands out its remote-config component.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;
    private final RemoteConfigComponent remoteConfigComponent;

    private FirebaseApp(Context context) {
        this.context = context;
        remoteConfigComponent = new RemoteConfigComponent(context);
    }

    /** The default app, over the application's context (made anew only if the application changed). */
    public static synchronized FirebaseApp getInstance() {
        Context context = applicationContext();
        // Made on demand; the real getInstance throws unless the default app was initialized.
        if (instance == null || instance.context != context) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    /** The component of the given type; remote config is the only one served. */
    public <T> T get(Class<T> type) {
        if (type != RemoteConfigComponent.class) {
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
