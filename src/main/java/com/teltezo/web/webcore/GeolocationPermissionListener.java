/*
 * Carries one origin's geolocation request from ChromeClient through the OS permission step.
 * PermissionUtil calls onDenied or onGranted, and only a grant leads to an in-app dialog whose
 * Allow and Deny handlers answer the WebView callback. The client's permissionDialog field is
 * shared with those handlers, and while it is set, further grants open no second dialog.
 */
package com.teltezo.web.webcore;

import android.webkit.GeolocationPermissions;

import base.common.util.ResUtil;

import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

/**
 * Permission listener which is bound to the chromeclient in order to modify internal state variables
 */
public class GeolocationPermissionListener implements PermissionUtil.PermissionListener {
    public final ChromeClient chromeClient;
    public final String origin;
    public final GeolocationPermissions.Callback callback;

    public GeolocationPermissionListener(ChromeClient chromeClient, String origin, GeolocationPermissions.Callback callback) {
        this.chromeClient = chromeClient;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public void onDenied() {
        // An OS refusal denies the origin at once, with retain set, and shows no dialog.
        callback.invoke(origin, false, true);
    }

    @Override
    public void onGranted() {
        if (chromeClient.permissionDialog != null) {
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(chromeClient.webView.getContext());
        builder.setTitle(ResUtil.getString(R.string.web_gps_location));
        // Origins over 50 characters are cut: a 60-character origin shows its first 50 characters
        // followed by "...".
        String originSnippet = origin.length() > 50 ? origin.subSequence(0, 50) + "..." : origin;
        builder.setMessage(originSnippet + ResUtil.getString(R.string.web_message_location))
                .setPositiveButton(ResUtil.getString(R.string.web_action_allow), new AllowClickListener(this))
                .setNegativeButton(ResUtil.getString(R.string.web_action_dont_allow), new DenyClickListener(this));
        chromeClient.permissionDialog = builder.create();
        chromeClient.permissionDialog.show();
    }
}
