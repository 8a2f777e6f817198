package com.teltezo.web.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the answer to a listener. The activity hands the
 * result back through onRequestPermissionsResult (BaseActivity does).
 */
public class PermissionUtil {

    public static final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA};
    public static final String[] PERMISSION_RECORD_AUDIO = new String[]{Manifest.permission.RECORD_AUDIO};

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public static final SparseArray<PermissionListener> pending = new SparseArray<>();
    public static int nextRequestCode = 0x4000;

    /**
     * Calls onGranted at once when every permission is already held, else asks for the missing
     * ones.
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity, permissions)) {
            listener.onGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        if (nextRequestCode > 0xFFFF) {
            nextRequestCode = 0x4000;
        }
        pending.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted only when every asked permission was granted; an empty result (the request was
     * cancelled) counts as denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
