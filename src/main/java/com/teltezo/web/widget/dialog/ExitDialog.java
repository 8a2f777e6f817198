/*
 * Shows an exit prompt with a banner ad inside its container; tapping the exit view finishes the
 * hosting activity. The container field is filled by the matching view binder before initView uses
 * it.
 */
package com.teltezo.web.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.belbefen.adx.AdxBanner;
import com.teltezo.web.base.BaseDialog;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class ExitDialog extends BaseDialog {
    @Bind(R.id.fl_ad_container)
    public FrameLayout fl_ad_container;


    @Override
    public void initView(View view) {
        // Any exception while creating or loading the banner is caught and printed, so the dialog
        // still opens without the ad.
        try {
            AdxBanner adBanner = new AdxBanner(getContext());
            adBanner.loadAd();
            fl_ad_container.addView(adBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.tv_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                // Finishes the whole hosting activity, not just this dialog.
                getActivity().finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_popup;
    }


}
