// Stand-in for the remote config fetch: remote_config.json in the app files dir stands for the server.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Fetches from remote_config.json, a flat JSON object in the app's files directory; no file, no fetch. */
public class ConfigFetchHandler {

    public static final String SERVER_FILE = "remote_config.json";

    /** Runs the fetch. */
    public final Executor executor;
    /** Receives the fetched values. */
    public final ConfigCache fetchedConfigs;
    private final Context context;

    public ConfigFetchHandler(Context context, Executor executor, ConfigCache fetched) {
        this.context = context;
        this.executor = executor;
        this.fetchedConfigs = fetched;
    }

    /**
     * Keeps the cached fetch while it is younger than the expiration, else fetches anew and stores
     * the values in the fetched cache.
     */
    public static Task<ConfigContainer> fetchIfCacheExpired(ConfigFetchHandler handler, long cacheExpirationSeconds,
            Task<ConfigContainer> cached) throws IOException {
        ConfigContainer last = cached.getResult();
        if (last != null && System.currentTimeMillis() - last.fetchTime < cacheExpirationSeconds * 1000) {
            return Tasks.forResult(last);
        }
        // Failures throw here on the caller's thread, where Firebase's fetch runs on the executor
        // and fails the returned task.
        ConfigContainer fetched = handler.fetch();
        handler.fetchedConfigs.put(fetched);
        return Tasks.forResult(fetched);
    }

    private ConfigContainer fetch() throws IOException {
        File file = new File(context.getFilesDir(), SERVER_FILE);
        if (!file.isFile()) {
            throw new IOException("Remote config unreachable: no " + file);
        }
        JSONObject json;
        try (InputStream in = new FileInputStream(file)) {
            json = JSON.parseObject(in, JSONObject.class);
        }
        if (json == null) {
            throw new IOException("Remote config empty: " + file);
        }
        Map<String, String> configs = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            configs.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new ConfigContainer(configs, System.currentTimeMillis());
    }
}
