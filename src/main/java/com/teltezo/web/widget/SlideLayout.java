/*
 * Draws a swipe-from-edge back/forward gesture over its children. A horizontal drag that starts in
 * the outer twentieth of the width slides in an icon from that side, and releasing far enough
 * posts a page go-back or go-forward event. dispatchTouchEvent drives the gesture and shares the
 * down point, the slide flags and the two icons' margin params with resetTouchState and the two
 * evaluators. Hidden icons sit at a margin of -skidWidth, and a drag moves that margin toward
 * zero. On release one evaluator slides the icons back or the other fades them out, and
 * onFinishInflate must run before any touch because it creates the icons and reads their params.
 */
package com.teltezo.web.widget;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.config.AppSettings;

import com.teltezo.web.AppApplication;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

/**
 * SlideLayout
 */
public class SlideLayout extends FrameLayout {
    /**
     * Minimum movement in pixels before a drag counts; it is read from the application context and
     * fixed when the view is built.
     */
    public final int touchSlop = ViewConfiguration.get(AppApplication.getAppContext()).getScaledTouchSlop();
    /**
     * Latest and first touch coordinates of the current gesture; resetTouchState sets downX and
     * downY on each ACTION_DOWN.
     */
    public float curX = -1, downX = 0, curY = -1, downY = 0;
    /**
     * touchPending holds until movement passes touchSlop. backDone and forwardDone lock a gesture
     * to the first direction that moved an icon, so the other icon stays hidden until the next
     * ACTION_DOWN.
     */
    public boolean sliding, touchPending, forwardSlide, backSlide, canGoBack, canGoForward, backDone, forwardDone, globalEnabled = true, edgeLeft = false, edgeRight = false, gestureEnabled = true;
    public View startView, endView;
    /**
     * Pixel distance the icons travel: a hidden icon has margin -skidWidth and a fully shown one
     * has margin 0.
     */
    public int skidWidth;
    public FrameLayout.LayoutParams startParams, endParams;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The global switch is read once here; later changes have to go through setGlobalSwitch.
        setGlobalSwitch(AppSettings.isSlideEnabled());
    }

    /**
     * Animates both icons from their current margins back to -skidWidth, doing the work as a side
     * effect on each frame; no listener reads the returned value. An icon already at -skidWidth is
     * skipped so it gets no layout pass. Example with skidWidth 100 and a start margin of -40: at
     * fraction 0.5 the margin is -40 + (-60) * 0.5 = -70.
     */
    public class CancelEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            int start = (int) startValue;
            int end = (int) endValue;
            if (start != -skidWidth) {
                startParams.setMarginStart((int) (start + (-skidWidth - start) * fraction));
                startView.setLayoutParams(startParams);
            }
            if (end != -skidWidth) {
                endParams.setMarginEnd((int) (end + (-skidWidth - end) * fraction));
                endView.setLayoutParams(endParams);
            }
            return endValue;
        }

    }

    /**
     * 滑动完成后渐隐两侧图标
     */
    public class ResponseEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            int start = (int) startValue;
            int end = (int) endValue;
            // Both icons get the same alpha, and the animation runs from 1 to 0, so at fraction
            // 0.4 both are at 0.6.
            startView.setAlpha(start + (end - start) * fraction);
            endView.setAlpha(start + (end - start) * fraction);
            return endValue;
        }

    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!gestureEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // A disabled view still resets, so icons left half-shown snap back to hidden and no stale
        // slide flags survive.
        if (!isEnabled() || !globalEnabled) {
            resetTouchState(ev);
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                forwardDone = false;
                backDone = false;
                edgeLeft = false;
                edgeRight = false;
                // Edge zones are the outer twentieth of the width: on a 1080 px wide view a down
                // at x < 54 marks the left edge and one at x > 1026 marks the right edge.
                if (ev.getX() < getWidth() / 20) {
                    edgeLeft = true;
                }
                if (ev.getX() > getWidth() - getWidth() / 20) {
                    edgeRight = true;
                }
                resetTouchState(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                curX = ev.getX();
                curY = ev.getY();
                // The horizontal distance is halved, so the icon moves at half the finger's speed
                // and the slop test needs twice the horizontal travel.
                float dx = Math.abs(curX - downX) / 2;
                float dy = Math.abs(curY - downY);
                if (touchPending && dx < touchSlop && dy < touchSlop) {
                    break;
                }
                // A slide starts only while the touch is still pending, for a mostly horizontal
                // move in a currently allowed direction, and only if the touch began in an edge
                // zone. Otherwise the break leaves touchPending set, and the next move is tested
                // again.
                if (touchPending && dx > dy && (((curX - downX) > 0 && isCanGoBack()) || ((curX - downX) < 0 && isCanGoForward()))) {
                    if (edgeLeft) {
                        backSlide = isCanGoBack();
                    } else if (edgeRight) {
                        forwardSlide = isCanGoForward();
                    } else {
                        break;
                    }
                    sliding = true;
                    // Children receive a cancel so they drop the press they were tracking before
                    // this view takes over the gesture.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                }
                touchPending = false;
                if (sliding) {
                    // Example with skidWidth 100: a 120 px drag gives dx 60 and a start margin of
                    // 60 - 100 = -40. A drag of 200 px or more shows the icon fully at margin 0,
                    // and one under 20 px keeps it hidden.
                    if (dx > skidWidth) {
                        dx = skidWidth;
                    }
                    if (dx < 10) {
                        dx = 0;
                    }
                    // A rightward drag hides the end icon and moves the start (back) icon; a
                    // leftward drag does the mirror image.
                    if ((curX - downX) > 0) {
                        int endMargin = endParams.getMarginEnd();
                        if (endMargin != -skidWidth) {
                            endParams.setMarginEnd(-skidWidth);
                            endView.setLayoutParams(endParams);
                        }
                        if (backSlide && !forwardDone) {
                            backDone = true;
                            startParams.setMarginStart((int) (dx - skidWidth));
                            startView.setLayoutParams(startParams);
                        }
                    } else {
                        int startMargin = startParams.getMarginStart();
                        if (startMargin != -skidWidth) {
                            startParams.setMarginStart(-skidWidth);
                            startView.setLayoutParams(startParams);
                        }
                        if (forwardSlide && !backDone) {
                            forwardDone = true;
                            endParams.setMarginEnd((int) (dx - skidWidth));
                            endView.setLayoutParams(endParams);
                        }
                    }
                    // Each further move is also passed down as a cancel and consumed here.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                curX = ev.getX();
                curY = ev.getY();
                // The release test uses the full, unhalved distance, so with skidWidth 100 a 100
                // px drag already commits even though the icon is only halfway out.
                float x = Math.abs(curX - downX);
                // A gesture that never passed the slop is a plain tap and goes to the children
                // unchanged.
                if (touchPending) {
                    break;
                }
                if (sliding) {
                    if (x >= skidWidth) {
                        ValueAnimator va = ObjectAnimator.ofObject(new ResponseEvaluator(), 1, 0);
                        va.setDuration(250);
                        va.start();
                        // 4018: 后退, 4019: 前进
                        if (curX - downX > 0) {
                            if (backDone) {
                                EventUtil.post(EEventConstants.EVT_PAGE_GO_BACK);
                            }
                        } else {
                            if (forwardDone) {
                                EventUtil.post(EEventConstants.EVT_PAGE_GO_FORWARD);
                            }
                        }
                    } else {
                        // If the drag was too short, both icons slide back from their current
                        // margins and no page event is posted.
                        ValueAnimator va = ObjectAnimator.ofObject(new CancelEvaluator(), startParams.getMarginStart(), endParams.getMarginEnd());
                        va.setDuration(250);
                        va.start();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public boolean isCanGoForward() {
        return canGoForward;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.layout_slide, this);
        skidWidth = getResources().getDimensionPixelOffset(R.dimen.main_skidding_width);
        startView = findViewById(R.id.iv_start);
        endView = findViewById(R.id.iv_end);
        startParams = (FrameLayout.LayoutParams) startView.getLayoutParams();
        endParams = (FrameLayout.LayoutParams) endView.getLayoutParams();
    }

    /**
     * Once sliding is set, this view claims the remaining events from its children.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return sliding;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public void setCanGoForward(boolean canGoForward) {
        this.canGoForward = canGoForward;
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnabled = enable;
    }

    public void setGlobalSwitch(boolean enabled) {
        this.globalEnabled = enabled;
    }

    /**
     * 复位touch状态
     */
    public final void resetTouchState(MotionEvent ev) {
        // Records the down point, clears the slide flags, marks the touch pending, and returns
        // both icons to full opacity and hidden margins. It runs on each ACTION_DOWN and whenever
        // gestures are switched off.
        downX = ev.getX();
        downY = ev.getY();
        sliding = false;
        touchPending = true;
        backSlide = false;
        forwardSlide = false;
        startView.setAlpha(1);
        endView.setAlpha(1);
        int startMargin = startParams.getMarginStart();
        if (startMargin != -skidWidth) {
            startParams.setMarginStart(-skidWidth);
            startView.setLayoutParams(startParams);
        }
        int endMargin = endParams.getMarginEnd();
        if (endMargin != -skidWidth) {
            endParams.setMarginEnd(-skidWidth);
            endView.setLayoutParams(endParams);
        }
    }
}
