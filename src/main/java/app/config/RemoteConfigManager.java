/*
 * Wraps a Firebase Remote Config instance built from the default FirebaseApp. It seeds the
 * instance with in-app defaults, applies default settings, and starts a fetch that goes to the
 * network only when cached values are older than CACHE_EXPIRATION_SECS. When the fetch chain
 * succeeds, activation of the fetched values and a few log reads run on AppApplication.executor.
 * getInstance lazily creates a single shared instance. Any exception in the constructor is logged,
 * which can leave remoteConfig null. In that case getString and getBoolean catch the failure and
 * return "" and false.
 */
package app.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ActivateFetched;
import com.google.firebase.remoteconfig.ApplySettings;
import com.google.firebase.remoteconfig.EndFetch;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import com.teltezo.web.AppApplication;

import app.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/** A wrapper for {@link FirebaseRemoteConfig} items and settings. */
public class RemoteConfigManager {

  /**
   * Stays null if the constructor throws before the lookup completes.
   */
  public FirebaseRemoteConfig remoteConfig;
  /**
   * 3600 seconds; a cached fetch younger than this is reused instead of hitting the network.
   */
  private static final long CACHE_EXPIRATION_SECS = 3600 * 1; // 1 hour.
  /**
   * Values returned for these keys until fetched values are activated. The static block fills the
   * map before any instance can pass it to setDefaults.
   */
  public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("rate_us_external_state", false);
        DEFAULTS.put("home_ad_switch", true);
        //my file ad switch
        DEFAULTS.put("myfile_ad_switch", false);
    }

  public RemoteConfigManager() {

    try {
      // FirebaseApp.getInstance throws IllegalStateException when the default app is not
      // initialized; the outer catch logs it.
      remoteConfig = FirebaseApp.getInstance().get(RemoteConfigComponent.class).getRemoteConfig();
      remoteConfig.setDefaults(DEFAULTS);

      // Built from a fresh Builder, so the settings carry the builder's default values.
      FirebaseRemoteConfigSettings configSettings =
          new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder(), null);
      Tasks.call(remoteConfig.executor, new ApplySettings(remoteConfig, configSettings));

        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // The chain waits for the current fetched container, then fetches only if the cache has
        // expired, then runs EndFetch. The listener sees success or failure of that whole chain.
        fetchHandler.fetchedConfigs.get()
                .continueWithTask(fetchHandler.executor,
                        task -> ConfigFetchHandler.fetchIfCacheExpired(fetchHandler, CACHE_EXPIRATION_SECS, task))
                .onSuccessTask(EndFetch.CONTINUATION)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation and the key reads are moved off the completion callback
                            // onto the app executor.
                            AppApplication.executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        FirebaseRemoteConfig config = remoteConfig;
                                        Task<ConfigContainer> fetched = config.fetchedConfigs.get();
                                        Task<ConfigContainer> activated = config.activatedConfigs.get();
                                        // Activation waits until both the fetched and the
                                        // activated containers have resolved, then runs
                                        // ActivateFetched on the config's executor.
                                        Tasks.whenAllComplete(fetched, activated)
                                                .continueWithTask(config.executor,
                                                        new ActivateFetched(config, fetched, activated));

                                        LogUtil.log("rate us external store is="
                                                + remoteConfig.getString("rate_us_external_state"));
                                        LogUtil.logFormat("upgrade version =%s",
                                                remoteConfig.getString("upgrade_version"));

                                        LogUtil.log("firebase config fetch success.");
                                    } catch (Exception e) {
                                        LogUtil.logError(e);
                                    }
                                }
                            });
                        } else {
                            LogUtil.log("fetch failed");
                        }
                    }
                });

    } catch (Exception e) {
        LogUtil.logError(e);
    }
  }

  public static RemoteConfigManager getInstance() {
      // Double-checked creation; the field is volatile, so no thread sees a partly built instance.
      if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
      }
      return instance;
  }

  public static volatile RemoteConfigManager instance = null;

    /**
     * Returns "" when the read throws, including when remoteConfig is null.
     */
    public String getString(String key){
        String value = "";
        try {
            value = remoteConfig.getString(key);
        } catch (Exception e) {
            LogUtil.log("get remote string error");
            LogUtil.logError(e);
        }
        return value;
    }

    /**
     * Returns false when the read throws, including when remoteConfig is null.
     */
    public boolean getBoolean(String key){
        boolean value = false;
        try {
            value = remoteConfig.getBoolean(key);
        } catch (Exception e) {
            LogUtil.log("get remote boolean error");
            LogUtil.logError(e);
        }
        return value;
    }

}
