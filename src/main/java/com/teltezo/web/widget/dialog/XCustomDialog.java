/*
 * Builds and shows a confirmation dialog with an optional title, message, confirm button and
 * cancel button. Builder writes straight into the fields of one XCustomDialog, and initView reads
 * those fields when the content view is created, so every builder call must come before the dialog
 * is shown. Button clicks go to the supplied listeners, or close the dialog when none is set.
 * Every ordinary close passes through the cancelable flag, and onStart sizes and positions the
 * window.
 */
package com.teltezo.web.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.common.util.ResUtil;
import app.common.utils.ScreenUtils;

import com.teltezo.web.base.BaseDialog;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class XCustomDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set by the Builder; show() passes it on and uses its class name as the tag.
     */
    public Context context = null;
    public String messageText = null;
    public String titleText = null;
    public String positiveText = null;
    public String negativeText = null;
    public OnDialogClickListener positiveListener = null;
    public OnDialogClickListener negativeListener = null;
    public TextView cancelView = null;
    public TextView confirmView = null;
    public TextView msgOneView = null;
    public TextView msgTwoView = null;
    /**
     * Zero means keep the layout's own text colour, so a colour whose int value is 0 (fully
     * transparent) cannot be chosen.
     */
    public int positiveColor = 0;

    public CustomDialog.OnDismissListener dismissListener = null;
    /**
     * Read in onStart; a value of 0 skips all the window adjustments there.
     */
    public int gravity = Gravity.CENTER;
    /**
     * When false, dismiss() does nothing and only forceDismiss() closes the dialog.
     */
    public boolean cancelable = true;

    public interface OnContentViewCreateListener {

        void onContentViewCreate(CustomDialog dialog, View view);
    }

    public interface OnDialogClickListener {

        void onClick(XCustomDialog dialog);
    }

    public interface OnItemClick {

        void onItemClick(InDialogListItem entity);
    }

    public interface OnDismissListener {

        void onDismiss();
    }

    public static class Builder {

        /**
         * Each Builder owns one dialog instance, and create() returns that same object every time
         * it is called.
         */
        public final XCustomDialog dialog = new XCustomDialog();

        public Builder(Context context) {
            dialog.context = context;
        }

        public XCustomDialog create() {
            return dialog;
        }


        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setDismissListener(CustomDialog.OnDismissListener dismissListener) {
            dialog.dismissListener = dismissListener;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setMessage(String text) {
            dialog.messageText = text;
            return this;
        }

        public Builder setMessage(int textId) {
            return setMessage(ResUtil.getString(textId));
        }


        public Builder setTitle(String text) {
            dialog.titleText = text;
            return this;
        }

        public Builder setTitle(int id) {
            return setTitle(ResUtil.getString(id));
        }


        public Builder setNegativeButton(int textId, OnDialogClickListener listener) {
            return setNegativeButton(ResUtil.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, OnDialogClickListener listener) {
            dialog.negativeListener = listener;
            dialog.negativeText = text;
            return this;
        }

        /**
         * Resolves the string resource at once, so the text is fixed when the builder runs, not
         * when the dialog is shown.
         */
        public Builder setPositiveButton(int textId, OnDialogClickListener listener) {
            String text = ResUtil.getString(textId);
            dialog.positiveListener = listener;
            dialog.positiveText = text;
            return this;
        }

        public Builder setPositiveButton(String text, OnDialogClickListener listener) {
            dialog.positiveListener = listener;
            dialog.positiveText = text;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            dialog.positiveColor = color;
            return this;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_x_dialog;
    }

    @Override
    public void initView(View contentView) {
        msgOneView = contentView.findViewById(R.id.tv_msg_1);
        msgTwoView = contentView.findViewById(R.id.tv_msg_2);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        confirmView = contentView.findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Null and empty strings both hide the matching view, so a dialog with neither title nor
        // message shows only its buttons.
        if (!TextUtils.isEmpty(titleText)) {
            msgOneView.setVisibility(View.VISIBLE);
            msgOneView.setText(titleText);
        } else {
            msgOneView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageText)) {
            msgTwoView.setVisibility(View.VISIBLE);
            msgTwoView.setText(messageText);
        } else {
            msgTwoView.setVisibility(View.GONE);
        }

        // A button appears only when its text is set; with both texts empty, no button is shown at
        // all.
        if (TextUtils.isEmpty(positiveText)) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(positiveText);
            if (positiveColor != 0) {
                confirmView.setTextColor(positiveColor);
            }
        }

        if (TextUtils.isEmpty(negativeText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(negativeText);
        }

        // Hands the flag to the inherited setCancelable as well, on top of the guard in dismiss().
        if (!cancelable) {
            setCancelable(false);
        }

    }

    @Override
    public void dismiss() {
        // Guards every ordinary close, including the default button handling in onClick.
        if (cancelable) forceDismiss();
    }

    /**
     * Closes regardless of cancelable, then notifies dismissListener, so the listener runs for
     * closes routed through here.
     */
    public void forceDismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // A listener takes over the button entirely, including closing the dialog. Without
                // one, the button just calls dismiss(), which honours cancelable.
                if (positiveListener != null) {
                    positiveListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (negativeListener != null) {
                    negativeListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: in landscape on a 2340x1080 screen the width is not below the height, so the
        // window width becomes 1080 px; in portrait it fills the screen width.
        if (gravity != 0) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = gravity;
            if (ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight()) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = ScreenUtils.getScreenHeight();
            }
            // Dims the content behind to about 40 percent, and the transparent background lets the
            // layout's own drawable show instead of the default window background.
            lp.dimAmount = 0.39999998f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    public void setDismissListener(CustomDialog.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        // The tag is the context's class name, so dialogs shown from the same screen class share
        // one tag.
        show(context, context.getClass().getName());
    }
}
