package com.teltezo.web.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.settings.listener.CountryInputListener;
import app.settings.listener.ResetActivityListener;
import app.settings.listener.ShowKeyboardTask;

import common.util.PrefUtils;

import com.teltezo.web.AppApplication;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.settings.SettingsItemView;

/**
 * Developer options: the country code that overrides the device's country (read by
 * CommonUtil.isEU). The row shows the stored code and opens an input dialog.
 */
public class DeveloperActivity extends BaseActivity {

    public SettingsItemView siv_set_mcc;
    /**
     * The open input dialog; its listeners clear it when they close it.
     */
    public CustomDialog currentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_developer;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        siv_set_mcc = rootView.findViewById(R.id.siv_set_mcc);
        // Shows an empty string when no code is stored. The key is the one the dialog writes.
        siv_set_mcc.setDescTxt(PrefUtils.getString("country_custom_key", ""));
        siv_set_mcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryInputDialog();
            }
        });
    }

    public void showCountryInputDialog() {
        // A second tap while the dialog is open does nothing, so only one dialog exists at a time.
        if (currentDialog != null) {
            return;
        }
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint(R.string.developer_country_code_hint);
        // Prefilled with the stored code so it can be edited rather than retyped.
        input.setText(PrefUtils.getString("country_custom_key", ""));
        FrameLayout container = new FrameLayout(this);
        // 20dp side padding, truncated: at density 2 it is 40px.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        container.setPadding(padding, 0, padding, 0);
        container.addView(input, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Not cancelable: only the two buttons close it, and both clear currentDialog.
        currentDialog = new CustomDialog.Builder(this)
                .setTitle(R.string.developer_country_code)
                .setView(container)
                .setCancelable(false)
                .setPositiveButton(R.string.base_ok, new CountryInputListener(this, input))
                .setNegativeButton(R.string.base_cancel, new ResetActivityListener(this))
                .create();
        currentDialog.show();
        // Focus goes to the input first, so the keyboard opens for it.
        input.requestFocus();
        // The keyboard is requested 300 ms later, after the dialog window has focus; an immediate
        // request can be ignored.
        AppApplication.mainHandler.postDelayed(new ShowKeyboardTask(this, input), 300);
    }

    @Override
    public void onEvent(EventInfo info) {
    }
}
