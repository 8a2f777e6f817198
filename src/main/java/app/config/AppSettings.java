/*
 * Static accessors over PrefUtils keys for the app's settings, with most getters supplying a
 * default when the key is absent. Most methods are a single read or write, but some also change
 * live state. setNightMode rewrites the night bits of the resource configuration, first for the
 * application context held by AppHolder and then for the context passed in, and saves the flag.
 * setFullScreen saves the flag and toggles the window's full-screen flag. getDownloadPath checks
 * the stored folder, creating it if needed. If the folder can't be created, or checking it throws,
 * the stored key is removed and the path falls back to the public Downloads folder plus
 * "/WhatsWeb".
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import b.e.AppHolder;
import app.util.LogUtil;
import common.util.PrefUtils;

import java.io.File;

/**
 * 偏好配置
 */
public class AppSettings {

    private static final String[] CLEAR_ITEMS_KEYS = {
            "clear_browsing_history",
            "clear_input_history",
            "clear_cache",
            "clear_cookies_and_site_data",
            "clear_auto_fill_data",
            "clear_saved_password"};

    private static final String[] PAGE_TURN_KEYS = {"page_button", "volume_side_key"};

    /**
     * Defaults to true, so ad blocking stays on until the user turns it off.
     */
    public static boolean isAdBlockEnabled() {
        return PrefUtils.getBoolean("settings_ad_block", true);
    }

    public static boolean isDoNotTrack() {
        return PrefUtils.getBoolean("do_not_track", false);
    }

    public static boolean isResourceSnifferEnabled() {
            return PrefUtils.getBoolean("download_resource_sniffer", false);
    }

    public static boolean isFullScreenEnabled() {
        return PrefUtils.getBoolean("settings_full_screen", false);
    }

    public static boolean isFullVersionEnabled() {
        return PrefUtils.getBoolean("settings_full_version", false);
    }

    public static boolean isNightModeEnabled() {
        // Uses the one-argument PrefUtils overload, so an unset key yields whatever that overload
        // returns by default.
        return PrefUtils.getBoolean("settings_night_mode");
    }

    public static void setNightMode(Context context, boolean isNightMode) {
        // Apply the night mode to the application resources first, then to the given context
        DisplayMetrics displayMetrics = AppHolder.getInstance().context.getResources().getDisplayMetrics();
        Configuration configuration=AppHolder.getInstance().context.getResources().getConfiguration();
        // The night bits must be cleared before OR-ing in the new value. Switching from NIGHT_NO
        // (0x10) to NIGHT_YES (0x20) without clearing would leave 0x30, which is neither mode.
        configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        configuration.uiMode|=isNightMode?Configuration.UI_MODE_NIGHT_YES:Configuration.UI_MODE_NIGHT_NO;
        AppHolder.getInstance().context.getResources().updateConfiguration(configuration,displayMetrics);
        // Writes only when the stored value differs, avoiding a redundant preference write.
        if (PrefUtils.getBoolean("settings_night_mode") != isNightMode) {
            PrefUtils.put("settings_night_mode", isNightMode);
        }
        // An Activity context can hold Resources separate from the application's, so the same
        // clear-then-set step is repeated on the given context.
        DisplayMetrics systemDisplayMetrics = (context.getResources().getDisplayMetrics());
        Configuration systemConfiguration=(context.getResources().getConfiguration());
        systemConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        systemConfiguration.uiMode |= isNightMode?Configuration.UI_MODE_NIGHT_YES:Configuration.UI_MODE_NIGHT_NO;
        context.getResources().updateConfiguration(systemConfiguration,systemDisplayMetrics);

        if (PrefUtils.getBoolean("settings_night_mode") != isNightMode) {
            PrefUtils.put("settings_night_mode", isNightMode);
        }
    }


    public static boolean isSlideEnabled() {
        return PrefUtils.getBoolean("settings_slide_enable", true);
    }

    public static boolean isThirdPartyDownloader() {
        return PrefUtils.getBoolean("third_party_downloader", false);
    }

    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        PrefUtils.put("settings_full_screen", isFullScreen);

        // On notch screens the preference is still saved, but the window flag is left untouched.
        if (!CommonUtil.isNotchScreen(activity)) {
            if (isFullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    public static void setMsgNotification(boolean isMsgNotification) {
        PrefUtils.put("msg_notification", isMsgNotification);
    }

    public static boolean isMsgNotificationEnabled() {
        // Defaults to true, so message notifications are on until turned off.
        return PrefUtils.getBoolean("msg_notification", true);
    }

    public static void setUaSelected(boolean uaSelected) {
        PrefUtils.put("settings_ua_selected_v1", uaSelected);
    }

    public static void setBrightness(boolean isBrightness) {
        PrefUtils.put("settings_brightness", isBrightness);
    }

    public static boolean isBrightnessEnabled() {
        return PrefUtils.getBoolean("settings_brightness");
    }

    public static void setDownloadTaskNum(int num) {
        PrefUtils.put("download_task_num", num);
    }

    /**
     * An empty or missing name means "follow the device", and the localized device-language label
     * is returned. LanguageSelectListener stores "" when that label is picked.
     */
    public static String getLanguageName() {
        if (TextUtils.isEmpty(PrefUtils.getString("language_name", ""))) {
            return PrefUtils.getResString(R.string.settings_language_device_language);
        }
        return PrefUtils.getString("language_name", "English");
    }

    public static void setLanguageName(String languageName) {
        PrefUtils.put("language_name", languageName);
    }

    public static int getSavePassword() {
        return PrefUtils.getInt("save_password", 0);
    }

    /**
     * Example: a stored "/sdcard/X" that doesn't exist is created with mkdirs. If mkdirs returns
     * false, the key is dropped and the Downloads/WhatsWeb path is returned instead. An empty or
     * missing value goes straight to that default.
     */
    public static String getDownloadPath() {
        String downloadPath = PrefUtils.getString("download_path");
        try {
            if (!TextUtils.isEmpty(downloadPath)) {
                File file = new File(downloadPath);
                if (!file.exists()) {
                    boolean mkdirs = file.mkdirs();
                    if (!mkdirs) {
                        // Removing the key means later calls skip the failing folder and use the
                        // default directly.
                        PrefUtils.remove("download_path");
                        return Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                                + "/WhatsWeb";
                    }
                }
                return file.getAbsolutePath();
            }
            return Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                    + "/WhatsWeb";
        } catch (Exception e) {
            // After logging, control falls through to removing the stored path and returning the
            // default folder.
            LogUtil.logError(e);
        }
        PrefUtils.remove("download_path");
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/WhatsWeb";
    }

}
