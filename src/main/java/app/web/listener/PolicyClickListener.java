/*
 * Span click handler that opens PrivacyPolicyDetailActivity from HomeActivity and logs a gdpr
 * event.
 */
package app.web.listener;

import android.content.Intent;
import android.view.View;

import com.teltezo.web.activity.HomeActivity;
import com.teltezo.web.activity.PrivacyPolicyDetailActivity;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.widget.ClickColorSpan;

public class PolicyClickListener implements ClickColorSpan.OnClickListener {
    public final HomeActivity activity;

    public PolicyClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PrivacyPolicyDetailActivity.class));
        // Uses the same dialog_event_type key that the GDPR dialog listeners put in their event
        // map, with the value policy_detail.
        AnalyticsUtil.logEvent("gdpr", "dialog_event_type", "policy_detail");
    }
}
