// Stand-in for the remote config's activation: makes the fetched values the active ones if they are newer.
package b.d.b.v;

import b.d.a.b.f.Continuation;
import b.d.a.b.f.Tasks;
import b.d.a.b.f.h;

import java.util.List;

public class b_2 implements Continuation<List<h<?>>, h<Boolean>> {

    private final f remoteConfig;
    private final h<b.d.b.v.p.f> fetched;
    private final h<b.d.b.v.p.f> active;

    public b_2(f remoteConfig, h<b.d.b.v.p.f> fetched, h<b.d.b.v.p.f> active) {
        this.remoteConfig = remoteConfig;
        this.fetched = fetched;
        this.active = active;
    }

    /** Completes with whether the fetched values were activated. */
    @Override
    public h<Boolean> a(h<List<h<?>>> allDone) {
        b.d.b.v.p.f fetchedConfigs = fetched.getResult();
        if (!fetched.d() || fetchedConfigs == null) {
            return Tasks.forResult(false);
        }
        b.d.b.v.p.f activeConfigs = active.getResult();
        if (activeConfigs != null && activeConfigs.fetchTime >= fetchedConfigs.fetchTime) {
            return Tasks.forResult(false);
        }
        remoteConfig.d.put(fetchedConfigs);
        return Tasks.forResult(true);
    }
}
