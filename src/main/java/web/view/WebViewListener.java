/*
 * Callback set on a WebViewProxy through setWebViewListener to receive page, resource, window,
 * permission and custom-view events. Several methods pass the engine's callback or message typed
 * as Object, so implementers must cast it to the type the engine actually supplied. The methods
 * returning a boolean or a WebResourceResponse hand a decision back to their caller, unlike the
 * void notifications.
 */
package web.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

public interface WebViewListener {
    void onReceivedError();

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    void onFaviconReceived(Bitmap favicon);

    void onFileChooser(ValueCallback<?> callback, String acceptType, WebChromeClient.FileChooserParams fileChooserParams);

    void onHideCustomView();

    void onLoadingStopped(String url);

    void onPageStarted(String url);

    void onPageLoaded(WebViewProxy view, String url, String title);

    void onLoadResource(String url);

    void onPermissionRequest(PermissionRequest request);

    void onProgressChanged(int newProgress);

    void onReceivedSslError(Object callback, SslError error);

    void onPageCommitVisible(String url);

    void onRefresh();

    void onShowCustomView(View view, Object callback);

    void onReceivedTitle(String title);

    void onPageFinished(String url);

    void onCloseWindow(WebViewProxy window);

    void onWindowRequested(WebViewProxy parentWebView, Object resultMsg);

    boolean shouldOverrideUrl(String url);

    WebResourceResponse interceptRequest(String path);

    boolean doUpdateVisitedHistory(String url);
}
