/*
 * OK handler for the privacy dialog: it stores the privacy_policy_dialog preference as false,
 * records OK in the event map, and force-dismisses the dialog.
 */
package app.web.listener;

import common.util.PrefUtils;

import com.teltezo.web.activity.HomeActivity;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.util.HashMap;

public class GdprClickListener implements CustomDialog.OnDialogClickListener {
    public final HashMap eventMap;

    public GdprClickListener(HomeActivity activity, HashMap eventMap) {
        this.eventMap = eventMap;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        PrefUtils.put("privacy_policy_dialog", false);
        eventMap.put("dialog_event_type", "OK");
        dialog.forceDismiss();
    }
}
