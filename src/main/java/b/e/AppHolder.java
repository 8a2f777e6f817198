package b.e;

import android.content.Context;

/**
 * Holds the application context: AppApplication sets it while attaching and again in onCreate.
 */
public class AppHolder {

    /**
     * One eager instance, returned by both getters; context stays null until it is set.
     */
    private static final AppHolder INSTANCE = new AppHolder();

    public Context context;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public static AppHolder getApp() {
        return INSTANCE;
    }
}
