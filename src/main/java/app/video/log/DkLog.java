/*
 * Debug logger under the DKPlayer tag, gated by a flag that is read once from VideoConfig when the
 * class loads.
 */
package app.video.log;

import android.util.Log;

import app.core.video.player.VideoConfig;

public final class DkLog {

    public static boolean debugEnabled;

    static {
        debugEnabled = VideoConfig.getInstance().enableDebug;
    }

    public static void log(String log) {
        if(debugEnabled) {
            Log.d("DKPlayer", log);
        }
    }
}
