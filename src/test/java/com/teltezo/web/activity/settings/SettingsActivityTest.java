/*
 * Robolectric tests of the settings screen. They cover the version row, night mode after resume,
 * the list of other apps, and the rows that start share, rate, mail and store-search activities. A
 * second test covers a log-in row that follows a stored flag. Started activities are read back
 * from the shadow application one at a time, each tap runs the main looper, and the flag is only
 * re-read once the posted event arrives.
 */
package com.teltezo.web.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import com.belbefen.adx.AdxBanner;
import com.teltezo.web.activity.WebActivity;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import app.market.AdxItem;
import app.market.AdxRegistry;
import common.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The shadow of the running application is kept so every test can read started activities and
     * switch activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /** A row tap; the main looper then runs, as between two real taps. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsOpenTheirTargets() {
        // The package info is changed before the screen is built, so the about row must show
        // versionName and versionCode joined by a dot: 2.3 and 41 give 2.3.41.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.3";
        info.versionCode = 41;
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = screen.get();
        assertEquals("2.3.41", activity.siv_about.tv_item_desc_settings_fragment.getText().toString());

        // The mask keeps only the night bits of uiMode.
        int night = Configuration.UI_MODE_NIGHT_MASK;
        assertEquals(Configuration.UI_MODE_NIGHT_NO, activity.getResources().getConfiguration().uiMode & night);
        // Night mode switched on elsewhere shows when the screen comes back.
        PrefUtils.put("settings_night_mode", true);
        // The preference changes while the screen is shown, and a pause followed by a resume must
        // switch the configuration to night.
        screen.pause().resume();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.getResources().getConfiguration().uiMode & night);

        // Counts the registry entries whose package differs from this app, and the list must hold
        // exactly that many banners, so the app never lists itself.
        int others = 0;
        for (AdxItem item : AdxRegistry.items) {
            if (!item.packageName.equals(app.getPackageName())) {
                others++;
            }
        }
        assertEquals(others, activity.adx_listview.getChildCount());
        AdxBanner first = (AdxBanner) activity.adx_listview.getChildAt(0);
        // The first banner's title comes from its item's string resource, and its icon is loaded.
        assertEquals(activity.getString(first.item.title), first.titleView.getText().toString());
        assertNotNull(first.iconView.getDrawable());

        // The shared text must be the store details address for this app's own package.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        tap(activity.findViewById(R.id.siv_share));
        Intent chooser = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        tap(activity.findViewById(R.id.siv_rate_us));
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowApp.getNextStartedActivity().getDataString());
        // Opening the store page to rate also sets the has_5_star flag.
        assertTrue(PrefUtils.getBoolean("has_5_star"));

        tap(activity.findViewById(R.id.siv_feedback));
        // Feedback opens a chooser whose inner intent is a SENDTO mail with one fixed recipient
        // and a body that starts with the app name.
        Intent mail = shadowApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));

        tap(activity.findViewById(R.id.siv_more_apps));
        assertTrue(shadowApp.getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        // No store app on the device: the tap starts nothing and the screen stays.
        shadowApp.checkActivities(true);
        tap(activity.findViewById(R.id.siv_more_apps));
        assertNull(shadowApp.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logInRowFollowsTheStoredFlag() {
        // With no flag stored, the row offers log in and opens WebActivity.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String logIn = activity.getString(R.string.setting_log_in_instagram);
        String logOut = activity.getString(R.string.setting_log_out_instagram);
        assertEquals(logIn, activity.siv_exit.tv_setting_title.getText().toString());
        tap(activity.siv_exit);
        assertEquals(WebActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());

        PrefUtils.put("instagram_login_success", true);
        // Setting the flag alone does not change the row; the screen re-reads it only when the
        // posted event arrives.
        EventUtil.post(9002);
        assertEquals(logOut, activity.siv_exit.tv_setting_title.getText().toString());

        // A cookie is set so that logging out can be checked to remove it.
        CookieManager.getInstance().setCookie("https://web.example", "session=1");
        tap(activity.siv_exit);
        // While logged in, the tap opens a confirm dialog instead of an activity. Confirming
        // clears the flag, restores the log-in title and removes the cookie.
        assertNull(shadowApp.getNextStartedActivity());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(PrefUtils.getBoolean("instagram_login_success"));
        assertEquals(logIn, activity.siv_exit.tv_setting_title.getText().toString());
        assertNull(CookieManager.getInstance().getCookie("https://web.example"));
    }
}
