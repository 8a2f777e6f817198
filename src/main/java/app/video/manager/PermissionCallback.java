/*
 * Bridges permission results to an ActionListener, which has to be a PermissionAction because both
 * callbacks cast it.
 */
package app.video.manager;

import android.app.Activity;

import app.core.permission.PermissionListener;
import app.core.video.action.PermissionAction;

public final class PermissionCallback extends PermissionListener {

    public final ActionListener listener;
    public final Activity activity;

    public PermissionCallback(ActionListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (listener != null) {
            ((PermissionAction) listener).onGranted();
        }
    }

    @Override
    public void onDenied(String deniedPermission) {
        // PermissionUtils is resolved at runtime through reflection
        try {
            Class.forName("com.hot.browser.utils.PermissionUtils").getMethod("gotoSettings", Activity.class)
                    .invoke(null, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            ((PermissionAction) listener).onDenied();
        }
    }
}
