/*
 * Reads the "referrer" string extra from a received broadcast, records it as the Firebase
 * Analytics user property "source" and logs it. A null intent is ignored. Any exception from
 * reading or recording is caught and logged, so the receiver does not crash.
 */
package com.teltezo.web.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltezo.web.AppApplication;

public class MultipleInstallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String referrer = intent.getStringExtra("referrer");
                FirebaseAnalytics.getInstance(AppApplication.getAppContext()).setUserProperty("source", referrer);
                LogUtil.log("referrer====" + referrer);
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }

    }
}
