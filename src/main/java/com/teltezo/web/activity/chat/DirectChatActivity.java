/*
 * Opens a WhatsApp chat for a typed number and message, with a selectable country dialling code.
 * onClick closes the screen, opens the country picker, or passes the two inputs to sendMessage.
 * The chosen code is kept only as tv_code's text: onActivityResult rewrites it and sendMessage
 * reads it back, so the shown code is exactly the one dialled.
 */
package com.teltezo.web.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.shared.base.tools.kit.common.AppUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltezo.web.activity.CountryActivity;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.XToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DirectChatActivity extends BaseActivity {

    @Bind(R.id.tv_code)
    public TextView tv_code;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.et_phone_number)
    public EditText et_phone_number;
    @Bind(R.id.et_message)
    public EditText et_message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_direct_chat;
    }

    @Override
    public void initView(View view) {
        tv_title.setText(R.string.direct_chat_txt);
        // Default code until the picker returns another; sendMessage strips the plus sign again
        // before building the number.
        tv_code.setText("+1");
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @OnClick({R.id.iv_back, R.id.tv_add_contact, R.id.tv_send, R.id.ll_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_code:
                Intent intent = new Intent(this, CountryActivity.class);
                startActivityForResult(intent, 1205);
                break;
            case R.id.tv_send:
                try {
                    // Exceptions from sendMessage, including the checked encoding one, are printed
                    // and swallowed, so a failed send leaves the screen open.
                    sendMessage(et_phone_number.getText().toString(), et_message.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a country choice; its "code" extra is shown with a leading
        // plus, e.g. "44" becomes "+44".
        if (resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("code");
            tv_code.setText("+" + code);
        }
    }

    public final void sendMessage(String phone, String message) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(phone)) {
            XToast.showToast(R.string.please_enter_phone_number);
            return;
        }

        if (TextUtils.isEmpty(message)) {
            XToast.showToast(R.string.please_enter_message);
            return;
        }
        if (AppUtils.isAppInstalled("com.whatsapp")) {
            // Joins the code digits and the typed number with no separator: "+44" and "7700900123"
            // give "447700900123". The typed number is used as entered.
            String phoneNumber = tv_code.getText().toString().replace("+", "") + phone;
            // The message is form-encoded as UTF-8, so "hi there" becomes "hi+there" in the text
            // parameter.
            String sendTo = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + URLEncoder.encode(message, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Limiting the intent to the WhatsApp package keeps the link from opening in a
            // browser.
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse(sendTo));
            startActivity(intent);
        } else {
            XToast.showToast(R.string.toast_not_installed);
        }
    }
}
