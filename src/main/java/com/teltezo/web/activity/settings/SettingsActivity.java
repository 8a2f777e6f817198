/*
 * Runs the settings screen: the layout named by getLayoutId is bound into the public view fields.
 * initView then sets the login row's label, shows the app version and loads the ad list.
 * onItemClick dispatches each row tap by view id to sharing, the language and download screens,
 * rating, a feedback email, or logging in and out. The login label follows the
 * "instagram_login_success" preference, which is read in initView, in onEvent and after the
 * log-out dialog, and is cleared by the log-out confirmation. onResume reapplies night mode and
 * refreshes the language name each time the screen returns.
 */
package com.teltezo.web.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.a.a.a.StringHelper;
import common.util.PrefUtils;
import base.common.util.ResUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.belbefen.adx.AdxListView;
import com.teltezo.web.activity.WebActivity;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.ChannelUtil;
import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.utils.WebClearUtils;
import com.teltezo.web.webcore.MixedWebView;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.settings.SettingsItemView;

import app.config.AppSettings;

/**
 * Provides Settings Activity.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Filled by the generated binder; these are null before bind and after unbind.
     */
    @Bind(R.id.siv_exit)
    public SettingsItemView siv_exit;
    @Bind(R.id.ll_settings)
    public LinearLayout ll_settings;
    @Bind(R.id.iv_back)
    public ImageView iv_back_settings;
    @Bind(R.id.tv_title)
    public TextView tv_title_settings;
    @Bind(R.id.ll_settings_item_child)
    public LinearLayout ll_settings_item_child;
    @Bind(R.id.siv_set_language)
    public SettingsItemView siv_set_language;
    @Bind(R.id.siv_privacy_safety)
    public SettingsItemView siv_privacy_safety;
    @Bind(R.id.siv_about)
    public SettingsItemView siv_about;
    @Bind(R.id.adx_listview)
    public AdxListView adx_listview;


    /**
     * ACTION_SENDTO with a bare mailto URI limits the chooser to email apps. The description
     * becomes the subject and the summary becomes the chooser title. The body is the app name plus
     * a fixed version suffix, not the version shown in the about row. onItemClick passes empty
     * strings for both.
     */
    public static void sendFeedbackEmail(Activity activity, String summary, String description) {


        Intent email_intent = new Intent(Intent.ACTION_SENDTO);
        email_intent.setData(Uri.parse("mailto:"));
        email_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        email_intent.putExtra(Intent.EXTRA_SUBJECT, description);
        String app_name = activity.getResources().getString(R.string.app_name);
        email_intent.putExtra(Intent.EXTRA_TEXT, app_name + " v1.2.2");
        activity.startActivity(Intent.createChooser(email_intent, summary));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView(View view) {
        // The preference selects the log-out text, or the log-in text plus a hint sub-text. The
        // same branch is repeated in onEvent and in the log-out dialog.
        if (PrefUtils.getBoolean("instagram_login_success")) {
            siv_exit.setText(ResUtil.getString(R.string.setting_log_out_instagram));
        } else {
            siv_exit.setText(ResUtil.getString(R.string.setting_log_in_instagram));
            siv_exit.setSubText(ResUtil.getString(R.string.tutorial_11_tv));
        }
        // The version shown is versionName joined to versionCode with a dot; for example, "2.3"
        // and 45 give "2.3.45". If the package lookup fails, it falls back to "1.0".
        String app_version_name = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version_name = info.versionName + "." + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_version_name = "1.0";
        }
        siv_about.setDescTxt(app_version_name);
        adx_listview.load();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    /**
     * Finishes directly, the same as the back icon, without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.siv_about,
            R.id.siv_privacy_safety,
            R.id.siv_share,
            R.id.siv_download,
            R.id.siv_exit,
            R.id.siv_feedback,
            R.id.siv_rate_us,
            R.id.siv_more_apps,
            R.id.siv_set_language,
            R.id.siv_set_how_to_use
    })
    public void onItemClick(View view) {
        CustomDialog.Builder mDownloadDialogBuilder = new CustomDialog.Builder(this);
        switch (view.getId()) {
            case R.id.siv_share:
                // The shared text is a store listing link built from this app's package name.
                CommonUtil.shareText(SettingsActivity.this, StringHelper.of("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                break;

            case R.id.siv_set_language:
                startActivity(new Intent(SettingsActivity.this, SelectListActivity.class));
                AnalyticsUtil.logEvent("settings_language");
                break;
            case R.id.siv_download:
                startActivity(new Intent(SettingsActivity.this, DownloadConfigActivity.class));
                AnalyticsUtil.logEvent("settings_download");
                break;
            case R.id.siv_rate_us:
                ChannelUtil.rateUs(this);
                // The flag is stored as soon as the rating flow is started, whatever the user does
                // there.
                PrefUtils.put("has_5_star", true);
                AnalyticsUtil.logEvent("settings_rate_us");
                break;
            case R.id.siv_more_apps:
                // startActivity throws if no installed app handles the market scheme. The catch
                // keeps the screen alive, and the event is logged only when the launch succeeds.
                try {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pub:Sample Apps Studio"));
                    startActivity(viewIntent);
                    AnalyticsUtil.logEvent("setting_more_app");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.siv_feedback:

                sendFeedbackEmail(SettingsActivity.this, "", "");
                AnalyticsUtil.logEvent("settings_feedback");
                break;
            case R.id.siv_exit:
                // When logged in, a confirmation dialog is shown. Otherwise WebActivity is opened
                // to log in, and the label is updated later by onEvent when the login-success
                // event arrives.
                if (PrefUtils.getBoolean("instagram_login_success")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                    alertDialog.setTitle(R.string.sure_log_out);
                    alertDialog.setMessage(R.string.unable_to_download_after_log_out);
                    alertDialog.setPositiveButton(R.string.log_out,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The preference is cleared first. A new MixedWebView is
                                    // created only to have a web view to pass to the three
                                    // WebClearUtils calls.
                                    PrefUtils.put("instagram_login_success", false);
                                    MixedWebView mixedWebView = new MixedWebView(SettingsActivity.this);
                                    WebClearUtils.clearCache(mixedWebView);
                                    WebClearUtils.clearCookies(mixedWebView);
                                    WebClearUtils.clearWebData(mixedWebView);
                                    // The preference was just set to false, so this re-read
                                    // selects the log-in text and hint.
                                    if (PrefUtils.getBoolean("instagram_login_success")) {
                                        siv_exit.setText(ResUtil.getString(R.string.setting_log_out_instagram));
                                    } else {
                                        siv_exit.setText(ResUtil.getString(R.string.setting_log_in_instagram));
                                        siv_exit.setSubText(ResUtil.getString(R.string.tutorial_11_tv));
                                    }
                                }
                            });
                    // Cancel has no action of its own; the dialog simply closes.
                    alertDialog.setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.show();
                } else {
                    startActivity(new Intent(SettingsActivity.this, WebActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Night mode is reapplied on every resume, so a change made on another screen takes effect
        // on return.
        AppSettings.setNightMode(this, AppSettings.isNightModeEnabled());

        // The null check covers a resume without bound views. The refresh picks up a language
        // chosen in SelectListActivity.
        if (siv_set_language != null) {
            siv_set_language.setDescTxt(AppSettings.getLanguageName());
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        // Other events are ignored. Only login success refreshes the label, using the same
        // preference check as initView.
        if (eventInfo.getId() == EEventConstants.EVT_LOGIN_SUCCESS) {
            if (PrefUtils.getBoolean("instagram_login_success")) {
                siv_exit.setText(ResUtil.getString(R.string.setting_log_out_instagram));
            } else {
                siv_exit.setText(ResUtil.getString(R.string.setting_log_in_instagram));
                siv_exit.setSubText(ResUtil.getString(R.string.tutorial_11_tv));
            }
        }
    }
}
