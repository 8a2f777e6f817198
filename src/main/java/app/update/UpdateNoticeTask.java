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

    public UpdateNoticeTask(Context context, String str) {
        this.context = context;
        this.json = str;
    }

    @Override
    public void run() {
        if (ScreenUtils.isActivityAlive(this.context)) {
            try {
                JSONObject parseObject = JSON.parseObject(this.json);
                boolean booleanValue = parseObject.getBooleanValue("force");
                final boolean booleanValue2 = parseObject.getBooleanValue("close");
                final String string = parseObject.getString("package");
                String string2 = parseObject.getString("message");
                String string3 = parseObject.getString("icon");
                if (!TextUtils.isEmpty(string)) {
                    final String str = "new_app_close_" + string;
                    if (PrefUtils.getBoolean(str) && !booleanValue) {
                        return;
                    }
                    View view = ResUtil.inflate(R.layout.dialog_update_version_view);
                    TextView textView = (TextView) view.findViewById(R.id.tv_dialog_message);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_icon);
                    if (!TextUtils.isEmpty(string2)) {
                        textView.setText(string2);
                    }
                    if (!TextUtils.isEmpty(string3)) {
                        ImageUtil.loadUrl(imageView, string3);
                    }
                    final CustomDialog create = new CustomDialog.Builder(this.context).setView(view).setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog customDialog) {
                            customDialog.forceDismiss();
                            PrefUtils.put(str, (Object) true);
                            if (ScreenUtils.isActivityAlive(UpdateNoticeTask.this.context)) {
                                ChannelUtil.rateUs(UpdateNoticeTask.this.context, string);
                            }
                        }
                    }).setCancelable(false).create();
                    view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            create.forceDismiss();
                            PrefUtils.put(str, (Object) true);
                            if (booleanValue2) {
                                ((Activity) UpdateNoticeTask.this.context).finish();
                            }
                        }
                    });
                    create.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
