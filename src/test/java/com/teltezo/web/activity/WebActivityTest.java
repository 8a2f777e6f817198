/*
 * Drives WebActivity under Robolectric with a shadowed TWebView. The tests play the page's part by
 * calling the WebViewClient, WebChromeClient, download listener and the bridge registered as
 * phoenix directly. Each activity opened through open is kept in opened and torn down after the
 * test. Helpers reproduce a page load, spaced taps, the newest CustomDialog, the custom toast text
 * and the permission answer returned as an activity result. Small subclasses of PermissionRequest,
 * CustomViewCallback, FileChooserParams and HttpAuthHandler record what the activity does with
 * them.
 */
package com.teltezo.web.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.AppSettings;
import common.util.PrefUtils;
import com.teltezo.web.Device;
import com.teltezo.web.activity.download.FileManagerActivity;
import com.teltezo.web.webcore.TWebView;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.dialog.FileRenameDialog;
import web.bridge.WebJsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The URL every open loads at once, also used as the origin of Request.
     */
    private static final String PAGE = "https://web.whatsapp.com/";
    /**
     * Extras in which the platform's permission request intent carries the asked names and, in the
     * answer, their results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Controllers of all activities opened in a test, paused, stopped and destroyed in tearDown.
     */
    private final List<ActivityController<WebActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Device.setUp();
    }

    @After
    public void tearDown() {
        for (ActivityController<WebActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private WebActivity open() {
        // Builds without an intent and runs the full lifecycle up to resumed, so PAGE is already
        // loading when open returns.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    private static TWebView page(WebActivity act) {
        // Cast to TWebView so tests can reach its jsBridge field as well as the web view shadow.
        return (TWebView) act.webView.webView;
    }

    /** What the web view reports while it loads and finishes the page. */
    private static void pageLoads(TWebView tw, String url) {
        // Calls the clients in the order a real load reports them: started, history update,
        // progress 100, finished. It then settles 1200 before the caller checks progress state.
        WebViewClient client = shadowOf(tw).getWebViewClient();
        client.onPageStarted(tw, url, null);
        client.doUpdateVisitedHistory(tw, url, false);
        shadowOf(tw).getWebChromeClient().onProgressChanged(tw, 100);
        client.onPageFinished(tw, url);
        Device.settle(1200);
    }

    /** A user's tap; taps are apart in time, as the click debouncing expects. */
    private static void tap(View view) {
        // Settling before the click lets time pass since the previous tap.
        Device.settle(0);
        view.performClick();
    }

    private static CustomDialog dialog(WebActivity act) {
        // Settles first so pending fragment transactions are committed, then returns the last
        // CustomDialog in the manager's list, or null if there is none.
        Device.settle(0);
        CustomDialog last = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomDialog) {
                last = (CustomDialog) f;
            }
        }
        return last;
    }

    private static String toast() {
        // Reads the text view inside the toast's custom layout, because these toasts carry their
        // message in a custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast))
                .getText().toString();
    }

    /** The user's answer to the permission screen, handed back by the system. */
    private static void answerPermission(WebActivity act, String expected, boolean grant) {
        // The request is started for result, so it is read from the activity's shadow; only the
        // first asked name is compared with expected.
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(NAMES);
        assertEquals(expected, names[0]);
        if (grant) {
            // Granting in the shadow app before answering makes later permission checks agree with
            // the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
    }

    @Test
    public void openingLoadsThePageWithItsSettingsAndCountsTheVisit() {
        WebActivity act = open();
        TWebView tw = page(act);
        // open loads PAGE with a fixed desktop-style user agent, JavaScript and DOM storage on,
        // and mixed content never allowed; the bridge is registered under phoenix.
        assertEquals(PAGE, shadowOf(tw).getLastLoadedUrl());
        WebSettings settings = tw.getSettings();
        assertEquals("Mozilla/5.0 (Linux; Win64; x64; rv:46.0) Gecko/20100101 Firefox/68.0",
                settings.getUserAgentString());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertSame(tw.jsBridge, shadowOf(tw).getJavascriptInterface("phoenix"));

        // Before the page reports anything, settling 1500 leaves the progress bar at 90.
        Device.settle(1500);
        assertEquals(90, act.pb_progress.progress);
        shadowOf(tw).getWebViewClient().onPageStarted(tw, PAGE, null);
        assertTrue(act.webView.isLoading());
        // After a full load the bar resets to 0, its highlight is hidden, and the downBlobUrl
        // script has been evaluated in the page.
        pageLoads(tw, PAGE);
        assertFalse(act.webView.isLoading());
        assertEquals(100, act.webView.progress);
        assertEquals(0, act.pb_progress.progress);
        assertEquals(View.GONE, act.pb_progress.highlight.getVisibility());
        assertTrue(shadowOf(tw).getLastEvaluatedJavascript().startsWith("function downBlobUrl("));

        // Each open adds one visit to whats_web_time in app_settings: 1 after this open, 2 after
        // the next.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0)
                .getInt("whats_web_time", 0));
        // With do_not_track set, the next open loads with a DNT: 1 header.
        PrefUtils.put("do_not_track", true);
        TWebView again = page(open());
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0)
                .getInt("whats_web_time", 0));
        assertEquals(Collections.singletonMap("DNT", "1"),
                shadowOf(again).getLastAdditionalHttpHeaders());
    }

    @Test
    public void keyboardCheckboxSwitchesThePageMode() {
        WebActivity act = open();
        TWebView tw = page(act);
        // Each click flips the checkbox and sends changeMode with its new checked state: true
        // first, then false.
        act.cb_keyboard.performClick();
        assertEquals("changeMode(true)", shadowOf(tw).getLastEvaluatedJavascript());
        act.cb_keyboard.performClick();
        assertEquals("changeMode(false)", shadowOf(tw).getLastEvaluatedJavascript());
    }

    @Test
    public void toolbarAndMoreMenuDoWhatTheirItemsSay() {
        WebActivity act = open();
        TWebView tw = page(act);
        pageLoads(tw, PAGE);

        // Refresh reloads the page once, and the download icon starts FileManagerActivity.
        tap(act.findViewById(R.id.iv_refresh));
        assertEquals(1, shadowOf(tw).getReloadInvocations());

        tap(act.findViewById(R.id.iv_download));
        assertEquals(FileManagerActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Full screen hides the toolbar and shows the draggable float button; clicking that button
        // restores the toolbar and hides the button.
        tap(act.findViewById(R.id.iv_full_screen));
        View floatButton = act.floatButton.getDragView();
        assertEquals(View.GONE, act.ll_tool_bar.getVisibility());
        assertEquals(View.VISIBLE, floatButton.getVisibility());
        floatButton.performClick();
        assertEquals(View.VISIBLE, act.ll_tool_bar.getVisibility());
        assertEquals(View.GONE, floatButton.getVisibility());

        // Picking dark mode closes the popup and runs toggleDarkMode. The script's JSON-quoted
        // answer "night" puts the activity in night mode, which the next popup shows as checked.
        tap(act.findViewById(R.id.iv_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        tap(more.getContentView().findViewById(R.id.cb_dark_mode));
        assertFalse(more.isShowing());
        assertTrue(shadowOf(tw).getLastEvaluatedJavascript().contains("toggleDarkMode()"));
        shadowOf(tw).getLastEvaluatedJavascriptCallback().onReceiveValue("\"night\"");
        assertTrue(act.nightMode);

        // A cookie is set so that logout can be seen to clear it; confirming logout also clears
        // the cache and finishes the activity.
        CookieManager.getInstance().setCookie(PAGE, "wa_session=1");
        tap(act.findViewById(R.id.iv_more));
        more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((CheckBox) more.getContentView().findViewById(R.id.cb_dark_mode)).isChecked());
        tap(more.getContentView().findViewById(R.id.cb_logout));
        CustomDialog logout = dialog(act);
        assertEquals(act.getString(R.string.logout_tips), logout.titleView.getText().toString());
        logout.positiveButton.performClick();
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        assertTrue(shadowOf(tw).wasClearCacheCalled());
        assertTrue(act.isFinishing());
    }

    @Test
    public void pageDownloadsAreSavedByTypeUnderTheDownloadFolder() throws Exception {
        WebActivity act = open();
        TWebView tw = page(act);
        WebJsBridge bridge = (WebJsBridge) shadowOf(tw).getJavascriptInterface("phoenix");
        byte[] pdf = "%PDF-1.4 minutes".getBytes("UTF-8");
        // Builds a base64 data URL that the bridge must decode back into exactly these bytes.
        String data = "data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP);

        // A PDF mime type is saved under Documents in the download path, followed by the success
        // toast.
        bridge.processBase64Data(data, "minutes.pdf", "application/pdf");
        Device.settle(0);
        File saved = new File(AppSettings.getDownloadPath(), "Documents/minutes.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        assertEquals(act.getString(R.string.download_suc_tips), toast());

        // Edge cases: an image mime type goes to Images, an empty mime type saves nothing, and
        // bare base64 without the data: prefix is still decoded. A payload cut by three characters
        // saves nothing, and the call with an empty name is made without a check on its outcome.
        bridge.processBase64Data(data.replace("application/pdf", "image/png"), "photo.png", "image/png");
        bridge.processBase64Data(data, "", "application/pdf");
        bridge.processBase64Data(data, "empty.pdf", "");
        String plain = Base64.encodeToString(pdf, Base64.NO_WRAP);
        bridge.processBase64Data(plain, "plain.pdf", "application/pdf");
        bridge.processBase64Data(data.substring(0, data.length() - 3), "cut.pdf", "application/pdf");
        Device.settle(0);
        assertArrayEquals(pdf, Files.readAllBytes(new File(AppSettings.getDownloadPath(), "Images/photo.png").toPath()));
        assertFalse(new File(AppSettings.getDownloadPath(), "Documents/empty.pdf").exists());
        File raw = new File(AppSettings.getDownloadPath(), "Documents/plain.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(raw.toPath()));
        assertFalse(new File(AppSettings.getDownloadPath(), "Documents/cut.pdf").exists());

        // A blob URL goes through the rename dialog. The Content-Disposition name report.pdf is
        // split into the base report and the suffix .pdf, and OK runs downBlobUrl with the blob,
        // the new name q3.pdf and the mime type.
        String blob = "blob:https://web.whatsapp.com/5f1c";
        shadowOf(tw).getDownloadListener().onDownloadStart(blob, "UA",
                "attachment; filename=\"report.pdf\"", "application/pdf", 16);
        Device.settle(0);
        FileRenameDialog rename = (FileRenameDialog) act.getSupportFragmentManager()
                .findFragmentByTag("RenameFileDialog");
        assertEquals("report", rename.et_name.getText().toString());
        assertEquals(".pdf", rename.tv_file_suffix.getText().toString());
        rename.et_name.setText("q3");
        rename.btn_ok.performClick();
        assertEquals("javascript:downBlobUrl('" + blob + "','q3.pdf','application/pdf')",
                shadowOf(tw).getLastEvaluatedJavascript());

        // minutes.pdf was already saved under Documents earlier in this test, so downloading a URL
        // with that file name only shows the already-saved toast.
        shadowOf(tw).getDownloadListener().onDownloadStart("https://example.com/minutes.pdf", "UA",
                null, "application/pdf", 16);
        Device.settle(0);
        assertEquals(act.getString(R.string.base_already_saved), toast());
    }

    @Test
    public void pagePermissionsAndPromptsAreAnswered() {
        WebActivity act = open();
        TWebView tw = page(act);
        WebChromeClient chrome = shadowOf(tw).getWebChromeClient();

        // A camera request asks for CAMERA; granting hands the page's own resources to grant.
        Request camera = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(camera);
        answerPermission(act, Manifest.permission.CAMERA, true);
        assertArrayEquals(camera.getResources(), camera.granted);
        // A refused microphone request ends in deny, and grant is never called.
        Request mic = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(mic);
        answerPermission(act, Manifest.permission.RECORD_AUDIO, false);
        assertNull(mic.granted);
        assertTrue(mic.denied);

        final List<String> geo = new ArrayList<>();
        // Each answer is recorded as origin, allow and retain. Retain is true for both an allow
        // and a refusal.
        GeolocationPermissions.Callback remember = (origin, allow, retain) -> geo.add(origin + " " + allow + " " + retain);
        // A location prompt first asks for the fine location permission and then shows an Allow /
        // Don't allow dialog.
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example", remember);
        answerPermission(act, Manifest.permission.ACCESS_FINE_LOCATION, true);
        CustomDialog where = dialog(act);
        assertEquals(act.getString(R.string.web_action_allow), where.positiveButton.getText().toString());
        assertEquals(act.getString(R.string.web_action_dont_allow), where.negativeButton.getText().toString());
        where.positiveButton.performClick();
        chrome.onGeolocationPermissionsShowPrompt("https://other.example", remember);
        dialog(act).negativeButton.performClick();
        assertEquals("[https://maps.example true true, https://other.example false true]", geo.toString());

        final List<Uri[]> chosen = new ArrayList<>();
        // The file chooser starts a chooser for result, and the picked Uri comes back to the page
        // as a one-element array.
        chrome.onShowFileChooser(tw, chosen::add, new Params());
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get(0));

        WebJsBridge bridge = tw.jsBridge;
        // Starting a load on PAGE comes before the save, so the password is stored while that page
        // is current.
        shadowOf(tw).getWebViewClient().onPageStarted(tw, PAGE, null);
        // The autofill script's key for "autofill:web.whatsapp.com".
        String key = "250AWAyAxAqAYAcAnAn81A0AXAS8nA0AbAWAxARAWAKAK8nATAqAo";
        // Confirming the save dialog stores the value under the key. After a load starts on
        // another origin, getValue no longer returns it.
        bridge.confirmSavePassword(key, "s3cret");
        CustomDialog save = dialog(act);
        save.positiveButton.performClick();
        assertEquals("s3cret", bridge.getValue(key));
        shadowOf(tw).getWebViewClient().onPageStarted(tw, "https://example.com/", null);
        assertEquals("", bridge.getValue(key));

        // The HTTP auth dialog passes the typed user name and password to proceed.
        Auth auth = new Auth();
        shadowOf(tw).getWebViewClient().onReceivedHttpAuthRequest(tw, auth, "intranet.example", "staff");
        CustomDialog login = dialog(act);
        View form = login.customView;
        ((EditText) form.findViewById(R.id.edit_input_username)).setText("ana");
        ((EditText) form.findViewById(R.id.edit_input_password)).setText("pw");
        login.positiveButton.performClick();
        assertEquals("proceed ana pw", auth.answer);
    }

    @Test
    public void fullScreenVideoShowsAndRemovesTheCustomView() {
        WebActivity act = open();
        TWebView tw = page(act);
        WebChromeClient chrome = shadowOf(tw).getWebChromeClient();
        // The page URL is reported through shouldOverrideUrlLoading before full screen begins.
        shadowOf(tw).getWebViewClient().shouldOverrideUrlLoading(tw, "https://m.youtube.com/watch");
        View video = new View(act);
        Hidden hidden = new Hidden();
        // Showing the custom view adds a full-screen holder to the decor view, hides the web view
        // and requests landscape.
        chrome.onShowCustomView(video, hidden);
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        assertSame(decor, act.customViewController.fullscreenHolder.getParent());
        assertNotNull(video.getParent());
        assertEquals(View.GONE, act.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        // The runnable posted for 500 must have run by the time the long press on the holder
        // returns.
        List<String> due = new ArrayList<>();
        decor.postDelayed(() -> due.add("ran"), 500);
        Device.longPress(act.customViewController.fullscreenHolder);
        assertEquals(1, due.size());

        // Even with history to go back in, back first leaves full screen: goBack is not called,
        // the holder is cleared, the video is detached and the callback fires once.
        shadowOf(tw).pushEntryToHistory(PAGE);
        shadowOf(tw).pushEntryToHistory(PAGE + "#chat");
        act.onBackPressed();
        assertEquals(0, shadowOf(tw).getGoBackInvocations());
        assertNull(act.customViewController.fullscreenHolder);
        assertFalse(video.isAttachedToWindow());
        assertEquals(1, hidden.count);

        // Showing again while a view is shown hides the earlier one through its callback (count
        // 2). onHideCustomView then hides the last one (count 3), restores visibility and
        // orientation, and leaves brightness disabled.
        chrome.onShowCustomView(new View(act), hidden);
        chrome.onShowCustomView(new View(act), hidden);
        chrome.onHideCustomView();
        assertNull(act.customViewController.fullscreenHolder);
        assertEquals(3, hidden.count);
        assertFalse(AppSettings.isBrightnessEnabled());
        assertEquals(View.VISIBLE, act.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, act.getRequestedOrientation());
    }

    @Test
    public void backGoesBackInThePageThenAsksToExit() {
        WebActivity act = open();
        TWebView tw = page(act);
        shadowOf(tw).pushEntryToHistory(PAGE);
        shadowOf(tw).pushEntryToHistory(PAGE + "#chat");
        // Of these two bridge events, only reload acts: goBack stays at 0 and reload is called
        // once.
        tw.jsBridge.onEvent("goBack");
        tw.jsBridge.onEvent("reload");
        Device.settle(0);
        assertEquals(0, shadowOf(tw).getGoBackInvocations());
        assertEquals(1, shadowOf(tw).getReloadInvocations());
        // With history, back steps the page back to PAGE and shows no dialog.
        act.onBackPressed();
        assertEquals(1, shadowOf(tw).getGoBackInvocations());
        assertEquals(PAGE, tw.getUrl());
        assertNull(dialog(act));

        // With no history left, back asks to exit, and confirming finishes the activity.
        act.onBackPressed();
        CustomDialog exit = dialog(act);
        assertEquals(act.getString(R.string.exit_web_tips), exit.messageView.getText().toString());
        exit.positiveButton.performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void pageLinkToAnAppOpensItAsABrowserWould() throws Exception {
        WebActivity act = open();
        TWebView tw = page(act);
        // Both installed apps register a VIEW filter for the zxing scheme with the DEFAULT and
        // BROWSABLE categories.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("zxing");
        for (String app : new String[]{"com.example.scan", "com.example.reader"}) {
            ComponentName scanner = new ComponentName(app, app + ".Scan");
            shadowOf(act.getPackageManager()).addActivityIfNotPresent(scanner);
            shadowOf(act.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        }
        assertTrue(shadowOf(tw).getWebViewClient().shouldOverrideUrlLoading(tw,
                "intent://scan/#Intent;scheme=zxing;end"));
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(Uri.parse("zxing://scan/"), started.getData());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** The page's camera or microphone request, as the web view hands it over. */
    private static class Request extends PermissionRequest {
        final String[] resources;
        /**
         * granted stays null and denied stays false until the activity answers.
         */
        String[] granted;
        boolean denied;

        Request(String resource) {
            resources = new String[]{resource};
        }

        @Override
        public Uri getOrigin() {
            return Uri.parse(PAGE);
        }

        @Override
        public String[] getResources() {
            return resources;
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    /** The web view's callback for leaving full screen. */
    public static class Hidden implements WebChromeClient.CustomViewCallback {
        /**
         * Counts each time the activity reports that full screen was left.
         */
        int count;

        @Override
        public void onCustomViewHidden() {
            count++;
        }
    }

    /** The page's file input. */
    private static class Params extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    /** The web view's HTTP auth request: only its first answer counts. */
    private static class Auth extends HttpAuthHandler {
        /**
         * Holds "proceed <user> <password>" or "cancel"; null while unanswered.
         */
        String answer;

        @Override
        public void proceed(String username, String password) {
            if (answer == null) {
                answer = "proceed " + username + " " + password;
            }
        }

        @Override
        public void cancel() {
            if (answer == null) {
                answer = "cancel";
            }
        }
    }
}
