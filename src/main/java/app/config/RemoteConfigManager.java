package app.config;

import b.d.a.b.f.Tasks;
import b.d.a.b.f.h;
import b.d.b.c_2;
import b.d.b.v.d_2;
import b.d.b.v.f;
import b.d.b.v.k;
import b.d.b.v.n;

import com.teltezo.web.AppApplication;

import app.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/** A wrapper for {@link f} items and settings. */
public class RemoteConfigManager {

  public f remoteConfig;
  private static final long CACHE_EXPIRATION_SECS = 3600 * 1; // 1 hour.
  public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("rate_us_external_state", false);
        DEFAULTS.put("home_ad_switch", true);
        //my file ad switch
        DEFAULTS.put("myfile_ad_switch", false);
    }

  public RemoteConfigManager() {

    try {
      // Any failure during setup is caught below and only logged, leaving remoteConfig possibly
      // null; the getters then return their defaults.
      remoteConfig = c_2.e().a(n.class).a();
      // These defaults apply until a fetch succeeds and is activated.
      remoteConfig.a(DEFAULTS);

      k configSettings = new k(new k.b_2(), null);
      Tasks.call(remoteConfig.b_4, new d_2(remoteConfig, configSettings));

        b.d.b.v.p.k fetchHandler = remoteConfig.f_2;
        // Fetches with a cache expiration of one hour, so a fetch within that time can be served
        // from cache.
        fetchHandler.f.b()
                .b(fetchHandler.c, task -> b.d.b.v.p.k.a(fetchHandler, CACHE_EXPIRATION_SECS, task))
                .a(b.d.b.v.c_2.a)
                .a(new b.d.a.b.f.c_2<Void>() {
                    public void a(h<Void> t) {
                        if (t.d()) {
                            // Activation and logging run on the shared executor rather than the
                            // callback thread.
                            AppApplication.executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        f config = remoteConfig;
                                        h<b.d.b.v.p.f> l1 = config.c.b();
                                        h<b.d.b.v.p.f> l2 = config.d.b();
                                        // Waits for both stored configs before the combined
                                        // activation callback runs.
                                        Tasks.whenAllComplete(new h[] {l1, l2})
                                                .b(config.b_4, new b.d.b.v.b_2(config, l1, l2));

                                        LogUtil.log("rate us external store is="
                                                + remoteConfig.b("rate_us_external_state"));
                                        LogUtil.logFormat("upgrade version =%s",
                                                remoteConfig.b("upgrade_version"));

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

    public String getString(String key){
        String value = "";
        try {
            // Returns an empty string if the read throws or remoteConfig was never set.
            value = remoteConfig.b(key);
        } catch (Exception e) {
            LogUtil.log("get remote string error");
            LogUtil.logError(e);
        }
        return value;
    }

    public boolean getBoolean(String key){
        boolean value = false;
        try {
            // Returns false if the read throws or remoteConfig was never set.
            value = remoteConfig.a(key);
        } catch (Exception e) {
            LogUtil.log("get remote boolean error");
            LogUtil.logError(e);
        }
        return value;
    }

}
