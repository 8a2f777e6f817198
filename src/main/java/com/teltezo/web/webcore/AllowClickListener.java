/*
 * Handles the Allow button of the location dialog. It grants the origin's geolocation request with
 * retain set, closes the dialog, then clears the client's dialog slot so a later prompt can open
 * one.
 */
package com.teltezo.web.webcore;

import com.teltezo.web.widget.dialog.CustomDialog;

public class AllowClickListener implements CustomDialog.OnDialogClickListener {
    public final GeolocationPermissionListener permissionListener;

    public AllowClickListener(GeolocationPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        permissionListener.callback.invoke(permissionListener.origin, true, true);
        dialog.dismiss();
        permissionListener.chromeClient.permissionDialog = null;
    }
}
