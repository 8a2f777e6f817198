/*
 * Shows a splash screen, records the first launch time, then opens HomeActivity after a fixed
 * delay and finishes itself. A post on the decor view after 500 ms reads the remote flag
 * splash_ad_switch. When the flag is on, a JSON record stored under ad_splash_show_time_ext
 * (timeStamp, num) is removed once it is ten minutes old, and what remains picks one of two
 * routes. Every route reaches Home 3000 ms later, and each delayed step first checks that the
 * activity is still alive.
 */
package com.teltezo.web.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import common.util.PrefUtils;
import app.util.LogUtil;
import app.common.utils.ScreenUtils;

import app.web.listener.MemoryCheckTask;
import app.config.RemoteConfigManager;
import app.paths.DisplayKind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltezo.web.AppApplication;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class SplashActivity extends FragmentActivity {

    public CountDownTimer countDownTimer = null;

    public void initSplashView() {
        setContentView(R.layout.activity_splash);
        LinearLayout ll_content_container = findViewById(R.id.ll_content_container);

        LinearLayout ll_logo = findViewById(R.id.ll_logo);
        TextView tv_logo = findViewById(R.id.tv_logo);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The memory check runs on the application's shared executor, so onCreate does not wait
        // for it.
        MemoryCheckTask task = new MemoryCheckTask(this);
        AppApplication.executor.execute(task);

        // -1 is the "never stored" default, so the time is written only on the first launch and
        // keeps the earliest open time afterwards.
        long firstOpenTime = PrefUtils.getPreferences().getLong("app_first_open_time", -1);
        if (firstOpenTime < 0) {
            PrefUtils.put("app_first_open_time", System.currentTimeMillis());
        }

        initSplashView();

        ScreenUtils.setStatusBar(this, Color.TRANSPARENT);
        RemoteConfigManager.getInstance();
        // All routing waits 500 ms; the alive check drops the work if the activity was finished or
        // destroyed in the meantime.
        getWindow().getDecorView().postDelayed(() -> {
            if (!ScreenUtils.isActivityAlive(SplashActivity.this)) {
                return;
            }

            if (RemoteConfigManager.getInstance().getBoolean("splash_ad_switch")) {
                AnalyticsUtil.logEvent("splash_ad", "ad_request");
                boolean needClear = false;
                // showTime stays 0 when there is no record or reading it throws, so such a record
                // counts as older than ten minutes and is removed below.
                long showTime = 0L;
                try {
                    String showTimeExt = PrefUtils.getString("ad_splash_show_time" + "_ext");
                    if (!TextUtils.isEmpty(showTimeExt)) {
                        JSONObject jsonObject = JSON.parseObject(showTimeExt);
                        showTime = jsonObject.getLong("timeStamp");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ten minutes is 600,000 ms; a record stamped 11 minutes ago gives 660,000 and is
                // cleared. Clearing here also removes any record that failed to parse above, which
                // the unguarded parse further down depends on.
                if (System.currentTimeMillis() - showTime > 10 * 60 * 1000) {
                    needClear = true;
                }
                if (needClear) {
                    PrefUtils.remove("ad_splash_show_time" + "_ext");
                }

                // Decide from the cached request record whether the splash ad is skipped
                boolean show = false;
                // With NUM and a limit of 1, any surviving record whose num is at least 1 sets
                // show to true.
                DisplayKind displayKind = DisplayKind.NUM;
                Long displayCondition = 1L;
                try {
                    String showTimeStrLocal = PrefUtils.getString("ad_splash_show_time" + "_ext");
                    if (!TextUtils.isEmpty(showTimeStrLocal)) {
                        JSONObject jsonObject = JSON.parseObject(showTimeStrLocal);
                        long lastShowTime = jsonObject.getLong("timeStamp");
                        int showNum = jsonObject.getIntValue("num");
                        if (displayKind == DisplayKind.TIME) {
                            if (System.currentTimeMillis() - lastShowTime < displayCondition) {
                                show = true;
                            }
                        } else if (displayKind == DisplayKind.NUM) {
                            if (showNum >= displayCondition) {
                                show = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no usable record, a fresh one is written with the current time and num one
                // above the stored count, or 1 when none is stored. Example: the first launch
                // stores num 1, and a second launch within ten minutes finds num 1 and takes the
                // else branch instead.
                if (!show) {
                    String showTimeStr = PrefUtils.getString("ad_splash_show_time" + "_ext");
                    int showNum = 1;
                    if (!TextUtils.isEmpty(showTimeStr)) {
                        JSONObject jsonObject = JSON.parseObject(showTimeStr);
                        if (jsonObject != null) {
                            showNum = jsonObject.getIntValue("num") + 1;
                        }
                    }
                    JSONObject object = new JSONObject();
                    object.put("value", "");
                    object.put("timeStamp", System.currentTimeMillis());
                    object.put("num", showNum);
                    String value = JSON.toJSONString(object);
                    PrefUtils.put("ad_splash_show_time" + "_ext", value);
                    LogUtil.log("saveCache %s value === %s", "ad_splash_show_time", value);
                    // This build has no splash ad to show: Home follows as it would after the ad.
                    getWindow().getDecorView().postDelayed(this::openHome, 3000);
                } else {
                    AnalyticsUtil.logEvent("splash_ad", "ad_request_none");
                    getWindow().getDecorView().postDelayed(() -> {
                        if (!ScreenUtils.isActivityAlive(SplashActivity.this)) {
                            return;
                        }
                        // go to activity
                        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, android.R.anim.fade_out);
                    }, 3000);
                }
            } else {
                // With the remote switch off, no record is read or written and Home opens on the
                // same 3000 ms delay.
                getWindow().getDecorView().postDelayed(() -> {
                    if (!ScreenUtils.isActivityAlive(SplashActivity.this)) {
                        return;
                    }
                    // go to activity
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, android.R.anim.fade_out);
                }, 3000);
            }
        }, 500);
    }

    /**
     * Finishing keeps back from returning to the splash; Home gets no enter animation while the
     * splash fades out. Does nothing once the activity is no longer alive.
     */
    public void openHome() {
        if (ScreenUtils.isActivityAlive(this)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending countdown callbacks from running against a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
