package app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.teltezo.web.AppApplication;

/**
 * Screen size, dp conversion, view lookups and whether an activity can still be used.
 */
public class ScreenUtils {

    /**
     * Metrics are read again on every call, so a rotation or density change shows up on the next
     * call.
     */
    private static DisplayMetrics metrics() {
        return AppApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 10dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, so 26px.
        return (int) (dp * metrics().density + 0.5f);
    }

    /** False for null and for an activity that is finishing or destroyed. */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so below it only isFinishing is checked. The
            // short-circuit keeps the missing method from being called.
            return !activity.isFinishing()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
        }
        // Any context that is not an Activity counts as alive, including a wrapper around an
        // activity.
        return true;
    }

    public static void setStatusBar(Activity activity, int color) {
        // Status bar colour is available only from API 21; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour takes effect only with translucent status cleared and system bar
            // backgrounds drawn by the window.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view with no parent, or whose parent is not a ViewGroup, is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static View getRootView(View view) {
        return view.getRootView();
    }

    /** The first view of the given type in the tree under root, depth first; null if none. */
    public static <T extends View> T findViewByType(View root, Class<T> type) {
        // The root is tested before its children, so a matching root is returned itself. A null
        // root matches nothing and gives null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findViewByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
