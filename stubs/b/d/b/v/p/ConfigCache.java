// Stand-in for the remote config's store of one set of values (fetched or active), kept in memory.
package b.d.b.v.p;

import b.d.a.b.f.Tasks;
import b.d.a.b.f.h;

public class ConfigCache {

    private volatile f configs;

    /** The stored values; the task's result is null when none are stored. */
    public h<f> b() {
        return Tasks.forResult(configs);
    }

    public void put(f configs) {
        this.configs = configs;
    }

    /** The stored value of the key, or null. */
    public String value(String key) {
        f current = configs;
        return current != null ? current.configs.get(key) : null;
    }
}
