package com.teltezo.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltezo.web.Device;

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

    @Test
    public void splashOpensHomeWithItsLayoutBound() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.settle(4000);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.tv_logo);
        assertEquals(home.getString(com.teltezo.web.whatsweb.whatscan.whatsapp.R.string.app_name),
                home.tv_logo.getText().toString());
    }
}
