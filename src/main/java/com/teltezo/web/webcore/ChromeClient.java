/*
 * Relays WebView chrome events to the listener of the owning TWebView: window open and close,
 * progress, title, icon, full-screen views, permission and file-chooser requests. The listener
 * field is read at every call, so a listener set later still gets events, and a null one turns
 * those events into no-ops. Console messages are only logged. A geolocation prompt first goes
 * through an OS permission request, and the dialog that may follow is tracked in permissionDialog,
 * which the dialog's button handlers clear.
 */
package com.teltezo.web.webcore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.LogUtil;

import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.lang.reflect.Array;

@SuppressWarnings("deprecation")
public class ChromeClient extends WebChromeClient {
    public final TWebView webView;
    /**
     * Set by GeolocationPermissionListener when it shows the location dialog, and reset to null by
     * the Allow and Deny handlers; while it is non-null, no second dialog is shown.
     */
    public CustomDialog permissionDialog = null;

    public ChromeClient(TWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCloseWindow(final WebView window) {
        super.onCloseWindow(window);
        if (webView.listener != null) {
            webView.listener.onCloseWindow(webView);
        }
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        LogUtil.logInfo("console msg=" + consoleMessage.message());

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        // Returns true even when there is no listener; the listener gets resultMsg to complete the
        // new window.
        if (webView.listener != null) {
            webView.listener.onWindowRequested(webView, resultMsg);
        }
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Assumes the view was created with an Activity context; any other context type throws
        // ClassCastException here.
        Activity activity = ((Activity) webView.getContext());
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        // Asks the OS for fine location. The listener carries this client, the origin and the
        // callback, so the page can be answered once the permission result arrives.
        PermissionUtil.requestPermission(activity, permissions, new GeolocationPermissionListener(this, origin, callback));
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (webView.listener != null) {
            webView.listener.onHideCustomView();
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {

        // Confirms every beforeunload prompt without showing it, so leaving a page never waits on
        // the user.
        result.confirm();
        return true;
    }


    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (webView.listener != null) {
            webView.listener.onPermissionRequest(request);
        }
    }

    /** 处理进度条事件的函数 */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webView.listener != null) {
            webView.listener.onProgressChanged(newProgress);
        }
    }

    /** 处理图标事件的函数 */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (webView.listener != null) {
            webView.listener.onFaviconReceived(icon);
        }
    }

    /** 处理标题事件的函数 */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (webView.listener != null) {
            webView.listener.onReceivedTitle(title);
        }
    }

    /** 链接全屏方法 */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        super.onShowCustomView(view, callback);

        if (webView.listener != null) {
            webView.listener.onShowCustomView(view, callback);
        }
    }


    /** 处理选择上传文件的方法 */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        final String DEFAULT_STR = "*/*";
        String type = DEFAULT_STR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String[] all = fileChooserParams.getAcceptTypes();
            type = DEFAULT_STR;

            if (all != null && !all.getClass().isArray()) {
                throw new IllegalArgumentException("param is not an array");
            }
            boolean empty = all == null || Array.getLength(all) == 0;

            if (empty == false) type = all[0];
        }
        if (this.webView.listener != null) {
            this.webView.listener.onFileChooser(filePathCallback, type, fileChooserParams);
        }
        // Returning true tells WebView the chooser is handled, so the listener has to answer
        // filePathCallback.
        return true;
    }


    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Legacy console callback; it logs the message the same way as the ConsoleMessage
        // overload.
        super.onConsoleMessage(message, lineNumber, sourceID);
        LogUtil.logInfo("console msg=" + message);
    }

}
