/*
 * Handles the Deny button of the location dialog. It refuses the origin's geolocation request with
 * retain set, closes the dialog, then clears the client's dialog slot so a later prompt can open
 * one.
 */
package com.teltezo.web.webcore;

import com.teltezo.web.widget.dialog.CustomDialog;

public class DenyClickListener implements CustomDialog.OnDialogClickListener {
    public final GeolocationPermissionListener permissionListener;

    public DenyClickListener(GeolocationPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        permissionListener.callback.invoke(permissionListener.origin, false, true);
        dialog.dismiss();
        permissionListener.chromeClient.permissionDialog = null;
    }
}
