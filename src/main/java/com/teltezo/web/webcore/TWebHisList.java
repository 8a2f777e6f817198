/*
 * Places two page views side by side across webView's width for a given percent, and as an
 * animator listener hides the outgoing page when the animation ends.
 */
package com.teltezo.web.webcore;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.Keep;

import app.util.LogUtil;
import web.view.WebViewProxy;

public class TWebHisList implements Animator.AnimatorListener {
    public MixedWebView webView;
    public WebViewProxy currentPageView;
    public WebViewProxy nextPageView;
    public boolean reverseDirection;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtil.logFormat("EEEE", "onAnimationEnd");
        // The page is hidden and its listener detached only when all three views are set; the
        // fields reset regardless, while nextPageView is kept.
        if (nextPageView != null && currentPageView != null && webView != null) {
            ((View) currentPageView).setVisibility(View.GONE);
            currentPageView.setWebViewListener(null);
        }
        currentPageView = null;
        reverseDirection = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Kept from code shrinking so it can be called by name; e.g. width 1000, percent 40: forward
     * puts current at 400 and next at -600, reversed gives -400 and 600.
     */
    @Keep
    public void setAnimPercent(int percent) {
        if (currentPageView != null && nextPageView != null) {
            if (reverseDirection) {
                ((View) currentPageView).setX(-percent * webView.getWidth() / 100);
                ((View) nextPageView).setX((100 - percent) * webView.getWidth() / 100);
            } else {
                ((View) currentPageView).setX(percent * webView.getWidth() / 100);
                ((View) nextPageView).setX(-(100 - percent) * webView.getWidth() / 100);
            }
        }
    }
}
