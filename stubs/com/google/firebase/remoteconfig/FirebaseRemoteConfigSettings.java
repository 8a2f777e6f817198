// Stand-in for the remote config settings; the stand-in's fetch reads a local file, so no setting changes it.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
    }

    /**
     * No setters or build(), unlike Firebase's Builder.
     */
    public static class Builder {
    }
}
