package base.common.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teltezo.web.AppApplication;

import common.util.PrefUtils;

/**
 * Strings, colours, drawables and layouts from the application's locale-wrapped context.
 */
public class ResUtil {

    public static Resources getResources() {
        // All lookups use the application context, so they follow its locale and theme, not an
        // activity's.
        return AppApplication.getAppContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(AppApplication.getAppContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(AppApplication.getAppContext(), id);
    }

    public static View inflate(int layoutId) {
        // With a null root, the layout's own root layout params are dropped; the caller supplies
        // params when adding the view.
        return LayoutInflater.from(AppApplication.getAppContext()).inflate(layoutId, null);
    }

    public static int getPref(String key, int defValue) {
        return PrefUtils.getInt(key, defValue);
    }

    public static void putPref(String key, Object value) {
        PrefUtils.put(key, value);
    }
}
