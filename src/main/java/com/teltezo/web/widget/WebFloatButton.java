/*
 * Places a caller-supplied view as a draggable floating button inside a root ViewGroup and moves
 * it with the finger. A Builder collects the activity, view, root, size, padding and snap flag.
 * create checks them, and the constructor adds the view at the top right and registers this object
 * as its touch listener. onTouch moves the view with layout calls during a drag, stores the final
 * spot as left and top margins on release, and can then animate it to the nearer side with
 * snapToEdge. Screen width and height are cached from display metrics and bound every move.
 */
package com.teltezo.web.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.common.utils.ScreenUtils;

/**
 * 悬浮窗辅助类
 *
 */
public class WebFloatButton implements View.OnTouchListener {
    /**
     * This is the caller's Builder itself, so setNeedNearEdge on this object writes through to it.
     */
    public Builder builder;
    // 屏幕宽度
    public int screenWidth;

    // 屏幕高度
    public int screenHeight;

    /**
     * True only after a release that ended more than 5 px from the down point; it is reset on each
     * ACTION_DOWN.
     */
    public boolean moved = false;
    public int lastRawX;
    public int lastRawY;
    public int downRawX;
    public int downRawY;
    /**
     * The top bound for dragging is minTop + 2. Nothing here assigns minTop, so it stays 0 and the
     * top limit is 2 px.
     */
    public int minTop;

    public WebFloatButton(WebFloatButton.Builder builder) {
        this.builder = builder;
        if (getActivity() == null) {
            throw new NullPointerException("the activity is null");
        }
        if (getDragView() == null) {
            throw new NullPointerException("the dragView is null");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // If the activity is already destroyed, the constructor returns before the view is
            // added or given a listener, leaving a button object with nothing on screen.
            if (this.builder.activity.isDestroyed()) {
                return;
            }
        }
        // 获取WindowManager服务
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics outMetrics = getActivity().getResources().getDisplayMetrics();
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels;
        }
        int padding = this.builder.padding;
        int size = this.builder.size;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // 与屏幕保持一定的距离
        lp.bottomMargin = 60;
        lp.rightMargin = padding;
        // With top-right gravity, rightMargin keeps the given padding from the right side.
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        this.builder.rootView.addView(getDragView(), lp);
        getDragView().setOnTouchListener(this);
    }

    /**
     * 获得Activity
     *
     * @return 对应的Activity
     */
    public Activity getActivity() {
        return builder.activity;
    }

    /**
     * 获得需要拖拽的View
     *
     * @return 要拖拽的View
     */
    public View getDragView() {
        return builder.dragView;
    }

    /**
     * 是否需要吸附在边缘
     *
     * @return 是否需要吸附在边缘
     */
    public boolean getNeedNearEdge() {
        return builder.needNearEdge;
    }

    public View getRootView() {
        return builder.rootView;
    }


    /**
     * Builds square params of builder.size with explicit margins and default gravity, so left and
     * top place the view from the top-left corner.
     */
    public final FrameLayout.LayoutParams createLayoutParams(int left, int top, int right, int bottom) {
        int size = builder.size;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.setMargins(left, top, right, bottom);
        return lp;
    }

    /**
     * 通过获得builder对象来创建一个floatButton
     *
     * @param builder 创建悬浮窗世所需要的builder
     * @return 对应builder创建出来的悬浮窗
     */
    public static WebFloatButton create(Builder builder) {
        // Checks the builder before construction; the constructor repeats the activity and view
        // checks.
        if (builder == null) {
            throw new NullPointerException("the param builder is null when execute method createDragView");
        }
        if (builder.activity == null) {
            throw new NullPointerException("the activity is null");
        }
        if (builder.dragView == null) {
            throw new NullPointerException("the view is null");
        }
        return new WebFloatButton(builder);
    }

    /**
     * Refreshes the cached screen size and rewrites the existing params object in place so the
     * view sits at the bottom right with the padding.
     */
    public void reSetSize() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics outMetrics = getActivity().getResources().getDisplayMetrics();
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels;
        }
        int padding = this.builder.padding;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getDragView().getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        // 与屏幕保持一定的距离
        lp.bottomMargin = 60;
        lp.rightMargin = padding;
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 手指按下时记录必要数据
                moved = false;
                // 记录按下的位置坐标
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;
            case MotionEvent.ACTION_MOVE:// 手指移动的时候更新小悬浮窗的位置
                // Movement is measured from the previous event's raw screen point, not the down
                // point, so each move adds only its own step.
                int offsetX = (int) event.getRawX() - lastRawX;
                int offsetY = (int) event.getRawY() - lastRawY;
                int left = view.getLeft() + offsetX;
                int top = view.getTop() + offsetY;
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                // 对横向和纵向边界进行检查
                if (left < 0) {
                    right += -left;
                    left = 0;
                }
                if (right > screenWidth) {
                    left -= (right - screenWidth);
                    right = screenWidth;
                }
                // Vertically the view stays at least minTop + 2 from the top, and its bottom stays
                // at least 78 dp above the screen bottom.
                top = top < (minTop + 2) ? (minTop + 2) : top;
                bottom = top + view.getHeight();
                if (bottom > (screenHeight - ScreenUtils.dp2px(78f))) {
                    bottom = (screenHeight - ScreenUtils.dp2px(78f));
                    top = bottom - view.getHeight();
                }
                // layout moves the view for this frame only; a later layout pass would use the
                // params, which are updated only on ACTION_UP.
                view.layout(left, top, right, bottom);

                // 记录移动后的最后位置
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_UP:// 手指抬起时的处理逻辑
                left = view.getLeft();
                top = view.getTop();
                // New params with default gravity replace the top-right gravity set in the
                // constructor, so the dropped position is kept as left and top margins.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(builder.size, builder.size);
                lp.setMargins(left, top, 0, 0);
                view.setLayoutParams(lp);
                float x = event.getRawX();
                float y = event.getRawY();
                // 如果手指起始位置和终点位置区域不大，判定位视为点击事件
                if (Math.abs(x - downRawX) > 5 || Math.abs(y - downRawY) > 5) {
                    moved = true;
                }
                if (moved && builder.needNearEdge) {
                    snapToEdge();
                }
                break;
        }
        // Returning moved consumes only a release that followed a real drag. Down, move and tap
        // releases return false, so the view's own click handling still sees a tap.
        return moved;
    }

    /**
     * 设置是否需要吸附在边界
     *
     * @param needNearEdge 如果为true，则会吸附在边界
     */
    public void setNeedNearEdge(boolean needNearEdge) {
        builder.needNearEdge = needNearEdge;
        if (builder.needNearEdge) {
            snapToEdge();
        }
    }

    /**
     * 设置小窗口的可见性
     *
     * @param visibility 可见性
     */
    public WebFloatButton setVisibility(int visibility) {
        if (getDragView() != null) {
            getDragView().setVisibility(visibility);
        }
        return this;
    }

    /**
     * Builder 构造器
     */
    public static class Builder {
        public Activity activity;
        public View dragView;
        public ViewGroup rootView;
        /**
         * The default WRAP_CONTENT is a negative constant, and it is passed as both the width and
         * the height of the params.
         */
        public int size = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int padding = 0;
        public boolean needNearEdge = false;

        /**
         * Validation happens in create, which throws NullPointerException for a missing activity
         * or view. A missing rootView fails in the constructor when the view is added.
         */
        public WebFloatButton build() {
            return WebFloatButton.create(this);
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setRootView(ViewGroup rootView) {
            this.rootView = rootView;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View dragView) {
            this.dragView = dragView;
            return this;
        }
    }

    /**
     * Animates the left margin over 200 ms to the side nearer the view's centre. Example on a 1080
     * px screen with a 150 px view and padding 20: left 300 gives centre 375 ≤ 540, so the target
     * is 20; left 700 gives centre 775, so the target is 1080 - 150 - 20 = 910.
     */
    public final void snapToEdge() {
        // 当前左边位置
        int leftPadding = getDragView().getLeft();
        int middle = getDragView().getWidth() / 2 + leftPadding;
        int maxValue = (middle <= (screenWidth / 2) ? builder.padding : (screenWidth - getDragView().getWidth() - builder.padding));
        ValueAnimator valueAnimator = ValueAnimator.ofInt(leftPadding, maxValue);
        valueAnimator.setDuration(200);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame installs fresh params but keeps the current top, so the vertical
                // position does not change.
                getDragView().setLayoutParams(createLayoutParams(value, getDragView().getTop(), 0, 0));
            }
        });
        valueAnimator.start();
    }
}
