package com.teltezo.web.analyze;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The app's event reporting over Firebase Analytics; events sent before init are dropped.
 */
public class AnalyticsUtil {

    /**
     * Null until init; logEvent drops events silently while it is null.
     */
    private static FirebaseAnalytics analytics;

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(String event) {
        // Sends an empty bundle, not null.
        logEvent(event, new Bundle());
    }

    /** Logs the event with one value under the "type" parameter. */
    public static void logEvent(String event, String type) {
        logEvent(event, "type", type);
    }

    public static void logEvent(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(event, params);
    }

    public static void logEventMap(String event, Map<String, ?> map) {
        Bundle params = new Bundle();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Every value goes out as text; a null value becomes "null".
            params.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        logEvent(event, params);
    }

    /** Counts a page load by the host of the site visited. */
    public static void visitWebsiteEvent(String host) {
        logEvent("visit_website", "host", host);
    }

    private static void logEvent(String event, Bundle params) {
        // Events before init are not queued, so they are lost.
        if (analytics != null) {
            analytics.logEvent(event, params);
        }
    }
}
