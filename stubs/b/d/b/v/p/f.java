// Stand-in for the remote config's container of values from one fetch.
package b.d.b.v.p;

import java.util.Map;

public class f {

    public final Map<String, String> configs;
    public final long fetchTime;

    public f(Map<String, String> configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
