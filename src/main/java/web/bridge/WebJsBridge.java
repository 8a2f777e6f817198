/*
 * Exposes methods to page JavaScript through @JavascriptInterface and carries them out on a
 * WebViewProxy. Page calls arrive off the main thread, so most methods post a Runnable to the
 * view, and that Runnable checks webView again before acting. Values that pages store go to
 * PrefUtils under a "js_interface_" prefix. getValue returns only the entry whose key matches the
 * autofill key for pageHost. Password saving follows the app setting in confirmSavePassword, and
 * PasswordPromptTask uses the passwordDialog field so that at most one save dialog shows at a
 * time. Base64 payloads are decoded and written to a download folder chosen by MIME type.
 */
package web.bridge;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.config.AppSettings;
import base.common.util.ResUtil;
import common.util.PrefUtils;
import app.util.LogUtil;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.XToast;
import com.teltezo.web.widget.dialog.CustomDialog;
import web.view.WebViewProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

public class WebJsBridge {
    static {
        String[] mediaExtensions = {".mp4", ".3gp", ".3gpp", ".avi", ".mkv", ".webm", ".mp3"};
    }

    /**
     * The object must also be a View: every posting method casts it, so an implementation that is
     * not a View throws ClassCastException.
     */
    public WebViewProxy webView;
    /**
     * Non-null while a save-password dialog is showing; clearing it on dismissal is what lets the
     * next prompt appear.
     */
    public CustomDialog passwordDialog = null;
    // Host of the page last started; a page reads only its own host's saved value.
    public volatile String pageHost = null;

    public WebJsBridge(WebViewProxy webViewProxy) {
        this.webView = webViewProxy;
    }

    // Invokes a no-argument method of WebViewProxy on the web view by its name.
    @JavascriptInterface
    public void onEvent(final String methodName) {
        final WebViewProxy webViewProxy = this.webView;
        if (webViewProxy != null) {
            ((View) webViewProxy).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (WebJsBridge.this.webView == null) {
                            return;
                        }
                        // The lookup takes no parameter types, so "reload" calls
                        // WebViewProxy.reload(), while a name that is absent or needs arguments
                        // throws and is logged.
                        WebViewProxy.class.getMethod(methodName).invoke(WebJsBridge.this.webView, new Object[0]);
                    } catch (Exception e) {
                        LogUtil.error(e);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void toast() {
        WebViewProxy webViewProxy = this.webView;
        if (webViewProxy != null) {
            ((View) webViewProxy).post(new Runnable() {
                @Override
                public void run() {
                    if (WebJsBridge.this.webView != null) {
                        XToast.showToast(R.string.keyboard_disable_tips);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void reload() {
        WebViewProxy webViewProxy = this.webView;
        if (webViewProxy != null) {
            ((View) webViewProxy).post(new Runnable() {
                @Override
                public void run() {
                    WebViewProxy webViewProxy = WebJsBridge.this.webView;
                    if (webViewProxy != null) {
                        webViewProxy.reload();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void processBase64Data(final String base64Data, final String fileName, final String mimeType) {
        WebViewProxy webViewProxy = this.webView;
        if (webViewProxy != null) {
            ((View) webViewProxy).post(new Runnable() {
                @Override
                public void run() {
                    if (WebJsBridge.this.webView != null) {
                        LogUtil.debug("base64data===" + base64Data);
                        // strips the data URL header up to and including "base64,", if there is one
                        int start = base64Data.indexOf("base64,");
                        try {
                            // For "data:image/png;base64,AAAA" the index points at "base64,", and
                            // skipping its 7 characters leaves "AAAA"; input without the marker is
                            // decoded as it is.
                            String base64 = start < 0 ? base64Data : base64Data.substring(start + 7);
                            // Malformed Base64 throws IllegalArgumentException, which is logged,
                            // and nothing is saved.
                            byte[] data = Base64.decode(base64, Base64.DEFAULT);
                            WebJsBridge.this.saveFile(data, fileName, mimeType);
                        } catch (IllegalArgumentException e) {
                            LogUtil.error(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the data is null or either string is empty; images and videos go to their
     * own download folders, and everything else goes to the document folder.
     */
    public final void saveFile(byte[] data, String filename, String mimetype) {
        if (data != null && !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(mimetype)) {
            File dir;
            if (mimetype.startsWith("image/")) {
                dir = new File(FileUtil.getDownloadImagePath());
            } else if (mimetype.startsWith("video/")) {
                dir = new File(FileUtil.getDownloadVideoPath());
            } else {
                dir = new File(FileUtil.getDownloadDocPath());
            }
            // The result is not checked; if the folder cannot be created, opening the stream fails
            // and ends up in the IOException branch.
            dir.mkdirs();
            // Keeps only the last path segment, so "dir/a.png" is written as "a.png" inside the
            // chosen folder, replacing any file with that name.
            File file = new File(dir, new File(filename).getName());
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data);
                fileOutputStream.close();
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception closeException) {
                        closeException.printStackTrace();
                    }
                }
                // A write failure returns here, so the success toast below appears only after the
                // bytes were written.
                return;
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                throw th;
            }
            XToast.showToast(R.string.download_suc_tips);
        }
    }

    @JavascriptInterface
    public void notifyNotFindAd() {
        LogUtil.debug("AD notifyNotFindAd");
    }

    @JavascriptInterface
    public void addAdBlockRule(final String hostName, final String ruleItem) {
        LogUtil.debug("TTT Block ad addAdBlockRule  hostName: " + hostName + "  ruleItem: " + ruleItem);
        WebViewProxy webViewProxy = this.webView;
        if (webViewProxy != null) {
            ((View) webViewProxy).post(new Runnable() {
                @Override
                public void run() {
                    WebViewProxy webViewProxy = WebJsBridge.this.webView;
                    if (webViewProxy != null && webViewProxy.getHitResult() == null) {
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void setValue(String key, String value) {
        if (value == null) {
            PrefUtils.remove("js_interface_" + key);
            return;
        }
        PrefUtils.put("js_interface_" + key, value);
    }

    // A page reads back only the value saved under its own host's autofill key.
    @JavascriptInterface
    public String getValue(String key) {
        // While pageHost is null, the expected key is built from "autofill:null"; a key that does
        // not match gets "" rather than null.
        if (!autofillKey(pageHost).equals(key)) {
            return "";
        }
        return PrefUtils.getString("js_interface_" + key);
    }

    // The key the autofill script builds for a host: "autofill:" + host in its s52e encoding.
    static String autofillKey(String host) {
        String ts = "8ABC7DLO5MN6Z9EFGdeJfghijkHIVrstuvwWSTUXYabclmnopqKPQRxyz01234";
        int n = ts.length();
        StringBuilder s = new StringBuilder();
        for (char c : ("autofill:" + host).toCharArray()) {
            // A character whose code is below five times the table length becomes two table
            // symbols: the quotient and the remainder by that length. Any other character becomes
            // three symbols.
            if (c < n * 5) {
                s.append(ts.charAt(c / n)).append(ts.charAt(c % n));
            } else {
                s.append(ts.charAt(c / (n * n) + 5)).append(ts.charAt(c / n % n)).append(ts.charAt(c % n));
            }
        }
        // The symbol count is placed in front, preceded by its own number of digits, so 46 symbols
        // give a key starting "246".
        String length = String.valueOf(s.length());
        return length.length() + length + s;
    }

    @JavascriptInterface
    public void addToBookmarks() {
    }

    @JavascriptInterface
    public void confirmSavePassword(final String host, final String password) {
        int savePassword = AppSettings.getSavePassword();
        if (savePassword != 0) {
            if (savePassword != 1) {
                if (savePassword == 2) {
                    LogUtil.debug("save password closed");
                }
            } else {
                setValue(host, password);
            }
        } else if (this.webView != null) {
            ((View) this.webView).post(new PasswordPromptTask(this, host, password));
        }
    }

    /**
     * Shows the save-or-update prompt for one key and value pair on the main thread, and stores
     * the pair only if the user taps save.
     */
    class PasswordPromptTask implements Runnable {

        public final WebJsBridge bridge;

        public final String key;

        public final String value;

        class SaveClickListener implements CustomDialog.OnDialogClickListener {
            SaveClickListener() {
            }

            @Override
            public void onClick(CustomDialog dialog) {
                // Stores the pair first, then records analytics; the current page host is sent as
                // an extra event only if the web view URL parses.
                PasswordPromptTask.this.bridge.setValue(PasswordPromptTask.this.key, PasswordPromptTask.this.value);
                dialog.dismiss();
                AnalyticsUtil.logEvent("save_password_dialog_yes");
                String host = null;
                try {
                    host = new URL(bridge.webView.getUrl()).getHost();
                } catch (Exception unused) {
                }
                if (host != null) {
                    final String innerHost = host;
                    AnalyticsUtil.logEventMap("save_password_dialog_host", new HashMap<String, String>() {
                        {
                            put("save_password_host", innerHost);
                        }
                    });
                }
            }
        }

        class DialogDismissListener implements CustomDialog.OnDismissListener {
            DialogDismissListener() {
            }

            @Override
            public void onDismiss() {
                // Clearing the guard when the dialog reports its dismissal is what allows later
                // prompts.
                bridge.passwordDialog = null;
            }
        }

        public PasswordPromptTask(WebJsBridge bridge, String key, String value) {
            this.bridge = bridge;
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            final WebJsBridge owner = this.bridge;
            // A request that arrives while a dialog is showing is dropped, not queued.
            if (owner.webView != null && owner.passwordDialog == null) {
                // getValue returns "" unless the key equals the autofill key for pageHost, so the
                // update title is chosen only when a non-empty value was read back.
                String savedValue = owner.getValue(this.key);
                if (savedValue == null || !savedValue.equals(this.value)) {
                    AnalyticsUtil.logEvent("save_password_dialog_pop");
                    owner.passwordDialog = new CustomDialog.Builder(((View) owner.webView).getContext()).setTitle(ResUtil.getString(TextUtils.isEmpty(savedValue) ? R.string.save_password_title : R.string.save_password_update) + "?").setPositiveButton(R.string.base_save, new SaveClickListener()).setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            AnalyticsUtil.logEvent("save_password_dialog_no");
                        }
                    }).setPositiveButtonColor(ResUtil.getColor(R.color.base_text_light_color)).create();
                    owner.passwordDialog.setDismissListener(new DialogDismissListener());
                    owner.passwordDialog.show();
                }
            }
        }
    }
}
