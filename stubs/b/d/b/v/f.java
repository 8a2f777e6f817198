// Stand-in for the Firebase remote config client: defaults, fetched values, activated values.
package b.d.b.v;

import android.content.Context;

import b.d.b.v.p.ConfigCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class f {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Runs the config's background work. */
    public final Executor b_4 = Executors.newSingleThreadExecutor();
    /** Values fetched and not yet activated. */
    public final ConfigCache c = new ConfigCache();
    /** Values that the getters return. */
    public final ConfigCache d = new ConfigCache();
    public final b.d.b.v.p.k f_2;

    private final Map<String, String> defaults = new HashMap<>();

    f(Context context) {
        f_2 = new b.d.b.v.p.k(context, b_4, c);
    }

    /** Sets the values returned for keys that no activated config holds. */
    public synchronized void a(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** The string value of the key: activated, else default, else empty. */
    public String b(String key) {
        String value = d.value(key);
        if (value == null) {
            value = defaultValue(key);
        }
        return value != null ? value : "";
    }

    /** The boolean value of the key: activated, else default, else false. */
    public boolean a(String key) {
        Boolean value = toBoolean(d.value(key));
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
