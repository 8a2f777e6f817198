/*
 * Shows a fixed how-to-use panel along the bottom of the screen, full screen width and
 * wrap-content height; its cancel button closes it. The dim behind the window is worked out from
 * getDimAmount.
 */
package com.teltezo.web.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.utils.ScreenUtils;

import butterknife.OnClick;

import com.teltezo.web.base.BaseDialog;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class HowToUseDialog2 extends BaseDialog {


    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_how_to_use_2;
    }

    @OnClick({R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Ignores the position and returns this dialog, so calls can be chained.
     */
    public HowToUseDialog2 setPosition(int position) {
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dim is one minus getDimAmount, so 1.0 − 0.2 gives 0.8.
        lp.dimAmount = 1.0f - getDimAmount();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public float getDimAmount() {
        return 0.2F;
    }
}
