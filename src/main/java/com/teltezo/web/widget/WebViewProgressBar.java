/*
 * Shows a page-load progress bar whose filled part is resized to a percentage of this view's
 * width, with a looping highlight sweep while progress is above zero. Progress set before the view
 * has a width is kept and reapplied on the first pre-draw after attach.
 */
package com.teltezo.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

/**
 * WebView加载的进度条
 */
public class WebViewProgressBar extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Moves the highlight from 2.5 of its own widths to the left of its start to one width to the
     * right, linearly over 1500 ms, repeating forever.
     */
    public final Animation highlightAnimation;
    public View highlight;
    public FrameLayout progressContainer;
    public int progress = 0;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forced left-to-right so the fill always grows from the left edge.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        LayoutInflater.from(context).inflate(R.layout.webview_progress_bar, this, true);
        progressContainer = findViewById(R.id.fl_progress);
        highlight = findViewById(R.id.v_progress_highlight);
        highlightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.5F, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        highlightAnimation.setInterpolator(new LinearInterpolator());
        highlightAnimation.setDuration(1500);
        highlightAnimation.setRepeatMode(Animation.RESTART);
        highlightAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        // progress is cleared first because setProgress ignores an unchanged value, and the width
        // is then recomputed now that the view is measured. The listener removes itself, so this
        // runs once per attach.
        if (this.progress > 0) {
            int progress = this.progress;
            this.progress = 0;
            setProgress(progress);
        }
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        if (this.progress == progress) {
            return;
        }
        // At 100 the bar resets to 0 and hides the highlight 100 ms later.
        if (progress == 100) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setProgress(0);
                    highlight.clearAnimation();
                    highlight.setVisibility(GONE);
                }
            }, 100L);
        }
        this.progress = progress;
        if (getWidth() > 0) {
            // Example: on an 800 px wide bar, progress 45 gives a fill of 800 * 45 / 100 = 360 px.
            progressContainer.getLayoutParams().width = getWidth() * progress / 100;
            progressContainer.requestLayout();
        }
        // The highlight starts only when it is not already visible, so repeated updates don't
        // restart the sweep.
        if (progress > 0 && highlight.getVisibility() != VISIBLE) {
            highlight.setVisibility(VISIBLE);
            highlight.startAnimation(highlightAnimation);
        }
    }
}
