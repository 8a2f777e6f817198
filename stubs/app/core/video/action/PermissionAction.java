// Stand-in for the video player library's action that waits on a permission request.
package app.core.video.action;

import app.video.manager.ActionListener;

public interface PermissionAction extends ActionListener {

    void onGranted();

    void onDenied();
}
