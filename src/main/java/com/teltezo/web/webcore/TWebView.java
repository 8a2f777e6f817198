/*
 * Configures a JavaScript-enabled WebView and adapts it to the app's WebViewProxy interface. The
 * constructor applies settings, registers jsBridge, and installs a DownloadListener, an inline
 * WebViewClient and a ChromeClient, each forwarding to the nullable listener field. Load state
 * sits in three flags: pageStarted and pageLoaded follow the client's start and finish callbacks
 * and feed isLoading, while loadFailed is set on errors and cleared by loadUrl and reload.
 * requestFocusNodeHref runs a page script that stores customImageUrl, which getHitResult later
 * reads to rewrite hits on social sites.
 */
package com.teltezo.web.webcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebHistoryItem;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import app.config.AppSettings;
import app.util.LogUtil;

import web.model.WebPageInfo;
import web.bridge.VideoSpiderHelper;
import web.bridge.WebJsBridge;
import web.view.WebViewListener;
import web.view.WebViewProxy;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class TWebView extends WebView implements WebViewProxy {
    /**
     * Receives every forwarded event; it stays null until setWebViewListener, and each callback
     * skips forwarding while it is null.
     */
    public WebViewListener listener = null;
    /**
     * Becomes true on the first onPageStarted and is never reset, so isLoading stays false until
     * some page has started.
     */
    public boolean pageStarted;
    /**
     * Cleared when a page starts and set when it finishes; it also stops onReceivedError from
     * reporting once the page has finished.
     */
    public boolean pageLoaded = false;
    /**
     * Set by onReceivedError; loadUrl clears it before loading, and reload clears it after its
     * call.
     */
    public boolean loadFailed = false;
    public WebJsBridge jsBridge;
    /**
     * Image URL found by requestFocusNodeHref's script, or null when the script returned nothing
     * starting with http.
     */
    public String customImageUrl = null;
    /**
     * Extra headers that loadUrl sends; when the map is empty, loadUrl uses the plain overload.
     */
    public final Map<String, String> requestHeaders = new HashMap<>();


    public TWebView(Context context) {
        this(context, null);
    }

    public TWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "NewApi"})
    public TWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMinimumFontSize(1);
        webSettings.setMinimumLogicalFontSize(1);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);
        // getDir returns a private app directory for this name, creating it if it does not exist,
        // and its path holds the application cache.
        webSettings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 1024 * 1024 * 5 = 5,242,880 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getContext().getDir("db", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        // This static call turns debugging off for every WebView in the process, not only this
        // one.
        WebView.setWebContentsDebuggingEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http subresources are blocked on https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is set per WebView, which is why this instance is
            // passed.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        jsBridge = new WebJsBridge(this);
        // Page scripts reach the bridge as the global "phoenix"; onPageStarted keeps its pageHost
        // in step with the current page.
        addJavascriptInterface(jsBridge, "phoenix");

        setHorizontalScrollBarEnabled(false);

        // Read once, at construction, so changing the setting later does not alter the headers of
        // an existing view.
        if (AppSettings.isDoNotTrack()) {
            requestHeaders.put("DNT", "1");
        } else {
            requestHeaders.remove("DNT");
        }



        /* 为WebView添加DownloadListener，下载请求交给监听器处理 */
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled here; without a listener, nothing happens.
                if (listener != null) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });


        /* 为WebView添加WebViewClient这是一个事件处理类，即相当于观察者，当内容变化时便会调用这些函数 */
        setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (listener != null) {
                    // Prefers the URL of the current back/forward entry, and falls back to the url
                    // argument when there is no entry or it has no URL.
                    WebHistoryItem currentItem = copyBackForwardList().getCurrentItem();
                    if (currentItem != null && currentItem.getUrl() != null) {
                        listener.doUpdateVisitedHistory(currentItem.getUrl());
                    } else {
                        listener.doUpdateVisitedHistory(url);
                    }
                    // On Marshmallow and older, the listener also gets onPageCommitVisible from
                    // here, with the url argument.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        if (listener != null) {
                            listener.onPageCommitVisible(url);
                        }
                    }
                }
            }

            // 拦截链接加载：whatsapp 首页不加载，web.whatsapp.com 留在WebView中，其他链接交给监听器决定
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Returning true cancels the navigation. The exact homepage URL is always
                // cancelled. Links on the web client host go to super, which does not cancel, so
                // they load here. Any other link is cancelled only when a listener exists and
                // claims it.
                Uri urlNewString = request.getUrl();
                Log.d("WAWEBTOGO", urlNewString.toString());

                if (urlNewString.toString().equals("https://www.whatsapp.com/")) {
                    return true;
                }

                if ("web.whatsapp.com".equals(urlNewString.getHost())) {
                    return super.shouldOverrideUrlLoading(view,request);
                }
                else {
                    return listener != null && listener.shouldOverrideUrl(request.getUrl().toString());
                }
            }

            // Deprecated string overload: it applies no host rules and leaves the decision to the
            // listener alone, loading in the view when there is none.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener != null && listener.shouldOverrideUrl(url);
            }

            // 拦截URL请求
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A non-null response from the listener replaces the network load; otherwise super
                // decides, which normally lets the request proceed.
                if (listener != null) {
                    WebResourceResponse resp = listener.interceptRequest(url);
                    if (resp != null) {
                        return resp;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if (listener != null) {
                    listener.onPageCommitVisible(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Set before forwarding, so the listener already sees isLoading() return false.
                pageLoaded = true;
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                if (listener != null) {
                    listener.onLoadResource(url);
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Marks a load in progress; isLoading stays true until onPageFinished.
                pageStarted = true;
                pageLoaded = false;
                // Records the host for the JS bridge; Uri.parse gives a null host for URLs with no
                // authority, such as about:blank.
                jsBridge.pageHost = Uri.parse(url).getHost();
                if (listener != null) {
                    listener.onPageStarted(url);
                }
            }

            // 加载错误的时候会回调
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failure is always recorded, but the listener hears of it only while the page
                // has not finished loading.
                loadFailed = true;

                if (!pageLoaded) {
                    if (listener != null) {
                        listener.onReceivedError();
                    }
                }
            }

            // Supplies HTTP auth credentials. Saved ones for this host and realm are used
            // directly; otherwise a dialog asks the user, saves the entered pair and proceeds, and
            // the cancel paths cancel the handler.
            public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
                String username = null;
                String password = null;

                // Stored credentials are looked up only when the handler allows it and a view is
                // present, and only a two-element result is used.
                if (handler.useHttpAuthUsernamePassword() && view != null) {
                    String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
                    if (credentials != null && credentials.length == 2) {
                        username = credentials[0];
                        password = credentials[1];
                    }
                }

                if (username != null && password != null) {
                    handler.proceed(username, password);
                } else {
                    final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_authentication_item, null);

                    if (username != null) {
                        ((EditText) dialogView.findViewById(R.id.edit_input_username)).setText(username);
                    }
                    if (password != null) {
                        ((EditText) dialogView.findViewById(R.id.edit_input_password)).setText(password);
                    }

                    // Inserts the host into the title resource's format string.
                    final String dialogTitle = String.format(getResources().getString(R.string.authentication_dialog_title), host);
                    CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                    builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                    builder.setTitle(dialogTitle);
                    builder.setMessage("");
                    builder.setView(dialogView);
                    CustomDialog dialog = builder.create();

                    builder.setPositiveButton(R.string.settings_dialog_ok, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            // The dismiss listener is removed first, so that closing the dialog
                            // does not cancel the handler that is about to proceed.
                            dialog.setDismissListener(null);
                            dialog.forceDismiss();
                            final String username = ((EditText) dialogView.findViewById(R.id.edit_input_username)).getText().toString();
                            final String password = ((EditText) dialogView.findViewById(R.id.edit_input_password)).getText().toString();
                            // Saving the pair lets a later request for this host and realm skip
                            // the dialog when the handler permits stored credentials.
                            setHttpAuthUsernamePassword(host, realm, username, password);
                            handler.proceed(username, password);
                        }
                    });
                    builder.setNegativeButton(R.string.settings_dialog_cancel, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.forceDismiss();
                            handler.cancel();
                        }
                    });
                    // A dismissal while this listener is still attached cancels the auth request.
                    dialog.setDismissListener(new CustomDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            handler.cancel();
                        }
                    });
                    dialog.show();

                    dialogView.findViewById(R.id.edit_input_username).requestFocus();
                }
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {

                // The listener gets the handler and decides whether to proceed or cancel.
                if (listener != null)
                    listener.onReceivedSslError(handler, error);
            }

        });


        /* 为WebView添加WebChromeClient这个也是事件监听类,如果你要处理像alert,js调试信息(console.info之类的),那么这个就是你需要重载的类 */
        setWebChromeClient(new ChromeClient(this));
    }


    @Override
    public void setTextZoom(int zoomSize) {
        getSettings().setTextZoom(zoomSize);
    }

    @Override
    public void setUserAgent(String userAgent) {
        /** 设置浏览器参数 **/
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void setNoImage(boolean noImage) {
        // Images load automatically only when noImage is false.
        getSettings().setLoadsImagesAutomatically(!noImage);
    }


    @Override
    public WebPageInfo getHistoryItem(int index) {
        // An index outside the history gives a null item, and so a null result.
        WebHistoryItem item = this.copyBackForwardList().getItemAtIndex(index);
        WebPageInfo info = null;
        if (item != null) {
            info = new WebPageInfo(item.getUrl(), item.getTitle(), item.getOriginalUrl(), null);
        }
        return info;
    }

    @Override
    public WebPageInfo getCurrentPage() {
        this.goBack();
        WebHistoryItem item = this.copyBackForwardList().getCurrentItem();
        return new WebPageInfo(item.getUrl(), item.getTitle(), item.getOriginalUrl(), item.getFavicon());
    }

    @Override
    public void evaluateJavascript(String script) {
        // Runs the script and discards its result.
        super.evaluateJavascript(script, null);
    }


    @Override
    public void clearCookies(final Context context) {
        final CookieManager cookieManager = CookieManager.getInstance();
        // Lollipop and newer remove cookies asynchronously with no completion callback; older
        // versions need a CookieSyncManager instance before removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            CookieSyncManager.createInstance(context);
            cookieManager.removeAllCookie();
        }
    }


    @Override
    public void setWindow(boolean isWork) {

    }


    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return super.canGoForward();
    }

    @Override
    public int computeVerticalScrollExtent() {
        // The view system calls this when measuring the scrollbar, and each call first notifies
        // the listener's onRefresh.
        if (listener != null) {
            listener.onRefresh();
        }
        return super.computeVerticalScrollExtent();
    }

    @Override
    public void clearCache() {
        // Passing true also deletes disk-cached files, not only the in-memory cache.
        clearCache(true);

        WebIconDatabase.getInstance().removeAllIcons();
        WebStorage.getInstance().deleteAllData();
    }

    public void clearSavedFormData(Context context) {
        final WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearFormData();
    }

    public void clearSavedPasswords(Context context) {
        WebViewDatabase.getInstance(context).clearUsernamePassword();
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }


    public int getHistoryCount() {
        return copyBackForwardList().getSize();
    }

    @Override
    public int getHistoryIndex() {
        return copyBackForwardList().getCurrentIndex();
    }

    /**
     * Translates the platform hit test into the app's HitTestResult, with codes 1 to 9 for the
     * known types and 0 otherwise. On social sites, when an image URL was found, it may replace
     * that result with an image result.
     */
    @Override
    public web.model.HitTestResult getHitResult() {
        android.webkit.WebView.HitTestResult ht = null;
        int type = 0;

        // A failing hit test is treated like no result and returns code 0 with no extra.
        try {
            ht = this.getHitTestResult();
        } catch (Exception e) {

        }
        if (ht == null) {
            return new web.model.HitTestResult(0, null);
        }
        switch (ht.getType()) {
            case android.webkit.WebView.HitTestResult.ANCHOR_TYPE: {
                type = 1;
                break;
            }
            case android.webkit.WebView.HitTestResult.PHONE_TYPE: {
                type = 2;
                break;
            }
            case android.webkit.WebView.HitTestResult.GEO_TYPE: {
                type = 3;
                break;
            }
            case android.webkit.WebView.HitTestResult.EMAIL_TYPE: {
                type = 4;
                break;
            }
            case android.webkit.WebView.HitTestResult.IMAGE_TYPE: {
                type = 5;
                break;
            }
            case android.webkit.WebView.HitTestResult.IMAGE_ANCHOR_TYPE: {
                type = 6;
                break;
            }
            case android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE: {
                type = 7;
                break;
            }
            case android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: {
                type = 8;
                break;
            }
            case android.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE: {
                type = 9;
                break;
            }

        }
        web.model.HitTestResult res = new web.model.HitTestResult(type, ht.getExtra());

        try {
            // Only valid URLs on domains that VideoSpiderHelper counts as social are considered;
            // any exception here is logged and the unchanged result is returned.
            if (URLUtil.isValidUrl(getUrl()) && VideoSpiderHelper.isSocialDomain(getUrl())) {
                LogUtil.logInfo("custom web image url=" + customImageUrl);
                if (customImageUrl != null) {
                    // The mapped code is compared with the platform's constants: a source-anchor
                    // hit becomes code 8 and an unknown hit becomes code 5, both carrying
                    // customImageUrl.
                    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        LogUtil.logInfo("get spider image, reset the hit result");
                        res = new web.model.HitTestResult(8, customImageUrl);
                    } else if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                        LogUtil.logInfo("get spider image, reset the hit result");
                        res = new web.model.HitTestResult(5, customImageUrl);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.logThrowable(ex);
        }
        return res;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public WebSettings getSettings() {
        return super.getSettings();
    }

    @Override
    public boolean isLoading() {
        // True only between a page start and its finish; before the first start it is false.
        return pageStarted && !pageLoaded;
    }

    @Override
    public void loadUrl(String url) {
        try {
            loadFailed = false;
            // Non-empty headers go through the header overload and return early; if that throws,
            // the exception is logged and the plain load below runs instead.
            if (requestHeaders.size() > 0) {
                super.loadUrl(url, requestHeaders);
                return;
            }
        } catch (Exception ex)

        {
            LogUtil.logThrowable(ex);
        }

        super.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers acts on all WebViews in the process, restarting JavaScript timers that
        // pauseTimers may have stopped.
        resumeTimers();
    }

    @Override
    public void reload() {
        super.reload();
        // Clears the failure flag for the new attempt.
        loadFailed = false;
    }

    @Override
    public void requestFocusNodeHref(final Message hrefMsg) {
        // On social domains the platform's answer waits until a page script has looked for a
        // background image, so customImageUrl is current when the href result arrives; elsewhere
        // the request goes straight to the platform.
        String url = getUrl();
        if (VideoSpiderHelper.isSocialDomain(url)) {
            VideoSpiderHelper.getInstance();
            // The function is called only if the page defines it; otherwise the script yields no
            // string and the field is cleared below.
            evaluateJavascript("if(typeof __phx_get_div_bg_img__!='undefined'){__phx_get_div_bg_img__()}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    try {
                        // evaluateJavascript returns JSON, so a string result arrives quoted and
                        // the first and last characters are stripped. A result "\"http…\"" keeps
                        // the inner text, while "null" becomes "ul" and clears the field.
                        String res = s.substring(1, s.length() - 1);
                        if (res.startsWith("http")) {
                            customImageUrl = res;
                        } else {
                            customImageUrl = null;
                        }
                    } catch (Exception ex) {
                        LogUtil.logThrowable(ex);
                    }
                    // Runs inside the callback, so the platform fills hrefMsg only after
                    // customImageUrl is updated, even when parsing failed.
                    TWebView.super.requestFocusNodeHref(hrefMsg);
                }
            });
        } else {
            super.requestFocusNodeHref(hrefMsg);
        }
    }

    @Override
    public void setWebViewListener(WebViewListener listener) {

        // Replaces any earlier listener; null stops forwarding.
        this.listener = listener;
    }
}
