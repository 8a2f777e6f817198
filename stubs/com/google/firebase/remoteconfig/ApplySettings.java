// Stand-in for the remote config's step that applies its settings in the background; the
// stand-in's fetch reads a local file, so there are no settings to apply.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public class ApplySettings implements Callable<Void> {

    public ApplySettings(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
