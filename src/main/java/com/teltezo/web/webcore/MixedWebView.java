/*
 * Wraps one inner web view (created reflectively from webViewClass) in a FrameLayout and sits
 * between it and an outer listener. It implements WebViewProxy by delegating calls to the inner
 * view, and WebViewListener by receiving the inner view's callbacks, filtering out the local start
 * page and forwarding the rest to listener. Load progress is simulated on the main-thread handler:
 * loadUrl, reload and shouldOverrideUrl reset progress and start a tick that crawls toward 90, and
 * finishProgress jumps it to 100 and reports the page finished. A load or reload requested while a
 * page is still loading stops the load and retries it 100 ms later through the handler. The class
 * also resizes the inner view around the soft keyboard, turns vertical touch gestures into scroll
 * events, builds a long-press menu from the focused link, and swaps in an error overlay.
 */
package com.teltezo.web.webcore;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import b.e.AppHolder;
import app.util.LogUtil;
import base.common.util.ResUtil;
import app.common.utils.ScreenUtils;
import app.config.AppSettings;
import web.navigation.HitResultUtil;
import web.bridge.FrameAssetLoader;
import web.bridge.VideoSpiderHelper;
import web.model.HitTestResult;
import web.model.WebPageInfo;
import web.view.WebViewListener;
import web.view.WebViewProxy;

import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.constant.EJsConstants;
import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.utils.FileUploadUtil;
import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.utils.UrlUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.SlideLayout;
import com.teltezo.web.widget.XToast;
import com.teltezo.web.widget.dialog.AMenuDialog;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts both as the proxy that callers use and as the listener that the inner view reports to,
 * because createWebView registers this instance as the inner view's listener. Every inner-view
 * event therefore passes through here before it reaches the outer listener.
 */
public class MixedWebView extends FrameLayout implements WebViewProxy, WebViewListener, View.OnLongClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "mixedwebview";
    /**
     * Message codes for handler. Any other value falls to the default branch, which builds the
     * long-press menu; this includes what = 0, which is what handler.obtainMessage() yields in
     * onLongClick.
     */
    private static final int START_LOAD = 1002;
    private static final int RELOAD = 1003;
    private static final int FINISH_PROGRESS = 1004;
    private static final int SET_PROGRESS = 1001;
    /**
     * Instantiated by createWebView through its single Context constructor. The result is cast
     * both to WebViewProxy and to View, so the class must be both.
     */
    public final Class webViewClass;
    /**
     * Inner view that does the real loading. It is null if reflective creation failed, which is
     * why nearly every delegate checks it first.
     */
    public WebViewProxy webView;
    /**
     * While true, handler drops all messages and loadUrl ignores every URL except javascript ones.
     */
    public boolean destroyed;
    /**
     * Press coordinates recorded on ACTION_DOWN; -1 means no press is recorded, and ACTION_UP only
     * computes swipe direction when both are non-negative.
     */
    public int downY = -1;
    public int downX = -1;
    /**
     * URL that this wrapper treats as current. loadUrl, shouldOverrideUrl, onReceivedTitle,
     * doUpdateVisitedHistory, stopLoading and getCurrentPage all rewrite it, and getUrl trims a
     * trailing slash from it in place.
     */
    public String currentUrl;
    /**
     * Last URL passed to loadUrl, kept apart from currentUrl, which later callbacks overwrite.
     */
    public String originUrl;
    public String pageTitle;
    public WebViewListener listener;
    public boolean keyboardAdjustDisabled;
    /**
     * Inflated once in attachCore and then added to or removed from this layout by
     * setErrorVisible.
     */
    public View errorView;
    /**
     * Simulated progress from 0 to 100. A value of 100 means idle or finished, so attachCore
     * starts at 100 to keep isPageLoading false before the first load.
     */
    public int progress;
    /**
     * Position of the most recent touch event in this view's coordinates. It anchors the
     * long-press menu, and the ad-block script receives lastTouchY.
     */
    public int lastTouchX;
    public int lastTouchY;
    /**
     * noImage, textZoom and userAgent are cached so that createWebView can apply them to a newly
     * created inner view as well as the current one.
     */
    public boolean noImage;
    public int textZoom;
    public String userAgent;
    /**
     * Set true by history updates, errors and downloads, and reset to false by loadUrl and
     * shouldOverrideUrl. When it is true, reload calls the inner view's reload instead of loading
     * currentUrl again, and canGoForward may report true.
     */
    public boolean notUpdated;
    /**
     * Found lazily by searching the root view for a SlideLayout. dispatchTouchEvent disables it on
     * a press while not loading, and onRefresh enables it again.
     */
    public SlideLayout slideLayout;
    /**
     * When non-null, attachCore calls restoreState instead of creating a new inner view.
     */
    public Bundle savedState;
    /**
     * Time in milliseconds of the last ACTION_UP or ACTION_CANCEL; shouldOverrideUrl compares it
     * with the navigation time.
     */
    public long lastTouchTime;
    /**
     * Set by onRefresh and cleared on a press while the page is not loading. It gates the
     * scroll-up event and lets the scroll-down event through.
     */
    public boolean swipeActive;
    public boolean keyboardShown;
    /**
     * Starts true and alternates: posting a scroll-down sets it false, and posting a scroll-up
     * sets it true. This lets a downward swipe post scroll-down once even when swipeActive is
     * false.
     */
    public boolean swipeFlag;
    /**
     * Direction locked at the first move past the touch slop: 1 up, 2 down, 3 left, 4 right, -1
     * undecided. It stays fixed until ACTION_UP or ACTION_CANCEL resets it.
     */
    public int gestureDirection;
    /**
     * Armed by onPageCommitVisible. While it is set and progress is below 100, the first image
     * resource that loads ends the simulated progress.
     */
    public boolean pendingImage;
    /**
     * When non-null it is loaded in place of currentUrl, and titles arriving while the inner view
     * shows it are ignored.
     */
    public String interceptedUrl;
    /**
     * Reset for each loadUrl, so getFavicon returns null until the new page reports an icon.
     */
    public boolean faviconReceived;
    /**
     * Makes the reload inside doUpdateVisitedHistory happen only on its first call for this
     * instance.
     */
    public boolean historyUpdated;
    /**
     * 1 when the long-pressed target is downloadable, otherwise 0. It is passed as the type
     * argument to the ad-block script.
     */
    public int menuType;
    /**
     * Cleared at the start of every load, alongside the per-page ad-block counter preference.
     */
    public final CopyOnWriteArrayList<String> blockedUrls;
    /**
     * Copy-on-write so that the executor can iterate a snapshot while other threads add
     * connections.
     */
    public final List<HttpURLConnection> pendingConnections;
    /**
     * -1 until the first configuration change. After that, onGlobalLayout skips passes whose
     * current orientation differs from this recorded value.
     */
    public int orientation;
    /**
     * One background thread shared by every instance, so blocking disconnect calls stay off the
     * main thread and run in submission order.
     */
    public static final ExecutorService disconnectExecutor = Executors.newSingleThreadExecutor();

    // Resizes the web view to the visible frame while the soft keyboard is shown
    @Override
    public void onGlobalLayout() {
        // Skips resizing when adjustment is turned off or when the hosting activity is finishing
        // and its window is going away.
        if (keyboardAdjustDisabled
                || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            return;
        }
        // The visible frame shrinks from the bottom when the soft keyboard opens; visibleFrame is
        // reused to avoid allocating on every layout pass.
        getWindowVisibleDisplayFrame(visibleFrame);

        // No resize on the local start page, before the inner view exists, before this view has
        // been laid out, or when the inner view has no layout params to edit.
        if ("file:///android_asset/start.html".equals(currentUrl) ||  webView == null || getHeight() == 0 || ((View)webView).getLayoutParams() == null) {
            return;
        }
        if (orientation != -1) {
            if (getContext().getResources().getConfiguration().orientation != orientation) return;
        }
        // A gap over one fifth of the screen counts as a keyboard. For a 2000 px screen, a frame
        // bottom at 1200 gives 800 > 400, so the keyboard is shown; a bottom at 1900, such as a
        // navigation bar, gives 100, so it is not.
        int diff = Math.abs(ScreenUtils.getScreenHeight() - visibleFrame.bottom);
        if (diff > ScreenUtils.getScreenHeight() / 5) {
            // In full screen the frame bottom is used directly; otherwise height() subtracts the
            // frame top. With top 60 and bottom 1200, the height is 1140 instead of 1200.
            keyboardHeight = AppSettings.isFullScreenEnabled() ? visibleFrame.bottom : visibleFrame.height();
            View view = (View)webView;
            // Params are written and a layout requested only on change, because requestLayout
            // triggers another global layout pass and this method would otherwise run again
            // without end.
            if (keyboardHeight != view.getLayoutParams().height) {
                view.getLayoutParams().height = keyboardHeight;
                view.requestLayout();
            }
            keyboardShown = true;
        } else {
            // Keyboard hidden: the inner view goes back to full height.
            View view = (View)webView;
            if (LayoutParams.MATCH_PARENT != view.getLayoutParams().height) {
                view.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                view.requestLayout();
            }
            // On the transition from shown to hidden, onRefresh runs once; with keyboardShown now
            // false it can enable the slide layout again and notify the listener.
            if (keyboardShown) {
                keyboardShown = false;
                onRefresh();
            }
        }
    }

    /**
     * Bound to the main looper, so every branch below runs on the UI thread whichever thread sent
     * the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // A destroyed wrapper drops every queued message, including deferred loads and
            // progress ticks.
            if (destroyed || message.getData() == null) {
                return;
            }

            switch (message.what) {
                case START_LOAD:
                    // Deferred retry scheduled by loadUrl; it loads whatever currentUrl holds when
                    // the message runs.
                    loadUrl(currentUrl);
                    break;

                case RELOAD:
                    reload();
                    break;

                // Each tick reschedules itself every 10 ms and adds 1 until progress reaches 90.
                // After that the ticks keep running without change until finishProgress sets 100
                // and removes them. Starting at 0, reaching 90 takes about 900 ms after the 200 ms
                // delay in startProgressTimer.
                case SET_PROGRESS:
                    if (progress == 100 || "file:///android_asset/start.html".equals(currentUrl)) {
                        return;
                    }
                    handler.sendEmptyMessageDelayed(SET_PROGRESS, 10);
                    // Without a listener the tick keeps running but progress does not advance.
                    if (listener != null && progress < 90) {
                        progress = progress + 1;
                        listener.onProgressChanged(progress);
                    }
                    break;

                case FINISH_PROGRESS:
                    finishProgress();
                    break;
                // Long-press result from requestFocusNodeHref. If the data bundle lacks "url" or
                // "src", the hit-test extra of the inner view is used instead.
                default:
                    final String url;
                    if (message.getData().get("url") == null) {
                        url = getHitResult().extra;
                    } else {
                        url = (String) message.getData().get("url");
                    }

                    final String src;
                    if (message.getData().get("src") == null) {
                        src = getHitResult().extra;
                    } else {
                        src = (String) message.getData().get("src");
                    }

                    Log.i(TAG, "web menu url=" + url);
                    Log.i(TAG, "web menu src=" + src);


                    // Image entries come first, then link entries, so a linked image shows both
                    // groups. menuType stays 1 once an image was found.
                    menuType = 0;
                    final List<String> items = new ArrayList<>();
                    if (HitResultUtil.isDownloadable(getHitResult())) {
                        items.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.web_menu_image)));
                        menuType = 1;
                    }
                    if (HitResultUtil.isExternalUrl(getHitResult())) {
                        items.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.web_menu_anchor)));
                        if (menuType != 1) menuType = 0;
                    }
                    // If the target is neither downloadable nor an external link, no menu is
                    // shown.
                    if (items.size() == 0) {
                        return;
                    }

                    AMenuDialog dialog = new AMenuDialog(getContext());
                    // The menu is anchored at the last touch point, and each choice is matched by
                    // comparing its text with string resources. The array entries must therefore
                    // equal those strings exactly.
                    dialog.showItems(MixedWebView.this, lastTouchX, lastTouchY, items, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final String item = items.get(position);
                            if (item.equals(ResUtil.getString(R.string.web_menu_open_image))) {
                                // Opening the image posts a page-load event only when the image is
                                // not already the current page, which avoids a reload of the same
                                // URL.
                                if (!TextUtils.equals(src, getUrl())) {
                                    EventUtil.post(EEventConstants.EVT_PAGE_LOAD_URL, src);
                                }
                                AnalyticsUtil.logEvent("web_menu_open_image");
                            } else if (item.equals(ResUtil.getString(R.string.web_menu_save_image))) {
                                PermissionUtil.requestPermission((Activity) getContext(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        new PermissionUtil.PermissionListener() {
                                            @Override
                                            public void onGranted() {
                                            }

                                            @Override
                                            public void onDenied() {
                                            }
                                        });
                                AnalyticsUtil.logEvent("web_menu_save_image");
                            } else if (item.equals(ResUtil.getString(R.string.web_menu_share_image))) {
                                CommonUtil.shareText(getContext(), src);
                                AnalyticsUtil.logEvent("web_menu_share_image");
                            } else if (item.equals(ResUtil.getString(R.string.web_menu_open_in_background))) {
                                AnalyticsUtil.logEvent("web_menu_open_in_background");
                            } else if (item.equals(ResUtil.getString(R.string.web_menu_open_new_window))) {
                                AnalyticsUtil.logEvent("web_menu_open_new_window");
                            } else if (item.equals(ResUtil.getString(R.string.web_menu_copy_link))) {
                                // Uses the application context's clipboard, so copying does not
                                // depend on this view's activity.
                                ClipboardManager cmb = (ClipboardManager) AppHolder.getApp().context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("text", url));
                                XToast.showToast(R.string.download_copy_success);
                                AnalyticsUtil.logEvent("web_menu_copy_link");
                            } else if (item.equals(ResUtil.getString(R.string.web_menu_share_link))) {
                                CommonUtil.shareText(getContext(), url);
                                AnalyticsUtil.logEvent("web_menu_share_link");
                            } else if (item.equals(ResUtil.getString(R.string.settings_ad_block))) {
                                // This shadows the outer url and always takes the hit-test extra,
                                // even when the message bundle carried a URL.
                                final String url = getHitResult().extra;
                                final String type = String.valueOf(menuType);
                                final String touchY = String.valueOf(lastTouchY);
                                Log.i(TAG, "AD  url: " + url + "\ntype: " + type + "\ntouchY: " + touchY);
                                // Hands the target URL, menu type and touch Y as string arguments
                                // to a function defined in the page.
                                evaluateJavascript("removeAdElementAndSaveInfo(\"" + url + "\",\"" + type + "\",\"" + touchY + "\")");
                                AnalyticsUtil.logEvent("web_menu_ad_block");
                            }
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Filled by getWindowVisibleDisplayFrame on every global layout.
     */
    public final Rect visibleFrame = new Rect();
    /**
     * Height last written to the inner view's layout params while the keyboard is shown.
     */
    public int keyboardHeight;

    /**
     * Both constructors set the same defaults before attachCore, which reads savedState and
     * webViewClass. The field initializers for handler and visibleFrame have already run by then.
     */
    public MixedWebView(Context context) {
        super(context);
        this.webViewClass = TWebView.class;
        this.destroyed = false;
        this.currentUrl = null;
        this.originUrl = null;
        this.pageTitle = null;
        this.listener = null;
        this.keyboardAdjustDisabled = false;
        this.errorView = null;
        this.progress = 0;
        this.lastTouchX = 0;
        this.lastTouchY = 0;
        this.noImage = false;
        this.textZoom = 100;
        this.userAgent = null;
        this.notUpdated = false;
        this.slideLayout = null;
        this.savedState = null;
        this.swipeActive = false;
        this.keyboardShown = false;
        this.swipeFlag = true;
        this.gestureDirection = -1;
        this.pendingImage = false;
        this.interceptedUrl = null;
        this.faviconReceived = false;
        this.historyUpdated = false;
        this.blockedUrls = new CopyOnWriteArrayList<>();
        this.pendingConnections = new CopyOnWriteArrayList<>();
        this.orientation = -1;
        this.keyboardHeight = 0;
        attachCore();
    }

    public MixedWebView(Context context, AttributeSet attr) {
        super(context, attr);
        this.webViewClass = TWebView.class;
        this.destroyed = false;
        this.currentUrl = null;
        this.originUrl = null;
        this.pageTitle = null;
        this.listener = null;
        this.keyboardAdjustDisabled = false;
        this.errorView = null;
        this.progress = 0;
        this.lastTouchX = 0;
        this.lastTouchY = 0;
        this.noImage = false;
        this.textZoom = 100;
        this.userAgent = null;
        this.notUpdated = false;
        this.slideLayout = null;
        this.savedState = null;
        this.swipeActive = false;
        this.keyboardShown = false;
        this.swipeFlag = true;
        this.gestureDirection = -1;
        this.pendingImage = false;
        this.interceptedUrl = null;
        this.faviconReceived = false;
        this.historyUpdated = false;
        this.blockedUrls = new CopyOnWriteArrayList<>();
        this.pendingConnections = new CopyOnWriteArrayList<>();
        this.orientation = -1;
        this.keyboardHeight = 0;
        attachCore();
    }

    /**
     * Resets press state, builds the error overlay once, marks progress idle, then creates the
     * inner view (or restores state) and adds it filling this layout.
     */
    public final void attachCore() {
        this.downY = -1;
        this.downX = -1;

        if (this.errorView == null) {
            this.errorView = View.inflate(this.getContext(), R.layout.view_web_error, null);
            // The overlay's refresh button goes through reload, so a tap during a load is deferred
            // like any other reload.
            this.errorView.findViewById(R.id.ll_error_refresh).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MixedWebView.this.reload();
                }
            });
        }

        this.progress = 100;
        Log.i(TAG, "attachCore and load home url");
        if (this.savedState != null) {
            this.restoreState();
        } else {
            this.webView = this.createWebView();
            this.addView((View) this.webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private int getWebViewMaxCount() {
        CommonUtil.isPreInstallVersion();
        return 1;
    }

    @Override
    public WebPageInfo getCurrentPage() {
        try {
            this.cancelConnections();
            if (this.webView == null) {
                return null;
            }
            WebPageInfo info = this.webView.getCurrentPage();
            this.currentUrl = info.url;
            this.pageTitle = info.title;
            if (!info.valid) {
                if (this.webView.isLoading()) {
                    this.setErrorVisible(true);
                } else {
                    this.finishProgress();
                    this.onPageCommitVisible(this.currentUrl);
                    this.setErrorVisible(false);
                }
            }

            Log.i(TAG, "do back title=" + this.pageTitle + ", url=" + this.currentUrl);
            return info;
        } catch (Exception exception) {
            Log.i(TAG, "web go back error");
            LogUtil.logException(exception);
            return null;
        }
    }

    public int getHistoryCount() {
        return 0;
    }

    @Override
    public WebPageInfo getHistoryItem(int pos) {
        try {
            if (this.webView == null) {
                return null;
            } else {
                return this.webView.getHistoryItem(pos);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getHistoryIndex() {
        return 0;
    }

    @Override
    public void evaluateJavascript(String script) {
        if (this.webView != null) this.webView.evaluateJavascript(script);
    }

    @Override
    public boolean canGoBack() {
        return this.webView == null ? false : this.webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        // Forward is only possible after notUpdated is set, even when the inner view itself has
        // forward history.
        return this.webView == null ? false : this.notUpdated && this.webView.canGoForward();
    }

    @Override
    public void onLoadingStopped(String url) {
        try {
            if (this.listener != null) {
                this.listener.onLoadingStopped(this.currentUrl);
            }
            this.finishProgress();
        } catch (Exception exception) {
            Log.i(TAG, "web page cancel error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // On each press while no page is loading, swipeActive is cleared and the slide layout
            // is disabled; only onRefresh enables it again.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!this.isLoading()) {
                    swipeActive = false;
                    if (slideLayout == null) {
                        View rootView = ScreenUtils.getRootView(MixedWebView.this);
                        slideLayout = ScreenUtils.findViewByType(rootView, SlideLayout.class);
                    }
                    if (slideLayout != null) slideLayout.setEnabled(false);
                }
            }
            // A disabled wrapper forgets the press and returns false without passing the event to
            // the inner view.
            if (!isEnabled()) {
                downY = -1;
                downX = -1;
                return false;
            }
            // Every event's position is recorded, including move and up events, so the menu anchor
            // is the latest touch.
            lastTouchX = (int) event.getX();
            lastTouchY = (int) event.getY();
            if (this.webView != null) {
                final int distance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.logDebug("console, ACTION_DOWN");
                        downY = (int) event.getY();
                        downX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Direction is decided once per gesture. With a slop of 16 and a move of
                        // dx = 30, dy = 10: 30 > 16 and x > y with a positive offsetX, so the
                        // direction is 4 (right).
                        float offsetX = event.getX() - downX;
                        float offsetY = event.getY() - downY;
                        float x = Math.abs(offsetX);
                        float y = Math.abs(offsetY);
                        // 1 up, 2 down, 3 left, 4 right
                        if (gestureDirection == -1) {
                            if (x > distance || y > distance) {
                                if (x > y) {
                                    gestureDirection = offsetX > 0 ? 4 : 3;
                                } else {
                                    gestureDirection = offsetY > 0 ? 2 : 1;
                                }
                            } else {
                                gestureDirection = -1;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        offsetX = event.getX() - downX;
                        offsetY = event.getY() - downY;
                        // Runs only when the press was recorded, so an up event without a matching
                        // down posts no scroll event.
                        if (downY >= 0 && downX >= 0) {
                            // Vertical movement must beat horizontal by more than the slop. With
                            // dy = -100 and dx = 20, 100 - 20 = 80 > 16; dy < 16, so scroll-up is
                            // posted if swipeActive. A finger moving down 100 posts scroll-down if
                            // swipeActive or swipeFlag is set.
                            if (Math.abs(offsetY) - Math.abs(offsetX) > distance) {
                                if (event.getY() - downY < distance) {
                                    if (swipeActive) {
                                        swipeFlag = true;
                                        EventUtil.post(EEventConstants.EVT_PAGE_SCROLL_UP);
                                    }
                                } else if (swipeActive || swipeFlag) {
                                    swipeFlag = false;
                                    EventUtil.post(EEventConstants.EVT_PAGE_SCROLL_DOWN);
                                }
                            }
                        }
                        // A tap with no direction on a finished page injects the spider script for
                        // the current URL.
                        if (progress == 100 && gestureDirection == -1) {
                            VideoSpiderHelper.getInstance();
                            evaluateJavascript(VideoSpiderHelper.getSpiderScript(getUrl()));
                        }
                        // Resetting here makes the next gesture start undecided and records the up
                        // time that shouldOverrideUrl reads.
                        downY = -1;
                        downX = -1;
                        gestureDirection = -1;
                        lastTouchTime = System.currentTimeMillis();
                        Log.i(TAG, "last touch time =" + lastTouchTime);
                        break;
                }
            }
        } catch (Exception exception) {
            LogUtil.logException(exception);
        }
        // The event always reaches the children, even after an exception above, so the inner view
        // keeps receiving touches.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        try {
            if (url.equals(this.getUrl())) return null;
            if (!AppSettings.isAdBlockEnabled())  return null;
            if (url.contains("youtube.com"))  return null;

            InputStream is = FrameAssetLoader.getInstance().openAsset(url);
            if (is != null) {
                return new WebResourceResponse(FrameAssetLoader.getInstance().getMimeType(url), "UTF-8", is);
            }

            if (this.listener != null) {
                WebResourceResponse response = this.listener.interceptRequest(url);
                if (response != null) {
                    return response;
                }
            }
        } catch (Exception exception) {
            Log.i(TAG, "web intercept request error");
            LogUtil.logException(exception);
        }
        return null;
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (this.webView != null) this.webView.evaluateJavascript(script, callback);
    }

    @Override
    public void onRefresh() {
        if (webView == null) {
            return;
        }
        swipeActive = true;
        if (!"file:///android_asset/start.html".equals(currentUrl)) {
            if (slideLayout == null) {
                View rootView = ScreenUtils.getRootView(MixedWebView.this);
                slideLayout = ScreenUtils.findViewByType(rootView, SlideLayout.class);
            }
            if (!keyboardShown
                    && !ViewCompat.canScrollHorizontally(((View) webView), 1)
                    && !ViewCompat.canScrollHorizontally(((View) webView), -1)) {
                if (slideLayout != null) {
                    slideLayout.setEnabled(true);
                    slideLayout.setCanGoBack(true);
                    slideLayout.setCanGoForward(canGoForward());
                }
            }
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onPageStarted(String url) {
        try {
            if ("file:///android_asset/start.html".equals(url)) {
                return;
            }
            if (this.listener != null) {
                this.listener.onPageStarted(url);
            }
        } catch (Exception exception) {
            Log.i(TAG, "web page start error");
            LogUtil.logException(exception);
        }

    }

    @Override
    public Bitmap getFavicon() {
        // Null until the current load has reported a favicon, even if the inner view still holds
        // an older icon.
        return webView != null && faviconReceived ? this.webView.getFavicon() : null;
    }

    @Override
    public HitTestResult getHitResult() {
        return this.webView == null ? null : this.webView.getHitResult();
    }

    public int getLastProgress() {
        return this.progress;
    }

    public int getLastTouchX() {
        return this.lastTouchX;
    }

    public int getLastTouchY() {
        return this.lastTouchY;
    }

    public String getOriginUrl() {
        return this.originUrl;
    }

    @Override
    public WebSettings getSettings() {
        return this.webView != null ? this.webView.getSettings() : null;
    }

    @Override
    public String getTitle() {
        return this.pageTitle;
    }

    @Override
    public String getUrl() {
        if (this.currentUrl != null && this.currentUrl.endsWith("/")) {
            this.currentUrl = this.currentUrl.substring(0, this.currentUrl.length() - 1);
        }
        return this.currentUrl;
    }

    /**
     * Disconnects on the shared executor and then empties the list; nothing is queued when the
     * list is already empty.
     */
    public final void cancelConnections() {
        if (this.pendingConnections.size() > 0) {
            disconnectExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Iterator<HttpURLConnection> iterator = MixedWebView.this.pendingConnections.iterator();

                    while (iterator.hasNext()) {
                        HttpURLConnection connection = iterator.next();
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }

                    MixedWebView.this.pendingConnections.clear();
                }
            });
        }
    }

    /**
     * Builds the inner view reflectively, registers this instance as its listener and long-click
     * handler, and sets the theme background. It then replays the cached image, text-zoom and
     * user-agent settings; an empty user agent is left at the default. Any failure is logged and
     * yields null.
     */
    public WebViewProxy createWebView() {
        WebViewProxy webView = null;
        try {
            webView = (WebViewProxy) this.webViewClass.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{this.getContext()});

            webView.setWebViewListener(this);
            ((View) webView).setBackgroundColor(ResUtil.getColor(R.color.base_background));
            ((View) webView).setOnLongClickListener(this);

        } catch (Exception exception) {
            LogUtil.logException(exception);
            webView = null;
        }

        if (webView != null) {
            if (!TextUtils.isEmpty(this.userAgent)) {
                webView.setUserAgent(this.userAgent);
            }

            webView.setNoImage(this.noImage);
            webView.setTextZoom(this.textZoom);
            webView.setWebViewListener(this);
        }

        return webView;
    }

    /**
     * Idempotent: once progress is 100 it returns, so the listener gets onPageFinished once per
     * load. Removing SET_PROGRESS stops the tick chain.
     */
    public final void finishProgress() {
        if (progress >= 100) {
            return;
        }
        progress = 100;
        handler.removeMessages(SET_PROGRESS);
        if (listener != null) {
            listener.onProgressChanged(progress);
            listener.onPageFinished(currentUrl);
        }
    }

    @Override
    public boolean isLoading() {
        return this.webView != null && this.webView.isLoading();
    }

    /**
     * Based on simulated progress, not the inner view. It is true only for a real URL that has not
     * finished.
     */
    public boolean isPageLoading() {
        return this.progress < 100 && !TextUtils.isEmpty(this.currentUrl) && !"file:///android_asset/start.html".equals(this.currentUrl);
    }

    /**
     * Null URLs are ignored. Javascript URLs go straight to the inner view, even when destroyed,
     * without touching URL or progress state.
     */
    @Override
    public void loadUrl(String url) {
        if (url == null) {
            return;
        }
        try {
            if (url.startsWith("javascript")) {
                if (this.webView != null) {
                    this.webView.loadUrl(url);
                }
                return;
            }
            if (destroyed) {
                return;
            }
            cancelConnections();

            this.currentUrl = url;
            this.originUrl = url;
            // While a load is in progress, stopLoading drives progress to 100 via
            // onLoadingStopped, and only one START_LOAD is kept. When it fires 100 ms later,
            // isPageLoading is false and the load proceeds.
            if (isPageLoading()) {
                stopLoading();
                handler.removeMessages(START_LOAD);
                handler.removeMessages(RELOAD);
                handler.removeMessages(FINISH_PROGRESS);
                handler.sendEmptyMessageDelayed(START_LOAD, 100);
                return;
            }
            // Each new page starts with a zero ad-block counter and an empty blocked list.
            ResUtil.putPref("settings_ad_block_webpage_num", 0);
            blockedUrls.clear();
            Log.i(TAG, "start load url=" + url);
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String path = uri.getPath();
                    if (path != null && TextUtils.isEmpty(uri.getQuery()) && (path.trim().equals("") || path.trim().equals("/"))) {
                        uri.getHost();
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
            this.interceptedUrl = null;
            if (this.interceptedUrl != null) {
                Log.i(TAG, this.currentUrl + " intercepted");
            }
            this.webView.loadUrl(this.interceptedUrl != null ? this.interceptedUrl : this.currentUrl);

            // Per-page flags are reset, progress restarts from 0, any error overlay is removed,
            // and the visit is logged by host.
            this.pendingImage = false;
            this.notUpdated = false;
            this.faviconReceived = false;
            this.startProgressTimer();
            this.setErrorVisible(false);
            AnalyticsUtil.visitWebsiteEvent(UrlUtil.getHost(url));
        } catch (Exception exception) {
            Log.i(TAG, "web load url error");
            LogUtil.logException(exception);
        }
    }

    /**
     * Progress drops to 0 at once, but ticks start only after 200 ms and only if progress is still
     * under 90. If finishProgress has already set 100 by then, no ticks run.
     */
    public final void startProgressTimer() {
        progress = 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress < 90) {
                    handler.removeMessages(SET_PROGRESS);
                    handler.sendEmptyMessage(SET_PROGRESS);
                }
            }
        }, 200);
    }

    /**
     * Reapplies the night-mode setting, recolours the inner view and the error overlay, and hides
     * a page element by id with a script. It runs after every history update and page finish.
     */
    public void applyNightMode() {
        AppSettings.setNightMode(getContext(), AppSettings.isNightModeEnabled());
        if (this.webView != null) {
            ((View) this.webView).setBackgroundColor(ResUtil.getColor(R.color.base_background));
        }
        if (this.webView != null) {
            this.webView.evaluateJavascript("(function(){document.querySelector('#login_top_banner').style.display='none'})();");
        }
        if (this.errorView != null) {
            this.errorView.findViewById(R.id.rl_error).setBackgroundColor(ResUtil.getColor(R.color.base_background));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recorded so that onGlobalLayout can ignore layout passes whose orientation differs from
        // the latest configuration.
        this.orientation = newConfig.orientation;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Log.i(TAG, "onDownloadStart");
            this.finishProgress();
            this.notUpdated = true;
            if (this.listener != null) {
                this.listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        } catch (Exception exception) {
            Log.i(TAG, "web download start error");
            LogUtil.logException(exception);
        }

    }

    @Override
    public boolean onLongClick(View view) {
        try {
            if (HitResultUtil.isExternalUrl(this.getHitResult()) || HitResultUtil.isDownloadable(this.getHitResult())
                    || (new URL(this.currentUrl)).getHost().contains("facebook.com")
                    || (new URL(this.currentUrl)).getHost().contains("instagram.com")) {
                this.requestFocusNodeHref(this.handler.obtainMessage());
            }
        } catch (Exception exception) {
            LogUtil.logException(exception);
        }
        return false;
    }

    @Override
    public void reload() {
        try {
            cancelConnections();
            // Same deferral as loadUrl, using RELOAD, so repeated taps during a load collapse into
            // one retry.
            if (this.isPageLoading()) {
                this.stopLoading();
                this.handler.removeMessages(START_LOAD);
                this.handler.removeMessages(RELOAD);
                this.handler.removeMessages(FINISH_PROGRESS);
                this.handler.sendEmptyMessageDelayed(RELOAD, 100L);
                return;
            }

            this.pendingImage = false;
            if (this.webView != null) {
                // After a history update, error or download, the inner view's own reload is used;
                // otherwise currentUrl is loaded again from scratch.
                if (this.notUpdated && !"file:///android_asset/start.html".equals(this.webView.getUrl())) {
                    Log.i(TAG, "not updated, start reload, url=" + this.webView.getUrl());
                    this.webView.reload();
                } else {
                    Log.i(TAG, "updated, start reload, url=" + this.currentUrl);
                    this.webView.loadUrl(this.currentUrl);
                }
            }

            this.setErrorVisible(false);
            this.startProgressTimer();
        } catch (Exception exception) {
            Log.i(TAG, "web reload error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void requestFocusNodeHref(final Message message) {
        if (this.webView == null) return;

        this.webView.requestFocusNodeHref(message);
    }

    @Override
    public void setFindListener(WebView.FindListener listener) {
        if (this.webView != null) this.webView.setFindListener(listener);
    }

    @Override
    public void setNoImage(boolean noImage) {
        this.noImage = noImage;
        if (this.webView != null) this.webView.setNoImage(noImage);
    }

    public void setSlideEnable(boolean enable) {
        if (slideLayout != null) {
            slideLayout.setEnabled(enable);
        }
    }

    @Override
    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
        if (this.webView != null) {
            this.webView.setTextZoom(textZoom);
        }
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        if (this.webView != null) this.webView.setUserAgent(this.userAgent);
    }

    @Override
    public final void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWindow(boolean enabled) {
        if (this.webView != null) this.webView.setWindow(enabled);
    }

    @Override
    public void stopLoading() {
        try {
            this.cancelConnections();
            if (this.webView != null) {
                this.webView.stopLoading();
                this.currentUrl = this.webView.getUrl();
            }

            this.progress = 0;
            this.onLoadingStopped(this.currentUrl);
        } catch (Exception exception) {
            Log.i(TAG, "web stop loading error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        try {
            if ("proj://home".equals(title) || "file:///android_asset/start.html".equals(this.currentUrl)
                    || "file:///android_asset/start.html".equals(this.webView.getUrl())) {
                this.pageTitle = "";
                return;
            }

            if (title.startsWith("data:")) {
                return;
            }

            if (interceptedUrl != null && interceptedUrl.equals(webView.getUrl())) {
                Log.i(TAG, "ignore intercepted title");
                return;
            }

            this.pageTitle = title;
            if (!"file:///android_asset/start.html".equals(this.webView.getUrl())) {
                this.currentUrl = this.webView.getUrl();
            }

            Log.i(TAG, "onReceivedTitle title=" + this.pageTitle + ", url=" + this.currentUrl);

            if (this.listener != null) {
                this.listener.onReceivedTitle(title);
            }

            if (this.listener != null) {
                this.listener.onPageLoaded(this, this.currentUrl, this.pageTitle);
            }
        } catch (Exception exception) {
            Log.i(TAG, "web receive title error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onReceivedError() {
        try {
            Log.i(TAG, "web receive error");
            this.notUpdated = true;
            if (this.listener != null) {
                this.listener.onReceivedError();
            }

            MixedWebView.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MixedWebView.this.evaluateJavascript(EJsConstants.ERROR_JS_SRC);
                    MixedWebView.this.setErrorVisible(true);
                }
            }, 100L);
            if (this.webView != null) {
                ((View) this.webView).setVisibility(View.GONE);
            }

            this.finishProgress();
            this.onRefresh();
        } catch (Exception exception) {
            LogUtil.logException(exception);
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        try {
            if ("file:///android_asset/start.html".equals(url)) {
                return false;
            }

            if (this.listener != null && this.listener.shouldOverrideUrl(url)) {
                return true;
            }

            String scheme = Uri.parse(url).getScheme();
            // Schemes other than http(s), file and content, such as tel, are handed to other apps.
            // The intent is limited to browsable activities, and component and selector are
            // cleared so that resolution goes only by action, data and category.
            if (scheme != null && !scheme.startsWith("http") && !scheme.startsWith("file") && !scheme.startsWith("content")) {
                PackageManager packageManager = this.getContext().getPackageManager();
                final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                this.finishProgress();
                // Several handlers start the intent directly. A single handler gets a confirmation
                // dialog naming its app. When there is none, a named package opens its store page,
                // a file page lets the inner view try the URL, and anything else is swallowed.
                if (activities != null && activities.size() > 0) {
                    if (activities.size() > 1) {
                        this.getContext().startActivity(intent);
                    } else {
                        try {
                            new CustomDialog.Builder(this.getContext()).setMessage(ResUtil.getString(R.string.global_open_with) + ": " + activities.get(0).activityInfo.applicationInfo.loadLabel(this.getContext().getPackageManager())).setPositiveButton(R.string.base_open, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                    try {
                                        MixedWebView.this.getContext().startActivity(intent);
                                    } catch (Exception startException) {
                                        startException.printStackTrace();
                                    }

                                }
                            }).setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        } catch (Exception exception) {
                            LogUtil.logException(exception);
                        }
                    }

                    return true;
                } else {
                    if (!TextUtils.isEmpty(intent.getPackage())) {
                        this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage())));
                        return true;
                    } else if (this.getUrl().startsWith("file")) {
                        return false;
                    } else {
                        Log.i(TAG, "scheme error");
                        return true;
                    }
                }
            } else {
                if (url.startsWith("https://play.google.com/store/apps/")) {
                    String marketUrl = url.replaceAll("https://play.google.com/store/apps/", "market://");

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                        intent.setPackage("com.android.vending");
                        this.getContext().startActivity(intent);
                        this.finishProgress();
                        WebPageInfo info = this.getHistoryItem(this.getHistoryIndex());
                        if (info != null) {
                            "file:///android_asset/start.html".equals(info.url);
                        }
                        return true;
                    } catch (Exception exception) {
                        LogUtil.logException(exception);
                    }
                }

            }

            // Ordinary navigation is treated as a new page: flags are reset, currentUrl is
            // updated, progress restarts and ad-block counters are cleared.
            this.pendingImage = false;
            this.notUpdated = false;
            this.currentUrl = url;
            this.startProgressTimer();
            ResUtil.putPref("settings_ad_block_webpage_num", 0);
            this.blockedUrls.clear();
            Log.i(TAG, "last1 touch time =" + lastTouchTime);
            HitTestResult result = this.getHitResult();
            Log.i(TAG, "last touch type=" + result.type);
            // For these hit types, a navigation within 1000 ms of the last touch clears
            // lastTouchTime, so the same touch is not matched again.
            if (result.type == 1 || result.type == 8 || result.type == 7 || result.type == 6) {
                if (System.currentTimeMillis() - this.lastTouchTime < 1000) {
                    this.lastTouchTime = 0;
                }
            }

            return false;
        } catch (Exception exception) {
            Log.i(TAG, "web override url error");
            LogUtil.logException(exception);
            return false;
        }
    }

    public void clearBrowsingData() {
        if (this.webView != null) {
            ((TWebView) this.webView).clearSavedFormData(this.getContext());
            ((TWebView) this.webView).clearSavedFormData(this.getContext());
            ((TWebView) this.webView).clearSavedPasswords(this.getContext());
            ((TWebView) this.webView).clearCache();
        }
    }

    @Override
    public boolean doUpdateVisitedHistory(String url) {
        try {
            if (!this.historyUpdated) {
                this.historyUpdated = true;
                if (!TextUtils.isEmpty(this.currentUrl) && !"file:///android_asset/start.html".equals(this.currentUrl)) {
                    this.webView.loadUrl(this.interceptedUrl != null ? this.interceptedUrl : this.currentUrl);
                    this.startProgressTimer();
                }
            }

            this.notUpdated = true;
            if (url != null && url.startsWith("http")) {
                if (!url.equals(this.currentUrl) && !url.equals(this.interceptedUrl)) {
                    this.currentUrl = url;
                }
            }
            this.applyNightMode();
            if (this.listener != null) {
                this.listener.doUpdateVisitedHistory(url);
            }
            return true;
        } catch (Exception exception) {
            Log.i(TAG, "update history error");
            LogUtil.logException(exception);
            return false;
        }
    }

    @Override
    public void clearCache() {
        try {
            if (this.webView != null) {
                this.webView.clearCache();
            }
        } catch (Exception exception) {
            Log.i(TAG, "web clear cache error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onPageFinished(String url) {
        try {
            if ("file:///android_asset/start.html".equals(url)) {
                return;
            }

            if (this.listener != null) {
                this.listener.onPageFinished(url);
            }
            if (ResUtil.getPref("settings_ad_block_webpage_num", 0) > 0) {
                ResUtil.putPref("settings_ad_block_webpage_num", 0);
            }
            this.applyNightMode();
        } catch (Exception exception) {
            Log.i(TAG, "web page finish error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onLoadResource(String url) {
        try {
            URL requestUrl = new URL(url);
            if (this.progress != 100) {
                if (this.pendingImage && (
                        requestUrl.getPath().endsWith(".jpg")
                        || requestUrl.getPath().endsWith(".png")
                        || requestUrl.getPath().endsWith(".gif")
                        || requestUrl.getPath().endsWith(".webp"))) {
                    this.handler.sendEmptyMessage(FINISH_PROGRESS);
                }
            }
        } catch (Exception exception) {
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onFaviconReceived(Bitmap bitmap) {
        try {
            this.faviconReceived = true;
            if (!"proj://home".equals(this.webView.getTitle()) && !"file:///android_asset/start.html".equals(this.currentUrl) && !"file:///android_asset/start.html".equals(this.webView.getUrl())) {
                if (this.listener != null) {
                    this.listener.onFaviconReceived(bitmap);
                }

                if (this.listener != null) {
                    this.listener.onPageLoaded(this, this.currentUrl, this.pageTitle);
                }
            }
        } catch (Exception exception) {
            Log.i(TAG, "web receive icon error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            if (this.listener != null) {
                this.listener.onHideCustomView();
            }
        } catch (Exception exception) {
            Log.i(TAG, "web hide custom view error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onFileChooser(ValueCallback<?> callback, String acceptType, WebChromeClient.FileChooserParams params) {
        try {
            FileUploadUtil.openFileChooser((Activity) getContext(), callback, acceptType, params);
            if (this.listener != null) {
                this.listener.onFileChooser(callback, acceptType, params);
            }
        } catch (Exception exception) {
            Log.i(TAG, "web show file chooser error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        if (progress == 100 && this.progress != 100) {
            this.handler.sendEmptyMessageDelayed(FINISH_PROGRESS, 1000);
        } else {
            this.handler.removeMessages(FINISH_PROGRESS);
        }
    }

    @Override
    public void onReceivedSslError(Object handler, SslError error) {
        try {
            if (this.listener != null) {
                this.listener.onReceivedSslError(handler, error);
            }
        } catch (Exception exception) {
            Log.i(TAG, "web receive ssl error failed");
            LogUtil.logException(exception);
        }
    }

    public void restoreState() {
    }

    /**
     * Checking the parent prevents adding the overlay twice, which Android rejects for a view that
     * already has a parent. Showing the overlay hides the inner view, and hiding it makes the
     * inner view visible again.
     */
    public final void setErrorVisible(boolean visible) {
        if (visible) {
            if (this.errorView.getParent() == null) {
                this.addView(this.errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            if (this.webView != null) {
                ((View) this.webView).setVisibility(View.GONE);
            }
        } else {
            if (this.errorView.getParent() != null) {
                this.removeView(this.errorView);
            }

            if (this.webView != null) {
                ((View) this.webView).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, Object callback) {
        try {
            if (this.listener != null) {
                this.listener.onShowCustomView(view, callback);
            }
        } catch (Exception exception) {
            Log.i(TAG, "web show custom view error");
            LogUtil.logException(exception);
        }
    }

    @Override
    public void onPageLoaded(WebViewProxy proxy, String url, String title) {
    }

    @Override
    public void onPageCommitVisible(String url) {
        if ("file:///android_asset/start.html".equals(url)) {
            return;
        }

        this.pendingImage = true;
        if (this.listener != null) {
            this.listener.onPageCommitVisible(url);
        }
    }

    @Override
    public void clearCookies(Context context) {
        try {
            if (this.webView != null) this.webView.clearCookies(context);
        } catch (Exception exception) {
            Log.i(TAG, "web clear cookie error");
            LogUtil.logException(exception);
        }

    }

    @Override
    public void onWindowRequested(WebViewProxy proxy, Object window) {
        if (this.listener != null) {
            this.listener.onWindowRequested(proxy, window);
        }
    }

    @Override
    public void onCloseWindow(WebViewProxy window) {
        if (this.listener != null) {
            this.listener.onCloseWindow(window);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (this.listener != null) {
            this.listener.onPermissionRequest(request);
        }
    }

}
