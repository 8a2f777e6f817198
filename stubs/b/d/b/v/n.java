// Stand-in for the remote-config component of the Firebase app: holds the app's one remote config.
package b.d.b.v;

import android.content.Context;

public class n {

    private final Context context;
    private f remoteConfig;

    public n(Context context) {
        this.context = context;
    }

    public synchronized f a() {
        if (remoteConfig == null) {
            remoteConfig = new f(context);
        }
        return remoteConfig;
    }
}
