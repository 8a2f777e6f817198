package com.teltezo.web.utils;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import com.teltezo.web.webcore.MixedWebView;

/**
 * Clears what the web views keep between sessions.
 */
public class WebClearUtils {

    /**
     * The web view's disk and memory cache (the web view also drops its icons and storage).
     */
    public static void clearCache(MixedWebView webView) {
        webView.clearCache();
    }

    public static void clearCookies(MixedWebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Web storage (local storage, IndexedDB, web SQL), form data and saved HTTP logins.
     */
    public static void clearWebData(MixedWebView webView) {
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase database = WebViewDatabase.getInstance(webView.getContext());
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
    }
}
