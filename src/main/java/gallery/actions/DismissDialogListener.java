/*
 * Dialog click handler that only closes the dialog; the activity passed in is not kept.
 */
package gallery.actions;

import com.teltezo.web.activity.gallery.GalleryActivity;
import com.teltezo.web.widget.dialog.CustomDialog;

public class DismissDialogListener implements CustomDialog.OnDialogClickListener {
    
    public DismissDialogListener(GalleryActivity activity){
    }

    public void onClick(CustomDialog dialog){
        dialog.dismiss();
    }
}
