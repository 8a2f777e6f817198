/*
 * Checks two application-wide behaviours under Robolectric. A language stored in preferences
 * survives a system locale change. A screen that is stopped and then resumed is counted as an open
 * from recents, while a screen that is only recreated is not. The second test reads analytics
 * events from the FirebaseAnalytics log tag.
 */
package com.teltezo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.teltezo.web.activity.settings.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import common.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /**
     * Counts the log lines whose text is exactly the open-from-recents event.
     */
    private static int opensFromRecent() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals("event app_open_from_recent")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void systemLocaleChangeKeepsTheChosenLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored choice is German while the system switches to French.
        PrefUtils.put("language_name", "Deutsch");
        RuntimeEnvironment.setQualifiers("fr");
        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The app is expected to re-apply the stored language once the broadcast has been handled
        // on the main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void goingToTheBackgroundAndReturningIsTracked() {
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        assertEquals(0, opensFromRecent());
        // Turning the phone recreates the screen; the app never leaves the foreground.
        screen.recreate();
        assertEquals(0, opensFromRecent());

        // Stopping the only activity puts the app in the background.
        screen.pause().stop();
        assertFalse(AppApplication.isForeground);

        screen.restart().resume();
        assertTrue(AppApplication.isForeground);
        // Exactly one open is counted, for the restart, not for the earlier recreate.
        assertEquals(1, opensFromRecent());
    }
}
