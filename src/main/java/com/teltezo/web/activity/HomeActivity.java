/*
 * Runs the home screen. initView may show a privacy consent dialog whose policy link is made
 * clickable by highlightLink, then schedules an update notice when remote config names one. The
 * six home tiles all reach onClick, which opens settings or direct chat, asks for storage
 * permission before opening status or web, shares the app's store link, or starts rating. The
 * rating prompt comes from praiseTask, which is posted from onResume once usage preferences pass a
 * threshold and from an EVT_RATE_STAR event; both stop once has_5_star is stored.
 */
package com.teltezo.web.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.market.AdxRegistry;
import app.config.RemoteConfigManager;
import app.web.listener.GdprClickListener;
import app.web.listener.GdprDismissListener;
import app.web.listener.PolicyClickListener;
import app.update.UpdateNoticeTask;

import b.e.AppHolder;
import base.common.util.ResUtil;
import common.util.PrefUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltezo.web.AppApplication;
import com.teltezo.web.activity.chat.DirectChatActivity;
import com.teltezo.web.activity.settings.SettingsActivity;
import com.teltezo.web.activity.status.StatusActivity;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.ChannelUtil;
import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.ClickColorSpan;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.util.HashMap;

public class HomeActivity extends BaseActivity {
    @Bind(R.id.tv_logo)
    public TextView tv_logo;

    // The rating prompt is DownloadActivity's, shown when it is started with the "rate" extra.
    public final Runnable praiseTask = () -> startActivity(new Intent(this, DownloadActivity.class).putExtra("rate", true));

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public int getThemeColor() {
        return ResUtil.getColor(R.color.base_theme_color1);
    }

    @Override
    public void initView(View rootView) {
        applyStatusBarStyle();
        setImmersive(false);
        // The consent dialog shows only while the "privacy_policy_dialog" preference is true (the
        // default when it is unset) and CommonUtil.isEU() holds.
        boolean gdpr = PrefUtils.getBoolean("privacy_policy_dialog", true);
        if (gdpr && CommonUtil.isEU()) {
            View policy = View.inflate(this, R.layout.dialog_guide_privacy_policy, null);
            TextView tv_dialog_content_privacy = policy.findViewById(R.id
                    .tv_dialog_content_privacy);
            tv_dialog_content_privacy.setMovementMethod(LinkMovementMethod.getInstance());
            tv_dialog_content_privacy.setHighlightColor(ResUtil.getColor(android.R.color.transparent));
            final String content = ResUtil.getString(R.string.dialog_guide_privacy_policy_content);
            final String linkText = ResUtil.getString(R.string
                    .dialog_guide_privacy_policy_link_text);
            SpannableStringBuilder styles = new SpannableStringBuilder(content);
            // Every occurrence of the link text in the content becomes a clickable span handled by
            // PolicyClickListener; starting at 0 covers the whole string.
            highlightLink(content, linkText, styles, new PolicyClickListener(this), 0);
            tv_dialog_content_privacy.setText(styles);

            // One map serves both events. It is logged with DISPLAY, then the same instance is
            // switched to CANCEL before it is passed to the click and dismiss listeners, so they
            // receive it with that value.
            HashMap<String, String> event = new HashMap<>();
            event.put("dialog_event_type", "DISPLAY");
            AnalyticsUtil.logEventMap("gdpr", event);
            event.put("dialog_event_type", "CANCEL");
            new CustomDialog.Builder(this)
                    .setView(policy)
                    .setCustomStyle(CustomDialog.STYLE_GUIDE)
                    .setCloseIcon()
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string
                            .dialog_guide_privacy_policy_content_agree), new GdprClickListener
                            (this, event))
                    .setDismissListener(new GdprDismissListener(this, event))
                    .create().show();
        }
        AdxRegistry.pruneInstalledApps();
        // 检查升级
        String upgradeNewApp = RemoteConfigManager.getInstance().getString("upgrade_new_app");
        // An empty or missing remote string means no notice. Otherwise UpdateNoticeTask runs on
        // the main handler two seconds later with that string.
        if (!TextUtils.isEmpty(upgradeNewApp)) {
            AppApplication.mainHandler.postDelayed(new UpdateNoticeTask(this, upgradeNewApp), 2000);
        }
    }

    /**
     * Recursively spans every occurrence of linkText in text, starting at startIndex.
     * Searching from index + 1 lets overlapping matches be found too. An empty linkText would
     * match at every index with zero-length spans.
     */
    public final void highlightLink(String text, String linkText, SpannableStringBuilder
            styles, ClickColorSpan.OnClickListener onClickListener, int startIndex) {
        // Example: for text "a link b link" and linkText "link", the search finds 2 and spans 2 to
        // 6, then searches from 3, finds 9 and spans 9 to 13, then gets -1 from 10 and stops. The
        // recursion depth equals the number of matches.
        int index = text.indexOf(linkText, startIndex);
        if (index != -1) {
            styles.setSpan(new ClickColorSpan(ResUtil.getColor(R.color
                    .base_theme_color), onClickListener), index, index + linkText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightLink(text, linkText, styles, onClickListener, index + 1);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Only SEND intents carrying text go on to touch the clipboard: the shared text is put
        // there. Anything thrown there is caught and only printed.
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SEND)) {
            if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                // The clipboard service is taken from the context held by AppHolder, not from this
                // activity.
                ClipboardManager clipboardManager = (ClipboardManager) AppHolder.getInstance()
                        .context.getSystemService(CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    try {
                        ClipData clip = ClipData.newPlainText(null,
                                intent.getCharSequenceExtra(Intent.EXTRA_TEXT));
                        clipboardManager.setPrimaryClip(clip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog replaces the default back handling; super is not called, so the activity
        // is not finished here.
        AppApplication.showExitDialog(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // praiseTask is posted when whats_status_enable is true or whats_web_time is at least
            // 2, and only while has_5_star is unset. For example, whats_web_time 1 with status
            // disabled posts nothing. This check runs on every resume, so coming back home can
            // post the task again until has_5_star is recorded.
            boolean enable = PrefUtils.getBoolean("whats_status_enable", false);
            int webNumber = PrefUtils.getInt("whats_web_time", 0);
            if (enable || webNumber >= 2) {
                if (!PrefUtils.isSet("has_5_star")) {
                    AppApplication.mainHandler.post(praiseTask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventInfo info) {
        // A rating event posts the same task with a 3000 ms delay, under the same has_5_star
        // check.
        if (info.getId() == EEventConstants.EVT_RATE_STAR) {
            if (!PrefUtils.isSet("has_5_star")) {
                AppApplication.mainHandler.postDelayed(praiseTask, 3000);
            }
        }
    }

    @OnClick({R.id.ll_settings, R.id.cl_direct_chat, R.id.cl_status, R.id.cl_whatsapp_web, R
            .id.ll_home_share, R.id.ll_home_rate_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_settings:
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                break;
            case R.id.cl_direct_chat:
                startActivity(new Intent(HomeActivity.this, DirectChatActivity.class));
                break;
            case R.id.cl_status:
                // The status and web screens need both storage permissions. The grant callback may
                // arrive after the activity is gone, hence the isDestroyed check, and a denial
                // leaves the user on the home screen.
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE, Manifest
                                .permission.READ_EXTERNAL_STORAGE},
                        new PermissionUtil.PermissionListener() {
                            @Override
                            public void onGranted() {
                                if (isDestroyed()) {
                                    return;
                                }
                                startActivity(new Intent(HomeActivity.this, StatusActivity.class));
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                break;
            case R.id.cl_whatsapp_web:
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE, Manifest
                                .permission.READ_EXTERNAL_STORAGE},
                        new PermissionUtil.PermissionListener() {
                            @Override
                            public void onGranted() {
                                if (isDestroyed()) {
                                    return;
                                }
                                startActivity(new Intent(HomeActivity.this, WebActivity.class));
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                break;
            case R.id.ll_home_share:
                // Shares a store page address built from this app's package name through
                // CommonUtil.shareText.
                CommonUtil.shareText(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
            case R.id.ll_home_rate_us:
                // The same call the rating dialog makes when five stars are chosen.
                ChannelUtil.rateUs(this);
                break;
            default:
                break;
        }
    }
}
