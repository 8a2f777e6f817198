/*
 * On dismissal, logs the event map under gdpr and ends the process when the recorded event type is
 * CANCEL.
 */
package app.web.listener;

import android.text.TextUtils;

import com.teltezo.web.activity.HomeActivity;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.util.HashMap;

public class GdprDismissListener implements CustomDialog.OnDismissListener {
    public final HashMap eventMap;

    public GdprDismissListener(HomeActivity activity, HashMap eventMap) {
        this.eventMap = eventMap;
    }

    @Override
    public void onDismiss() {
        AnalyticsUtil.logEventMap("gdpr", eventMap);
        // TextUtils.equals copes with a missing key: null is not CANCEL, so the app keeps running,
        // and the same holds for OK.
        if (TextUtils.equals((CharSequence) eventMap.get("dialog_event_type"), "CANCEL")) {
            System.exit(0);
        }
    }
}
