// Stand-in for the remote config's step that ends a fetch once its values are stored.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public class EndFetch {

    public static final SuccessContinuation<Object, Void> CONTINUATION = fetched -> Tasks.forResult(null);
}
