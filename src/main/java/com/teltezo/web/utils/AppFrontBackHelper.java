package com.teltezo.web.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import common.util.PrefUtils;

import com.teltezo.web.activity.HomeActivity;

/**
 * Tracks foreground and background changes by counting started minus stopped activities.
 */
public class AppFrontBackHelper {

    public OnAppStatusListener listener;

    /**
     * Only one listener is kept; calling register again replaces the earlier one.
     */
    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of activities started and not yet stopped; it reaches 0 when the app goes to the
        // background.
        public int startedCount = 0;
        // Set to 1 once an activity stops other than for recreation, so onFront fires only on a
        // real return and not on the first launch or after a rotation.
        public int stopped = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity != null) {
                if (activity instanceof HomeActivity) {
                    // Creating HomeActivity counts as a fresh start, so the next start event is
                    // not reported as a return.
                    stopped = 0;
                    PrefUtils.put("start_app", System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // The change from 0 to 1 started activity means the app came back to the foreground.
            if (startedCount == 1) {
                //回到前台
                if (listener != null && 0 != stopped) {
                    listener.onFront();
                }
            }
            // Cleared on every start, so a stop followed by a start within the app does not count
            // as a return.
            stopped = 0;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // No started activity is left, so the app is now in the background; an activity
            // stopped to be recreated for a configuration change (rotation) does not count.
            if (startedCount == 0 && !activity.isChangingConfigurations()) {
                //退到后台
                if (listener != null) {
                    listener.onBack();
                }
            }
            stopped = activity.isChangingConfigurations() ? 0 : 1;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
