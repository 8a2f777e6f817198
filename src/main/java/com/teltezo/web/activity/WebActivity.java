/*
 * Hosts the web client page in a MixedWebView that is created at runtime inside fl_web_container.
 * A toolbar offers exit, reload, full screen, downloads, a more-options popup and a keyboard-mode
 * toggle. Full screen hides the toolbar and shows a floating button built in initView; callers
 * switch into it only once that button exists. Page progress, night-mode toggling, full-screen
 * requests and logout arrive as EventInfo ids through onEvent. onDestroy tears down the inner web
 * view before the base class runs.
 */
package com.teltezo.web.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.util.PrefUtils;
import app.common.utils.ScreenUtils;

import app.web.listener.BackClickListener;
import app.web.listener.WebViewCallback;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltezo.web.activity.download.FileManagerActivity;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.webcore.CustomViewController;
import com.teltezo.web.webcore.MixedWebView;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.WebFloatButton;
import com.teltezo.web.widget.WebViewProgressBar;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.dialog.MorePopupWindow;

/**
 * Specific Web pages
 */
public class WebActivity extends BaseActivity {

    //Web behavior
    public boolean keyboardMode = false;
    /**
     * Holds the last result of the dark-mode script; it is passed to MorePopupWindow when the
     * popup opens.
     */
    public boolean nightMode = false;

    //Display the specific WebView and ToolBar
    @Bind(R.id.ll_tool_bar) public LinearLayout ll_tool_bar;


    @Bind(R.id.cb_keyboard) public CheckBox cb_keyboard;
    @Bind(R.id.iv_keyboard) public ImageView iv_keyboard;
    @Bind(R.id.iv_more) public ImageView v_more;

    //WebView container
    @Bind(R.id.fl_web_container) public FrameLayout fl_web_container;
    /**
     * Created in initView rather than bound, so it is null until initView has run; onClick,
     * onEvent, onBackPressed and onDestroy all dereference it.
     */
    public MixedWebView webView;

    //Loading progress bar
    @Bind(R.id.ll_web_view) public LinearLayout ll_web_view;
    @Bind(R.id.pb_progress) public WebViewProgressBar pb_progress;

    //Full Screen Mode
    @Bind(R.id.fl_web_view) public FrameLayout fl_web_view;
    /**
     * Null until the end of initView; applyFullScreen dereferences it, which is why onClick and
     * onEvent check it first.
     */
    public WebFloatButton floatButton;

    /**
     * When it holds a custom view, the first back press hides that view instead of leaving the
     * page.
     */
    public CustomViewController customViewController = null;

    public static void setFullScreenMode(WebActivity act, boolean isFullScreenMode) {
        act.applyFullScreen(isFullScreenMode);
    }

    public final void applyFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            ll_tool_bar.setVisibility(View.GONE);
            floatButton.setVisibility(View.VISIBLE);
        } else {
            ll_tool_bar.setVisibility(View.VISIBLE);
            floatButton.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming dismisses the dialog and then finishes the activity; the cancel button is given
     * no listener of its own.
     */
    public final void showExitDialog() {
        new CustomDialog.Builder(this)
                .setMessage(R.string.exit_web_tips)
                .setPositiveButton(R.string.exit, dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void initView(View view) {

        setHardwareAccelerated(false);

        // The web view fills the bound fl_web_container, which must already be set when initView
        // runs.
        webView = new MixedWebView(this);
        fl_web_container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        if (webView != null) {
            webView.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.61 Safari/537.36");
        }

        webView.setWebViewListener(new WebViewCallback(this));

        webView.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.113 Safari/537.36");

        cb_keyboard.setSelected(keyboardMode);
        cb_keyboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Builds a call such as changeMode(true) and runs it in the loaded page each time
                // the check box changes.
                String js = "changeMode(" + isChecked + ")";
                webView.evaluateJavascript(js);
            }
        });
        webView.loadUrl("https://web.whatsapp.com/");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Win64; x64; rv:46.0) Gecko/20100101 Firefox/68.0");
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With this set, images fetched over the network are not loaded.
        webView.getSettings().setBlockNetworkImage(true);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_quit_full_screen);
        imageView.setOnClickListener(new BackClickListener(this));

        // The 50 dp button with 10 dp padding is placed in fl_web_view. The chain ends in
        // setVisibility(View.GONE), so it starts hidden and the toolbar is the initial mode.
        floatButton = new WebFloatButton.Builder()
                .setActivity(this)
                .setPadding(ScreenUtils.dp2px(10))
                .setNeedNearEdge(true)
                .setSize(ScreenUtils.dp2px(50))
                .setView(imageView)
                .setRootView(fl_web_view)
                .build()
                .setVisibility(View.GONE);
        // Counts setups of this screen; a missing value starts from 0, so the first visit stores
        // 1.
        PrefUtils.put("whats_web_time", PrefUtils.getInt("whats_web_time", 0) + 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        // An open custom view is closed first. Otherwise, when the web view has history,
        // getCurrentPage() is called instead of leaving. Only when neither applies does the exit
        // dialog appear.
        if (customViewController != null && customViewController.customView != null) {
            customViewController.hideCustomView();
        } else if (webView.canGoBack()) {
            webView.getCurrentPage();
        } else {
            showExitDialog();
        }
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_refresh,
            R.id.iv_full_screen,
            R.id.iv_download,
            R.id.iv_more,
            R.id.iv_keyboard,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.iv_refresh:
                webView.reload();
                break;
            case R.id.iv_full_screen:
                if (floatButton != null) {
                    applyFullScreen(true);
                }
                break;
            case R.id.iv_download:
                startActivity(new Intent(this, FileManagerActivity.class));
                break;
            case R.id.iv_more:
                // A new popup is made on each tap, seeded with the nightMode last reported by the
                // dark-mode script.
                new MorePopupWindow(this).setNightMode(nightMode).show(v_more);
                break;
            case R.id.iv_keyboard:
                // Flips the flag, mirrors it on the icon's selected state and tells the page; two
                // taps send changeMode(true) and then changeMode(false).
                keyboardMode = !keyboardMode;
                iv_keyboard.setSelected(keyboardMode);
                String js = "changeMode(" + keyboardMode + ")";
                webView.evaluateJavascript(js);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        switch (info.getId()) {
            case EEventConstants.EVT_FULL_MODE: {
                //Show Full Screen mode
                if (floatButton != null) {
                    applyFullScreen(true);
                }
            }
            break;
            case EEventConstants.EVT_NIGHT_MODE: {
                // The script adds the dark class to body and returns "night". When dark is already
                // present it clears every body class and returns "day". contains() lets a result
                // with surrounding quotes still match.
                webView.evaluateJavascript("function toggleDarkMode(){var dayNightMode=null;var classes=document.body.getAttribute(\"class\").split(\" \");if(classes.indexOf(\"dark\")<0){document.body.setAttribute(\"class\",document.body.getAttribute(\"class\").split(\" \").concat(\"dark\").join(\" \"));dayNightMode=\"night\"}else{document.body.setAttribute(\"class\",\"\");dayNightMode=\"day\"}return dayNightMode};toggleDarkMode();", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        String s = (String)value;
                        nightMode = s.contains("night");
                    }
                });

            }
            break;
            case EEventConstants.EVT_PAGE_PROGRESS_CHANGED: {
                //Display progress bar progress
                int progress = (int) info.getObj();
                pb_progress.setProgress(progress);
            }
            break;
            case EEventConstants.EVT_LOGOUT: {
                new CustomDialog.Builder(this)
                        .setTitle(R.string.logout_tips)
                        .setPositiveButton(R.string.logout, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {

                                // Confirming clears cookies and cache and reloads before the
                                // dialog closes and the activity finishes; cancel only dismisses.
                                webView.clearCookies(WebActivity.this);
                                webView.clearCache();
                                webView.reload();

                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
            break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Marks the wrapper destroyed, then detaches the inner WebView from it and destroys that
        // WebView before the base class finishes. webView must be non-null here, so initView must
        // have run.
        webView.destroyed = true;
        webView.removeView((View) webView.webView);
        ((WebView) webView.webView).destroy();
        super.onDestroy();
    }

}
