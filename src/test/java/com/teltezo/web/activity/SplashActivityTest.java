/*
 * Starts SplashActivity under Robolectric, lets it run for 4000, and checks that it finishes into
 * HomeActivity. It then follows the preferences the splash leaves behind: app_first_open_time,
 * written once and kept, and ad_splash_show_time_ext, a JSON record read with fastjson for its
 * timeStamp and num fields. tearDown clears RemoteConfigManager.instance so the config one test
 * sets does not reach the next.
 */
package com.teltezo.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import app.config.RemoteConfigManager;
import common.util.PrefUtils;

import com.alibaba.fastjson.JSON;

import com.teltezo.web.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    @After
    public void tearDown() {
        RemoteConfigManager.instance = null;
    }

    @Test
    public void splashOpensHomeWithItsLayoutBound() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.settle(4000);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Replays the intent the splash started into HomeActivity, to check that tv_logo is bound
        // and shows app_name.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.tv_logo);
        assertEquals(home.getString(com.teltezo.web.whatsweb.whatscan.whatsapp.R.string.app_name),
                home.tv_logo.getText().toString());
    }

    @Test
    public void firstOpenTimeIsKeptAndSplashAdRecordCountsWithinTenMinutes() throws Exception {
        // Turns the splash ad on so that the show record gets written.
        Device.remoteConfig("{\"splash_ad_switch\": true}");
        SharedPreferences prefs = PrefUtils.getPreferences();

        // First start: no record, so the ad counts as shown once; Home still follows.
        assertEquals(HomeActivity.class.getName(), startSplash().getComponent().getClassName());
        // -1 as the default makes an unset value fail the check below.
        long firstOpen = prefs.getLong("app_first_open_time", -1);
        assertTrue(firstOpen > 0);
        // The first timestamp is kept to show that the second start leaves it unchanged.
        long stamp = JSON.parseObject(prefs.getString("ad_splash_show_time_ext", "")).getLongValue("timeStamp");
        assertEquals(1, record(prefs));

        // Second start within ten minutes: the count reached 1, no ad, the record stays.
        assertEquals(HomeActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals(firstOpen, prefs.getLong("app_first_open_time", -1));
        assertEquals(1, record(prefs));
        assertEquals(stamp, JSON.parseObject(prefs.getString("ad_splash_show_time_ext", "")).getLongValue("timeStamp"));

        // A record older than ten minutes is dropped and counting starts again.
        prefs.edit().putString("ad_splash_show_time_ext", "{\"timeStamp\":1000,\"num\":5}").commit();
        // The stored count of 5 is replaced: after this start num is back to 1.
        startSplash();
        assertEquals(1, record(prefs));
    }

    /**
     * Builds a fresh splash each time, waits 4000 for it to finish, and returns the intent it
     * started.
     */
    private static Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.settle(4000);
        assertTrue(splash.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the count from the record's num field; the record must already exist.
     */
    private static int record(SharedPreferences prefs) {
        return JSON.parseObject(prefs.getString("ad_splash_show_time_ext", "")).getIntValue("num");
    }
}
