package com.teltezo.web.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultipleInstallBroadcastReceiverTest {

    /**
     * Scans every log entry under the tag and matches the whole message.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void installReferrerBecomesTheSourceProperty() {
        Application app = RuntimeEnvironment.getApplication();
        String action = "com.android.vending.INSTALL_REFERRER";
        app.sendBroadcast(new Intent(action).putExtra("referrer", "utm_source=friend"));
        // Idling the main looper delivers the broadcast before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("user property source=utm_source=friend"));

        // Without the referrer extra the property is still set, and its value is logged as null.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("user property source=null"));
    }
}
