/*
 * Shows a dialog promoting another app, built from a JSON notice, but only if the context is still
 * alive when the task runs. The notice gives the target package, a message, an icon URL and two
 * flags. "force" shows the dialog even after the user has closed it before, and "close" finishes
 * the activity when the close icon is tapped. Either way of closing records a per-package
 * preference flag that suppresses later notices, and OK also passes the package to
 * ChannelUtil.rateUs. Any exception while parsing or building the dialog is caught and printed, so
 * a bad notice shows nothing.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.common.util.ResUtil;
import common.util.PrefUtils;
import app.common.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltezo.web.utils.ChannelUtil;
import com.teltezo.web.utils.ImageUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

public final class UpdateNoticeTask implements Runnable {

    public final Context context;

    public final String json;

    public UpdateNoticeTask(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public void run() {
        // The task may run some time after it was posted, so the context is checked again here and
        // a finished activity gets no dialog.
        if (ScreenUtils.isActivityAlive(this.context)) {
            try {
                JSONObject notice = JSON.parseObject(this.json);
                // getBooleanValue yields false for a missing key, so both flags default to off.
                boolean force = notice.getBooleanValue("force");
                final boolean finishOnClose = notice.getBooleanValue("close");
                final String packageName = notice.getString("package");
                String message = notice.getString("message");
                String iconUrl = notice.getString("icon");
                // Without a package name nothing is shown, since both the suppression key and the
                // rate action need it.
                if (!TextUtils.isEmpty(packageName)) {
                    // For package "a.b" the key is "new_app_close_a.b"; once that key is true,
                    // only a notice with force set is shown again.
                    final String closedKey = "new_app_close_" + packageName;
                    if (PrefUtils.getBoolean(closedKey) && !force) {
                        return;
                    }
                    View view = ResUtil.inflate(R.layout.dialog_update_version_view);
                    TextView textView = view.findViewById(R.id.tv_dialog_message);
                    ImageView imageView = view.findViewById(R.id.iv_dialog_icon);
                    if (!TextUtils.isEmpty(message)) {
                        textView.setText(message);
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageUtil.loadUrl(imageView, iconUrl);
                    }
                    // The dialog is not cancelable, so only OK or the close icon close it, and
                    // both set the suppression flag.
                    final CustomDialog dialog = new CustomDialog.Builder(this.context).setView(view).setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog customDialog) {
                            customDialog.forceDismiss();
                            PrefUtils.put(closedKey, true);
                            if (ScreenUtils.isActivityAlive(UpdateNoticeTask.this.context)) {
                                ChannelUtil.rateUs(UpdateNoticeTask.this.context, packageName);
                            }
                        }
                    }).setCancelable(false).create();
                    view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            dialog.forceDismiss();
                            PrefUtils.put(closedKey, true);
                            // The finish step casts the context to Activity, so this flag relies
                            // on the task having been built with an Activity.
                            if (finishOnClose) {
                                ((Activity) UpdateNoticeTask.this.context).finish();
                            }
                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
