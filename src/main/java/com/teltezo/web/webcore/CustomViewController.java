/*
 * Shows a web page's custom view, such as fullscreen video, in an overlay added to the activity's
 * decor view, and restores the page when it is hidden. showCustomView hides the page view, forces
 * landscape and fullscreen, and saves the brightness setting and window brightness; hideCustomView
 * undoes these steps and reports the callback hidden. Inside the overlay, FullscreenHolder turns
 * vertical drags into music volume or window brightness changes, showing a hint panel that hides
 * 1.5 seconds after the finger lifts. Both methods post a fullscreen event with true or false so
 * other code can react.
 */
package com.teltezo.web.webcore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.utils.ScreenUtils;
import app.util.LogUtil;
import app.config.AppSettings;

import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class CustomViewController {

    /**
     * Value of AppSettings.isBrightnessEnabled saved on show and written back on hide.
     */
    public boolean savedKeepScreenOn = false;
    /**
     * Window screenBrightness saved on show and put back on hide; it stays -1.0f until a view is
     * shown.
     */
    public float savedBrightness = -1.0f;
    public Activity activity;
    public View customView;
    public FullscreenHolder fullscreenHolder;
    /**
     * Held as Object and called through reflection, so any callback with a public no-argument
     * onCustomViewHidden method works.
     */
    public Object customViewCallback;
    /**
     * The page view made GONE while the custom view shows, and made visible again on hide.
     */
    public View hiddenContentView;

    public CustomViewController(Activity activity) {
        this.activity = activity;
    }

    public void showCustomView(View contentView, View customView, Object customViewCallback) {
        try {
            // Only one custom view at a time: a second request is declined by telling its own
            // callback the view is hidden, leaving the current one in place.
            if (this.customView != null) {
                try {
                    customViewCallback.getClass().getMethod("onCustomViewHidden").invoke(customViewCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            hiddenContentView = contentView;
            // Remember the setting before forcing it on so hide can restore it.
            savedKeepScreenOn = AppSettings.isBrightnessEnabled();
            AppSettings.setBrightness(true);

            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            fullscreenHolder = new FullscreenHolder(activity);
            FrameLayout.LayoutParams feedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The holder fills the whole decor view, covering the activity's content.
            rootView.addView(fullscreenHolder, feedParams);
            fullscreenHolder.addVideoView(customView);
            // Stored only after the holder is attached, so an exception above leaves customView
            // null and a later show is not declined.
            this.customView = customView;
            this.customViewCallback = customViewCallback;
            activity.invalidateOptionsMenu();
            contentView.setVisibility(View.GONE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            EventUtil.post(EEventConstants.EVT_PAGE_VIDEO_FULL_SCREEN, true);
            // Read after fullscreen is set and before any drag gesture can change it, so this is
            // the brightness that hide returns to.
            savedBrightness = activity.getWindow().getAttributes().screenBrightness;
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
    }

    public void hideCustomView() {
        try {
            // Runs before the null check, so the saved setting is restored even when no custom
            // view is showing.
            AppSettings.setBrightness(savedKeepScreenOn);
            if (customView == null) return;
            if (hiddenContentView != null) {
                hiddenContentView.setVisibility(View.VISIBLE);
                hiddenContentView = null;
            }
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(fullscreenHolder);
            fullscreenHolder = null;
            customView = null;
            activity.invalidateOptionsMenu();
            // An exception from this reflective call or any later step skips the remaining restore
            // steps, since one catch covers the whole method.
            customViewCallback.getClass().getMethod("onCustomViewHidden").invoke(customViewCallback);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            EventUtil.post(EEventConstants.EVT_PAGE_VIDEO_FULL_SCREEN, false);
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Undoes any brightness set by drag gestures.
            params.screenBrightness = savedBrightness;
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
    }

    /**
     * Fullscreen overlay inflated from the video controller layout: the custom view goes in the
     * full container, and a controller panel with title, icon and progress bar shows gesture
     * hints.
     */
    public class FullscreenHolder extends FrameLayout implements GestureDetector.OnGestureListener {
        public TextView titleView;
        public ImageView iconView;
        public ProgressBar seekBar;
        /**
         * Negative means not yet known; onDown seeds it with half of maxBrightness, 127.
         */
        public int initialBrightness = -1;
        public int maxVolume;
        public float initialVolume;
        public int maxBrightness;
        /**
         * Set to -1 by onDown; the first scroll of a gesture picks a kind, using the codes listed
         * in onScroll.
         */
        public int gestureType;
        /**
         * Touch margins in pixels, 0 and 50dp; onScroll ignores drags that start inside them.
         */
        public int horizontalEdge;
        public int verticalEdge;
        public FrameLayout fullscreenContainer;
        public LinearLayout controllerLayout;
        public GestureDetector gestureDetector;
        public AudioManager audioManager;

        public FullscreenHolder(Context context) {
            super(context);
            inflate(context, R.layout.layout_web_video_controller, this);
            fullscreenContainer = findViewById(R.id.fl_web_video_full_container);
            controllerLayout = findViewById(R.id.ll_web_view_full_controller);
            titleView = findViewById(R.id.system_ui_title);
            iconView = findViewById(R.id.system_ui_image);
            seekBar = findViewById(R.id.system_ui_seek_bar);
            gestureDetector = new GestureDetector(context, this);
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Brightness is worked on a 0..255 scale and turned into a 0..1 window fraction.
            maxBrightness = 255;
            horizontalEdge = ScreenUtils.dp2px(0.0f);
            verticalEdge = ScreenUtils.dp2px(50.0f);
        }

        public void addVideoView(View view) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            fullscreenContainer.addView(view, layoutParams);
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Cancel a pending hide of the hint panel; those runnables are posted with
            // controllerLayout as their token.
            if (controllerLayout != null)
                controllerLayout.getHandler().removeCallbacksAndMessages(controllerLayout);
            gestureType = -1;
            // Start volume for this gesture; onScroll adds each drag step to it.
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            try {
                if (initialBrightness < 0) {
                    initialBrightness = (int) (maxBrightness * 0.5f);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // dispatchTouchEvent ignores the detector's result, so returning false does not stop
            // later scroll events.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int width = getWidth();
            int height = getHeight();
            // In landscape the 50dp margin applies at top and bottom; in portrait at left and
            // right.
            int hEdge = width > height ? horizontalEdge : verticalEdge;
            int vEdge = width > height ? verticalEdge : horizontalEdge;
            // Drags whose first touch lies in a margin, or a holder not yet laid out, are ignored.
            if (width <= 0 || height <= 0 || e1.getX() < hEdge || e1.getX() > width - hEdge || e1.getY() < vEdge
                    || e1.getY() > height - vEdge) {
                return false;
            }
            // gesture types: 1 = horizontal, 2 = volume (right half), 3 = brightness (left half)
            if (gestureType < 0) {
                // The kind is fixed once per gesture from the first scroll's overall displacement:
                // mostly sideways is horizontal, otherwise the starting half of the screen picks
                // brightness or volume.
                float x = e2.getX() - e1.getX();
                float y = e2.getY() - e1.getY();
                float absX = Math.abs(x);
                float absY = Math.abs(y);
                if (absX >= absY) gestureType = 1;
                else if (e1.getX() <= width / 2) gestureType = 3;
                else gestureType = 2;
            }
            switch (gestureType) {
                case 2:
                    // distanceY is the last Y minus the new Y, so moving up raises volume, and a
                    // full-height drag spans the whole range; e.g. height 1000, max 15, start 7,
                    // distanceY 100 gives 1.5 + 7 = 8.5, set as 9.
                    float vol = distanceY / height * maxVolume + initialVolume;
                    if (vol <= 0) vol = 0;
                    if (vol >= maxVolume) vol = maxVolume;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(vol), 0);
                    showHint(maxVolume, Math.round(vol));
                    // Keep the unrounded value so small moves add up across scroll events.
                    initialVolume = vol;
                    break;
                case 3:
                    try {
                        // Same scaling on 0..255 but truncated to int each event; e.g. height
                        // 1000, distanceY 2, start 127 gives 127.51, stored as 127, so a move
                        // under one unit leaves it unchanged.
                        int brightness = (int) (distanceY / height * maxBrightness + initialBrightness);
                        if (brightness <= 0) brightness = 0;
                        if (brightness >= maxBrightness) brightness = maxBrightness;
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        // E.g. 127 / 255 is about half of full window brightness.
                        params.screenBrightness = (float) brightness / maxBrightness;
                        window.setAttributes(params);
                        showHint(maxBrightness, brightness);
                        initialBrightness = brightness;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sideways drags are recognised but change nothing.
                case 1:

                    break;
                default:
            }
            return false;
        }

        public void showHint(int max, int progress) {
            // Other gesture kinds keep the previous title and icon.
            if (gestureType == 3) {
                titleView.setText(R.string.video_brightness);
                iconView.setImageResource(R.drawable.video_ic_brightness_hint);
            } else if (gestureType == 2) {
                titleView.setText(R.string.video_volume);
                iconView.setImageResource(R.drawable.video_ic_sound_hint);
            }
            seekBar.setMax(max);
            seekBar.setProgress(progress);
            controllerLayout.setVisibility(VISIBLE);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Gestures are handled only over a MixedWebView whose URL contains youtube.com, or
            // when the hidden view is not a MixedWebView; otherwise touches pass straight through.
            View view = hiddenContentView;
            if (view instanceof MixedWebView) {
                String url = ((MixedWebView) view).getUrl();
                if (TextUtils.isEmpty(url) || !url.contains("youtube.com"))
                    return super.dispatchTouchEvent(ev);
            }
            gestureDetector.onTouchEvent(ev);

            // When the finger lifts, schedule the hint panel to hide after 1500 ms, tokened by
            // controllerLayout so the next onDown can cancel it.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (controllerLayout.getVisibility() == VISIBLE) {
                    controllerLayout.getHandler().postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            View itemView = controllerLayout;
                            boolean isLive = true;
                            // Skip the update if the view's activity is finishing.
                            if (itemView == null || itemView.getContext() == null || ((Activity) itemView.getContext()).isFinishing())
                                isLive = false;
                            if (isLive) controllerLayout.setVisibility(GONE);
                        }
                    }, controllerLayout, SystemClock.uptimeMillis() + 1500);
                }
            }
            // Touches always reach the children too, so the video keeps receiving them.
            return super.dispatchTouchEvent(ev);
        }
    }


}
