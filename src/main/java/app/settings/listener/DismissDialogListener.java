/*
 * Dialog click handler that only dismisses the dialog; the constructor's activity argument is not
 * stored.
 */
package app.settings.listener;

import com.teltezo.web.activity.settings.SelectListActivity;
import com.teltezo.web.widget.dialog.CustomDialog;

/**
 * 弹窗消失监听
 */
public class DismissDialogListener implements CustomDialog.OnDialogClickListener {

    public DismissDialogListener(final SelectListActivity activity) {
    }

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.dismiss();
    }
}
