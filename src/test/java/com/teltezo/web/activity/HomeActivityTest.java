/*
 * Exercises HomeActivity under Robolectric: the consent dialog chosen by country, the
 * remote-config update notice, the rating hand-off to DownloadActivity, the main buttons with
 * their permission round trip, and the exit dialog with one promotion. Every activity is built
 * through controller, which records it in started so that tearDown can pause, stop and destroy it.
 * RemoteConfigManager.instance is cleared before and after each test so that no config instance
 * carries over. Dialogs are found under the activity's class name as tag, and clicks idle the main
 * looper so posted reactions run before assertions.
 */
package com.teltezo.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.config.RemoteConfigManager;
import app.market.AdxItem;
import app.market.AdxRegistry;
import common.util.PrefUtils;

import com.belbefen.adx.AdxBanner;
import com.teltezo.web.Device;
import com.teltezo.web.activity.chat.DirectChatActivity;
import com.teltezo.web.activity.settings.SettingsActivity;
import com.teltezo.web.activity.status.StatusActivity;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.ClickColorSpan;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.dialog.ExitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers for every activity a test builds, torn down in order once the test ends.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Device.setUp();
        // The SIM country is the US, so with no stored country the consent dialog is not expected;
        // the first assertion of the consent test relies on this.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        RemoteConfigManager.instance = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        RemoteConfigManager.instance = null;
    }

    @Test
    public void consentDialogInTheEuLinksThePolicyAndAgreeIsRemembered() {
        // With the US SIM country and no stored override, no consent dialog shows.
        assertNull(dialog(start(HomeActivity.class, null)));

        // A stored country of DE wins over the SIM country and brings the dialog up.
        PrefUtils.put("country_custom_key", "DE");
        HomeActivity home = start(HomeActivity.class, null);
        CustomDialog consent = dialog(home);
        TextView text = consent.getContentView().findViewById(R.id.tv_dialog_content_privacy);
        Spanned spanned = (Spanned) text.getText();
        // Exactly one clickable span must cover the policy link text, and clicking it opens
        // PrivacyPolicyDetailActivity.
        ClickColorSpan[] links = spanned.getSpans(0, spanned.length(), ClickColorSpan.class);
        assertEquals(1, links.length);
        assertEquals(home.getString(R.string.dialog_guide_privacy_policy_link_text), spanned
                .subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        assertNextStarted(PrivacyPolicyDetailActivity.class);

        // Agreeing dismisses the dialog and stores false under privacy_policy_dialog, so a fresh
        // HomeActivity shows nothing.
        click(consent.getContentView().findViewById(R.id.tv_dialog_confirm));
        assertNull(dialog(home));
        assertFalse(PrefUtils.getBoolean("privacy_policy_dialog", true));
        assertNull(dialog(start(HomeActivity.class, null)));
    }

    @Test
    public void updateNoticeShowsAfterTwoSecondsUntilAnsweredAndOpensTheStore() throws Exception {
        // The config names another package, a message and close allowed. The notice must be absent
        // after settle 1500 and present after 500 more.
        Device.remoteConfig("{\"upgrade_new_app\": {\"package\": \"com.example.newapp\","
                + " \"message\": \"Try our new app\", \"close\": true}}");
        HomeActivity home = start(HomeActivity.class, null);
        Device.settle(1500);
        assertNull(dialog(home));
        Device.settle(500);
        CustomDialog notice = dialog(home);
        assertEquals("Try our new app", ((TextView) notice.customView
                .findViewById(R.id.tv_dialog_message)).getText().toString());
        // The close icon finishes Home and records new_app_close_<package>; after that, a new
        // start shows no notice even after 2500.
        click(notice.customView.findViewById(R.id.iv_close));
        assertTrue(home.isFinishing());
        assertTrue(PrefUtils.getBoolean("new_app_close_com.example.newapp"));

        home = start(HomeActivity.class, null);
        Device.settle(2500);
        assertNull(dialog(home));

        // Removing the record brings the notice back. Confirming then opens that package's store
        // page, records the answer as well, and leaves Home open.
        PrefUtils.remove("new_app_close_com.example.newapp");
        home = start(HomeActivity.class, null);
        Device.settle(2500);
        click(dialog(home).getContentView().findViewById(R.id.tv_dialog_confirm));
        assertEquals("market://details?id=com.example.newapp", assertNextStarted(null).getDataString());
        assertTrue(PrefUtils.getBoolean("new_app_close_com.example.newapp"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void forcedUpdateNoticeShowsAgainAfterItWasAnswered() throws Exception {
        // force: true shows the notice again even though the answer is already recorded.
        PrefUtils.put("new_app_close_com.example.newapp", true);
        Device.remoteConfig("{\"upgrade_new_app\": {\"package\": \"com.example.newapp\", \"force\": true}}");
        HomeActivity home = start(HomeActivity.class, null);
        Device.settle(2500);
        assertTrue(dialog(home).isVisible());
    }

    @Test
    public void ratingPromptIsPostedOnEventAndWebUseUntilFiveStarsAreGiven() {
        // After event 9005, nothing is started by 2800, but DownloadActivity with rate=true is
        // started by 3000.
        ActivityController<HomeActivity> controller = controller(HomeActivity.class, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        EventUtil.post(9005);
        Device.settle(2800);
        assertNull(shadowOf(app).getNextStartedActivity());
        Device.settle(200);
        assertTrue(assertNextStarted(DownloadActivity.class).getBooleanExtra("rate", false));

        // A whats_web_time of 2 makes the next resume start the same hand-off without any event;
        // pause().resume() runs onResume again.
        PrefUtils.put("whats_web_time", 2);
        controller.pause().resume();
        Device.settle(0);
        Intent rate = assertNextStarted(DownloadActivity.class);

        // Starting the handed-over intent shows the star dialog in DownloadActivity within 600.
        DownloadActivity download = start(DownloadActivity.class, rate);
        Device.settle(600);
        assertNotNull(dialog(download).getContentView().findViewById(R.id.iv_star_5));

        // Once has_5_star is set, resuming starts nothing, even though whats_web_time is still 2.
        PrefUtils.put("has_5_star", true);
        controller.pause().resume();
        Device.settle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainButtonsOpenTheirScreensAndStorageScreensWaitForThePermission() {
        // Settings and direct chat open at once, with no permission step.
        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.ll_settings));
        assertNextStarted(SettingsActivity.class);
        click(home.findViewById(R.id.cl_direct_chat));
        assertNextStarted(DirectChatActivity.class);

        // Status first asks for permission: a denial starts nothing, and a grant after a second
        // click starts StatusActivity.
        click(home.findViewById(R.id.cl_status));
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(app).getNextStartedActivity());
        click(home.findViewById(R.id.cl_status));
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        assertNextStarted(StatusActivity.class);
        // Granted once, the web screen opens at once.
        click(home.findViewById(R.id.cl_whatsapp_web));
        assertNextStarted(WebActivity.class);

        // Share starts a chooser that wraps a text intent carrying this app's store link.
        click(home.findViewById(R.id.ll_home_share));
        Intent chooser = assertNextStarted(null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate us opens the market URI for this package.
        click(home.findViewById(R.id.ll_home_rate_us));
        assertEquals("market://details?id=" + app.getPackageName(), assertNextStarted(null).getDataString());
    }

    @Test
    public void backShowsExitDialogWithOnePromotionAndSharedTextIsHandled() {
        ActivityController<HomeActivity> controller = controller(HomeActivity.class, null);
        HomeActivity home = controller.get();
        // The promotion registry must list neither of these two packages.
        for (AdxItem item : AdxRegistry.items) {
            assertFalse(item.packageName.equals("com.starmakerinteractive.starmaker.downloader")
                    || item.packageName.equals("smule.downloader.sing.downloader.forsmule"));
        }

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Other text is put on the clipboard first, so the check below shows the shared text
        // replaced it.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "copied earlier"));
        // A text/plain SEND delivered to the running activity puts its EXTRA_TEXT on the
        // clipboard.
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "shared text"));
        assertEquals("shared text", clipboard.getText().toString());

        // Back shows ExitDialog with exactly one banner. The banner promotes a package other than
        // this app and is titled with the item's string resource; tv_exit then finishes Home.
        home.onBackPressed();
        Device.settle(0);
        ExitDialog exit = (ExitDialog) home.getSupportFragmentManager().findFragmentByTag("ExitDialog");
        FrameLayout ads = exit.fl_ad_container;
        assertEquals(1, ads.getChildCount());
        AdxBanner banner = (AdxBanner) ads.getChildAt(0);
        assertFalse(app.getPackageName().equals(banner.item.packageName));
        assertEquals(home.getString(banner.item.title), banner.titleView.getText().toString());
        click(exit.getView().findViewById(R.id.tv_exit));
        assertTrue(home.isFinishing());
    }

    /**
     * Builds and fully sets up the activity, records it for tearDown, and settles once so that
     * work posted during startup has run before the caller looks.
     */
    private <T extends FragmentActivity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        Device.settle(0);
        return controller;
    }

    /**
     * For callers that need only the activity; it is still torn down after the test.
     */
    private <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /**
     * These screens add their dialog under their own class name as tag; null means none is
     * showing.
     */
    private static CustomDialog dialog(FragmentActivity activity) {
        return (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getClass().getName());
    }

    /**
     * Fails when the view has no click listener, since performClick then returns false. It idles
     * the main looper so posted reactions have run before the caller checks.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's permission screen answers for every permission asked. */
    private void answerPermission(HomeActivity home, int result) {
        // The permission request shows up as a started activity carrying the REQUEST_PERMISSIONS
        // action and the asked names.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow app first makes later permission checks pass, so a second
            // click after a grant goes straight through.
            shadowOf(app).grantPermissions(names);
        }
        // One result per asked name, all set to the same answer.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Delivered as an activity result on the request intent, the way the platform returns a
        // permission answer.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null skips the component check for implicit intents such as the chooser or a market URI.
     * When a screen is given and nothing was started, next.getComponent throws a
     * NullPointerException.
     */
    private Intent assertNextStarted(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (screen != null) {
            assertEquals(screen.getName(), next.getComponent().getClassName());
        }
        return next;
    }
}
