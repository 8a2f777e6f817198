/*
 * Web view abstraction that WebJsBridge drives. The bridge casts implementations to View to post
 * work, and its onEvent method invokes any public no-argument method declared here by name.
 * Adding, renaming or removing such a method therefore changes what page scripts can trigger.
 * evaluateJavascript has two overloads, and only one of them takes a result callback.
 */
package web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import web.model.HitTestResult;
import web.model.WebPageInfo;

public interface WebViewProxy {
    boolean canGoBack();

    boolean canGoForward();

    void clearCache();

    void evaluateJavascript(String script, ValueCallback<String> valueCallback);

    Bitmap getFavicon();

    WebPageInfo getCurrentPage();

    WebPageInfo getHistoryItem(int steps);

    int getHistoryIndex();

    HitTestResult getHitResult();

    WebSettings getSettings();

    String getTitle();

    String getUrl();

    void clearCookies(Context context);

    boolean isLoading();

    void evaluateJavascript(String script);

    void loadUrl(String url);

    void reload();

    void requestFocusNodeHref(Message hrefMsg);

    void setFindListener(WebView.FindListener findListener);

    void setNoImage(boolean enable);

    void setTextZoom(int textZoom);

    void setUserAgent(String userAgent);

    void setWebViewListener(WebViewListener listener);

    void setWindow(boolean isDesktop);

    void stopLoading();
}
