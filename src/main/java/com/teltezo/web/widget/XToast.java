/*
 * Shows a custom-view toast near the bottom centre using the application context, with an optional
 * button. Each call cancels the previous toast, so only the latest one stays. Before showing, it
 * uses reflection to reach the toast's private window parameters and set their flags and size.
 */
package com.teltezo.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import b.e.AppHolder;
import base.common.util.ResUtil;
import app.common.utils.ScreenUtils;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import java.lang.reflect.Field;

/**
 * Toast封装
 *
 */
public class XToast {
    public static Toast toast;

    /**
     * Reads a field declared on the object's own class, not on its superclasses; a missing field
     * throws NoSuchFieldException, which the caller catches.
     */
    public static Object getPrivateField(Object target, String fieldName)
        throws IllegalAccessException, NoSuchFieldException {
        Field field =
            target.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(target);
        }
        return null;
    }

    public static void showToast(int rid) {
        showToast(ResUtil.getString(rid));
    }

    public static void showToast(int rid, View.OnClickListener listener) {
        showToast(ResUtil.getString(rid), null, listener);
    }

    public static void showToast(String content) {
        showToast(content, null, null);
    }

    @Deprecated
    public static void showToast(int contentId, int btnId, View.OnClickListener listener) {
        showToast(ResUtil.getString(contentId), ResUtil.getString(btnId), listener);
    }

    public static void showToast(String content, String btnText, View.OnClickListener listener) {
        Context context = AppHolder.getInstance().context;
        // A null context or empty content shows nothing and leaves any earlier toast as it is.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(context);
        // The 84 dp offset lifts the toast above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.dp2px(84));

        try {
            Object mTN = getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getPrivateField(mTN, "mParams");
                if (mParams != null
                    && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params =
                        (WindowManager.LayoutParams) mParams;
                    // This assignment replaces all existing flags with just keep-screen-on and
                    // not-focusable.
                    params.flags =
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            // Any reflection failure is printed, and the toast still shows with its default window
            // parameters.
            e.printStackTrace();
        }

        View layout = ResUtil.inflate(R.layout.layout_custom_toast);
        TextView tv = layout.findViewById(R.id.tv_custom_toast);
        tv.setText(content);
        TextView btn = layout.findViewById(R.id.btn_custom_toast);
        btn.setText(btnText);
        btn.setOnClickListener(listener);
        // Empty or null button text hides the button, so content-only calls show just the message.
        if (TextUtils.isEmpty(btnText)) {
            btn.setVisibility(View.GONE);
        } else {
            tv.setText(content);
            btn.setVisibility(View.VISIBLE);
        }
        toast.setView(layout);
        toast.show();
    }
}
