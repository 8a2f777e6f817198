// Stand-in for the remote config's activation: makes the fetched values the active ones if they are newer.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

public class ActivateFetched implements Continuation<List<Task<?>>, Task<Boolean>> {

    private final FirebaseRemoteConfig remoteConfig;
    private final Task<ConfigContainer> fetched;
    private final Task<ConfigContainer> active;

    public ActivateFetched(FirebaseRemoteConfig remoteConfig, Task<ConfigContainer> fetched,
            Task<ConfigContainer> active) {
        this.remoteConfig = remoteConfig;
        this.fetched = fetched;
        this.active = active;
    }

    /** Completes with whether the fetched values were activated. */
    @Override
    public Task<Boolean> then(Task<List<Task<?>>> allDone) {
        ConfigContainer fetchedConfigs = fetched.getResult();
        if (!fetched.isSuccessful() || fetchedConfigs == null) {
            return Tasks.forResult(false);
        }
        ConfigContainer activeConfigs = active.getResult();
        if (activeConfigs != null && activeConfigs.fetchTime >= fetchedConfigs.fetchTime) {
            return Tasks.forResult(false);
        }
        // The fetched values also remain in the fetched cache, whereas the real client clears that
        // cache after activating them.
        remoteConfig.activatedConfigs.put(fetchedConfigs);
        return Tasks.forResult(true);
    }
}
