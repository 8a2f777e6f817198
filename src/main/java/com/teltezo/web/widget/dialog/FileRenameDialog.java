/*
 * Lets the user rename a file before a blob download. setContent must be called first to store the
 * web view, URL, content disposition and MIME type; initView then guesses a file name, splits it
 * into an editable name and a fixed suffix, and on OK asks the page's downBlobUrl script, through
 * the web view, to download under the new name. Only blob: URLs get a prefilled name and an OK
 * handler. onStart centres and sizes the window.
 */
package com.teltezo.web.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import app.common.utils.ScreenUtils;

import butterknife.Bind;

import com.teltezo.web.base.BaseDialog;
import com.teltezo.web.webcore.MixedWebView;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class FileRenameDialog extends BaseDialog {

    @Bind(R.id.tv_file_suffix)
    public TextView tv_file_suffix;
    @Bind(R.id.btn_ok)
    public TextView btn_ok;
    @Bind(R.id.et_name)
    public EditText et_name;

    public int gravity = Gravity.CENTER;

    public String url;
    public String contentDisposition;
    public String mimeType;
    public MixedWebView webView;


    @Override
    public void initView(View view) {
        // Without a URL the dialog opens with empty fields and no OK handler.
        if (TextUtils.isEmpty(url))
            return;
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        if (url.startsWith("blob:")) {
            // Splits at the last dot, so "report.final.pdf" becomes the name "report.final" and
            // the suffix ".pdf".
            int dot = fileName.lastIndexOf(".");
            final String nameStr = fileName.substring(0, dot);
            final String suffix = fileName.substring(dot, fileName.length());

            et_name.setText(nameStr);
            tv_file_suffix.setText(suffix);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The suffix always comes from the guessed name and cannot be edited, so only
                    // the part before it changes.
                    String finalName = et_name.getText().toString() + suffix;
                    // Each argument is escaped before it goes inside the single-quoted script
                    // call, so a quote in the name cannot end the string early.
                    webView.evaluateJavascript("javascript:downBlobUrl('" + escapeJs(url) +
                            "','" + escapeJs(finalName) + "','" + escapeJs(mimeType) + "')");
                }
            });
        }

    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are escaped first so the backslashes added for quotes and newlines are not
        // doubled; for example, it's becomes it\'s. A null value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_name_file;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A zero gravity skips the window setup. Otherwise the width fills the screen in portrait
        // and is set to the screen height in landscape.
        if (this.gravity != 0) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = this.gravity;
            if (ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight()) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ScreenUtils.getScreenHeight();
            }

            layoutParams.dimAmount = 0.39999998F;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    public FileRenameDialog setContent(MixedWebView webView,String url, String contentDisposition, String mimeType) {
        this.webView = webView;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        return this;
    }

}
