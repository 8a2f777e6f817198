/*
 * Keeps app settings as key-value pairs in one private SharedPreferences file, reached through the
 * application context. Every call fetches the preferences afresh, so there is no cached state.
 * Writes go through a single editor per call.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltezo.web.AppApplication;

import base.common.util.ResUtil;

/**
 * The app's one preferences file; values are stored by the type of the value put.
 */
public class PrefUtils {

    private static final String NAME = "app_settings";

    public static SharedPreferences getPreferences() {
        return AppApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any type not matched above, such as a Double or a String, is stored as its toString
            // text and must be read back with getString. For example, 1.5d is stored as "1.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply changes the in-memory values at once and writes the file in the background, so a
        // get right after put already sees the new value.
        editor.apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * True for any stored key, even one whose value is false or an empty string.
     */
    public static boolean isSet(String key) {
        return getPreferences().contains(key);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    /**
     * A missing key reads as an empty string, not null.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static String getResString(int id) {
        return ResUtil.getString(id);
    }
}
