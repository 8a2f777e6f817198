/*
 * Handles the confirm button of a delete dialog for one gallery file. It closes the dialog,
 * deletes the file and asks the media scanner to rescan its path. Only if the delete succeeded
 * does it post a gallery-delete event. After a delay it then drops the file from the activity's
 * shared files list. If that list is now empty it leaves the gallery; otherwise it hands the
 * shorter list to the pager adapter and refreshes the title from the pager's current position.
 */
package gallery.actions;

import android.media.MediaScannerConnection;

import app.common.utils.ScreenUtils;
import lib.data.store.tools.file.ops.FileDeleter;

import com.teltezo.web.activity.gallery.GalleryActivity;
import com.teltezo.web.activity.gallery.adapter.CGalleryPagerAdapter;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.File;
import java.util.List;

public class DeleteFileClickListener implements CustomDialog.OnDialogClickListener {
    public final GalleryActivity activity;
    public final File file;

    public DeleteFileClickListener(GalleryActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public void onClick(CustomDialog dialog) {
        dialog.dismiss();
        // A failed scan is only logged; a file that was not removed stays listed, with no event.
        boolean deleted = false;
        try {
            deleted = FileDeleter.deleteFile(this.file);
            // The scan runs only when deleteFile returned without throwing, so the media store
            // re-reads the path the file was at.
            MediaScannerConnection.scanFile(this.activity, new String[]{this.file.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!deleted) {
            return;
        }
        EventUtil.post(EEventConstants.EVT_GALLERY_DELETE);
        // The delayed runnable runs on the UI thread half a second later. By then the activity may
        // be finishing, hence the aliveness check first.
        this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                if (ScreenUtils.isActivityAlive(DeleteFileClickListener.this.activity)) {
                    DeleteFileClickListener.this.activity.files.remove(DeleteFileClickListener.this.file);
                    List<File> list = DeleteFileClickListener.this.activity.files;
                    // A null or empty list after the removal means the last file was deleted.
                    boolean isEmpty = list == null || list.size() == 0;
                    if (isEmpty) {
                        // With nothing left to show, the gallery is closed instead of leaving an
                        // empty pager.
                        DeleteFileClickListener.this.activity.onBackPressed();
                        return;
                    }
                    CGalleryPagerAdapter cGalleryPagerAdapter = DeleteFileClickListener.this.activity.adapter;
                    // With no adapter there is no pager to refresh. Otherwise the title is rebuilt
                    // from whatever page the pager now reports as current.
                    if (cGalleryPagerAdapter != null) {
                        cGalleryPagerAdapter.setFiles(DeleteFileClickListener.this.activity.files);
                        GalleryActivity galleryActivity = DeleteFileClickListener.this.activity;
                        galleryActivity.updateTitle(galleryActivity.mGalleryViewPager.getCurrentItem());
                    }
                }
            }
        }, 500);
    }
}
