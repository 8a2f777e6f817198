// Stand-in for the remote config fetch: remote_config.json in the app files dir stands for the server.
package b.d.b.v.p;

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

import b.d.a.b.f.Tasks;
import b.d.a.b.f.h;

/** Fetches from remote_config.json, a flat JSON object in the app's files directory; no file, no fetch. */
public class k {

    public static final String SERVER_FILE = "remote_config.json";

    /** Runs the fetch. */
    public final Executor c;
    /** Receives the fetched values. */
    public final ConfigCache f;
    private final Context context;

    public k(Context context, Executor executor, ConfigCache fetched) {
        this.context = context;
        this.c = executor;
        this.f = fetched;
    }

    /**
     * Keeps the cached fetch while it is younger than the expiration, else fetches anew and stores
     * the values in the fetched cache.
     */
    public static h<f> a(k handler, long cacheExpirationSeconds, h<f> cached) throws IOException {
        f last = cached.getResult();
        if (last != null && System.currentTimeMillis() - last.fetchTime < cacheExpirationSeconds * 1000) {
            return Tasks.forResult(last);
        }
        f fetched = handler.fetch();
        handler.f.put(fetched);
        return Tasks.forResult(fetched);
    }

    private f fetch() throws IOException {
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
        return new f(configs, System.currentTimeMillis());
    }
}
