// Stand-in for the remote config's store of one set of values (fetched or active), kept in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCache {

    private volatile ConfigContainer configs;

    /** The stored values; the task's result is null when none are stored. */
    public Task<ConfigContainer> get() {
        // Always already complete; Firebase's cache may still be reading disk.
        return Tasks.forResult(configs);
    }

    public void put(ConfigContainer configs) {
        this.configs = configs;
    }

    /** The stored value of the key, or null. */
    public String value(String key) {
        ConfigContainer current = configs;
        return current != null ? current.configs.get(key) : null;
    }
}
