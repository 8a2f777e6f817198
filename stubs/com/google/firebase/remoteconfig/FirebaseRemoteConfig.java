// Stand-in for the Firebase remote config client: defaults, fetched values, activated values.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCache;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Runs the config's background work. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /** Values fetched and not yet activated. */
    public final ConfigCache fetchedConfigs = new ConfigCache();
    /** Values that the getters return. */
    public final ConfigCache activatedConfigs = new ConfigCache();
    public final ConfigFetchHandler fetchHandler;

    private final Map<String, String> defaults = new HashMap<>();

    FirebaseRemoteConfig(Context context) {
        fetchHandler = new ConfigFetchHandler(context, executor, fetchedConfigs);
    }

    /** Sets the values returned for keys that no activated config holds. */
    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** The string value of the key: activated, else default, else empty. */
    public String getString(String key) {
        String value = activatedConfigs.value(key);
        if (value == null) {
            value = defaultValue(key);
        }
        return value != null ? value : "";
    }

    /** The boolean value of the key: activated, else default, else false. */
    public boolean getBoolean(String key) {
        Boolean value = toBoolean(activatedConfigs.value(key));
        if (value == null) {
            value = toBoolean(defaultValue(key));
        }
        return value != null && value;
    }

    private synchronized String defaultValue(String key) {
        return defaults.get(key);
    }

    private static Boolean toBoolean(String value) {
        if (value == null) {
            return null;
        } else if (TRUE.matcher(value).matches()) {
            return true;
        } else if (FALSE.matcher(value).matches()) {
            return false;
        }
        return null;
    }
}
