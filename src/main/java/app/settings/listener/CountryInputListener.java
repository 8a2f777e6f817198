/*
 * Confirm handler for a country-code dialog. It saves the typed text upper-cased, dismisses the
 * dialog, clears the activity's currentDialog, and shows the stored value on the MCC setting item.
 */
package app.settings.listener;

import android.widget.EditText;

import com.teltezo.web.activity.settings.DeveloperActivity;
import com.teltezo.web.widget.dialog.CustomDialog;

import common.util.PrefUtils;

import java.util.Locale;

public class CountryInputListener implements CustomDialog.OnDialogClickListener {
    public final DeveloperActivity activity;
    public final EditText input;

    public CountryInputListener(DeveloperActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        // Locale.US keeps the case mapping fixed: "in" becomes "IN" even under a Turkish device
        // locale, where i would map to a dotted capital İ.
        PrefUtils.put("country_custom_key", input.getText().toString().toUpperCase(Locale.US));
        dialog.forceDismiss();

        activity.currentDialog = null;
        activity.siv_set_mcc.setDescTxt(PrefUtils.getString("country_custom_key", ""));

    }
}
