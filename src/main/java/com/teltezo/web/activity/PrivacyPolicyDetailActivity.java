package com.teltezo.web.activity;

import android.view.View;

import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

/**
 * The full privacy policy text, opened from the consent dialog's link; the back arrow closes it.
 */
public class PrivacyPolicyDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy_detail;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to the screen that opened the policy.
                finish();
            }
        });
    }

    /**
     * No events matter here; the empty body is required because onEvent is abstract.
     */
    @Override
    public void onEvent(EventInfo info) {
    }
}
