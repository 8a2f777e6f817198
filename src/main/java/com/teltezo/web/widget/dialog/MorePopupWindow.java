/*
 * Shows a drop-down menu under an anchor view with two checkbox entries. Tapping either entry
 * posts a night-mode or logout event through EventUtil and closes the popup. Callers can preset
 * the dark-mode check with setNightMode before showing it.
 */
package com.teltezo.web.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import base.common.util.ResUtil;

import app.ui.popup.BasePopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

/**
 * Drop-down menu with the dark mode and logout options
 */
public class MorePopupWindow extends BasePopupWindow {

    @Bind(R.id.cb_dark_mode)
    public CheckBox cb_dark_mode;
    @Bind(R.id.cb_logout)
    public CheckBox cb_logout;

    public boolean nightMode = false;

    public MorePopupWindow(Context context) {
        super(context, R.style.MenuPopMoreStyle);
        setOutsideTouchable(true);
        dimBackground = true;
    }

    @Override
    public View getContentView(Context context) {
        return ResUtil.inflate(R.layout.dialog_more_view);
    }

    @Override
    public void initView(View contentView) {
    }

    @OnClick({R.id.cb_dark_mode,R.id.cb_logout})
    public void onClick(View view) {
        // The checkbox's own checked state is not read here, and the posted event carries no
        // checked value.
        switch (view.getId()) {
            case R.id.cb_dark_mode:
                EventUtil.post(EEventConstants.EVT_NIGHT_MODE);
                break;
            case R.id.cb_logout:
                EventUtil.post(EEventConstants.EVT_LOGOUT);
                break;
        }
        // Runs after either tap, so each choice closes the menu.
        dismiss();
    }


    public MorePopupWindow setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Before the checkbox is bound it is null, and the value is only stored in nightMode.
        if (cb_dark_mode!=null){
            cb_dark_mode.setChecked(this.nightMode);
        }
        return this;
    }

    public void show(View anchor) {
        // The cast requires the popup to be built from an Activity context. The activity is dimmed
        // to half alpha, then the popup drops below the anchor, shifted up by 10dp and aligned to
        // its start edge.
        BasePopupWindow.setBackgroundAlpha((Activity) context,0.5f);
        showAsDropDown(anchor, 0,-ResUtil.getResources().getDimensionPixelOffset(R.dimen.dp_10), Gravity.START);
    }
}
