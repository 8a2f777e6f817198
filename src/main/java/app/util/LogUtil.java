package app.util;

import android.util.Log;

/**
 * The app's log, under one tag; messages below the level set by {@link #setLevel} are dropped.
 */
public class LogUtil {

    private static final String TAG = "WhatsWeb";

    /**
     * VERBOSE is the lowest priority, so everything is printed until setLevel raises it.
     */
    private static int level = Log.VERBOSE;

    /** Takes an android.util.Log priority (Log.DEBUG ... Log.ERROR). */
    public static void setLevel(int minLevel) {
        level = minLevel;
    }

    public static void log(String format, Object... args) {
        // Without args the text skips String.format, so a literal '%' can't throw. With args, a
        // bad pattern throws.
        print(Log.INFO, args.length == 0 ? format : String.format(format, args));
    }

    public static void logFormat(String format, Object... args) {
        log(format, args);
    }

    public static void logInfo(String message) {
        print(Log.INFO, message);
    }

    public static void logDebug(String message) {
        print(Log.DEBUG, message);
    }

    public static void debug(String message) {
        print(Log.DEBUG, message);
    }

    public static void logException(Throwable t) {
        print(Log.ERROR, Log.getStackTraceString(t));
    }

    public static void logThrowable(Throwable t) {
        logException(t);
    }

    public static void logError(Throwable t) {
        logException(t);
    }

    public static void error(Throwable t) {
        logException(t);
    }

    private static void print(int priority, String message) {
        // Log priorities rise from VERBOSE to ASSERT, so >= keeps this level and above.
        if (priority >= level) {
            // A null message is printed as "null".
            Log.println(priority, TAG, String.valueOf(message));
        }
    }
}
