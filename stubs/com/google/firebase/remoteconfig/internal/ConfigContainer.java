// Stand-in for the remote config's container of values from one fetch.
package com.google.firebase.remoteconfig.internal;

import java.util.Map;

public class ConfigContainer {

    public final Map<String, String> configs;
    public final long fetchTime;

    public ConfigContainer(Map<String, String> configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
