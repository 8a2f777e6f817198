/*
 * Shows at most one bottom-aligned bar with a message and an action button, replacing any bar
 * still showing. Only an Activity context shows anything; other contexts are ignored.
 */
package com.teltezo.web.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import base.common.util.ResUtil;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.undobar.UndoBar;

/**
 * Toast封装
 */
public class XCToast {
    /**
     * Bar currently on screen; it is cleared when the bar hides or is replaced.
     */
    public static UndoBar currentToast;

    public interface OnToastClickListener {
        void onToastClick();
    }

    /**
     * Resolves both string resources and forwards them to the String overload.
     */
    public static void showToast(Context context, int msgRes, int actionRes, OnToastClickListener clickListener) {
        String message = ResUtil.getString(msgRes);
        String action = ResUtil.getString(actionRes);
        showToast(context, message, action, clickListener);
    }

    public static void showToast(Context context, String message, String action, final OnToastClickListener clickListener) {
        if (context instanceof Activity) {
            if (currentToast != null) {
                currentToast.onHide();
                currentToast = null;
            }
            if (currentToast == null) {
                currentToast = new UndoBar.Builder((Activity) context).setMessage(message).
                        setStyle(UndoBar.Style.HOLO).setUndoColor(context.getResources()
                        .getColor(R.color.base_toast_click_text)).setButton(action)
                        .setAlignParentBottom(true).setDuration(3000).setListener(new UndoBar.Listener() {
                    @Override
                    public void onHide() {
                        // Clearing the field here lets the next call skip hiding a bar that is
                        // already gone.
                        currentToast = null;
                    }

                    @Override
                    public void onUndo(Parcelable token) {
                        if (clickListener != null) {
                            // The action button reaches the caller through onUndo; with a null
                            // listener the button does nothing.
                            clickListener.onToastClick();
                        }
                    }
                }).create();

                currentToast.show();
            }
        }
    }

}
