/*
 * Dialog click handler that force-dismisses the dialog and sets the DeveloperActivity's
 * currentDialog back to null.
 */
package app.settings.listener;

import com.teltezo.web.activity.settings.DeveloperActivity;
import com.teltezo.web.widget.dialog.CustomDialog;

public class ResetActivityListener implements CustomDialog.OnDialogClickListener {

    public final DeveloperActivity activity;

    public ResetActivityListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.forceDismiss();
        activity.currentDialog = null;
    }
}
