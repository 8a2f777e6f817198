// Stand-in for the remote config's step that applies its settings in the background.
package b.d.b.v;

import java.util.concurrent.Callable;

public class d_2 implements Callable<Void> {

    private final f remoteConfig;
    private final k settings;

    public d_2(f remoteConfig, k settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.setConfigSettings(settings);
        return null;
    }
}
