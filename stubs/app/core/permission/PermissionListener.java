// Stand-in for the video player library's permission request callback.
package app.core.permission;

public abstract class PermissionListener {

    public abstract void onGranted();

    public abstract void onDenied(String deniedPermission);
}
