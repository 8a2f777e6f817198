// Stand-in for the remote-config component of the Firebase app: holds the app's one remote config.
package com.google.firebase.remoteconfig;

import android.content.Context;

public class RemoteConfigComponent {

    private final Context context;
    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = new FirebaseRemoteConfig(context);
        }
        return remoteConfig;
    }
}
