// Stand-in for the remote config's step that applies its settings in the background; the
// stand-in's fetch reads a local file, so there are no settings to apply.
package b.d.b.v;

import java.util.concurrent.Callable;

public class d_2 implements Callable<Void> {

    public d_2(f remoteConfig, k settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
