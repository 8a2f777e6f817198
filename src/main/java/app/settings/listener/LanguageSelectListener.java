/*
 * Handles picking a language in a dialog. It saves the choice through AppSettings, dismisses the
 * dialog, then closes the application through CommonUtil.closeApplication.
 */
package app.settings.listener;

import android.text.TextUtils;

import app.config.AppSettings;

import com.teltezo.web.activity.settings.SelectListActivity;
import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import common.util.PrefUtils;

/**
 * 语言选择
 */
public class LanguageSelectListener implements CustomDialog.OnDialogClickListener {
    public final SelectListActivity activity;
    public final String language;

    public LanguageSelectListener(final SelectListActivity activity, final String language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        // Picking the device-language label stores "". AppSettings.getLanguageName turns an empty
        // value back into that label, so the two must use the same string resource.
        if (TextUtils.equals(PrefUtils.getResString(R.string.settings_language_device_language), language)) {
            AppSettings.setLanguageName("");
        } else {
            AppSettings.setLanguageName(language);
        }
        dialog.dismiss();
        CommonUtil.closeApplication(activity);
    }
}
