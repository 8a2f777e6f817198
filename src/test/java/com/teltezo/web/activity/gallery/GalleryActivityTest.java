/*
 * Robolectric tests drive the gallery viewer end to end. One test opens it from the downloads grid
 * over two media-store images, then pages, shares and deletes through its bottom bar. The other
 * hands it a file list while storage access is still being requested. Both run after setUp has
 * prepared the device, the storage and the storage permissions, and they wait on the main looper
 * with Device.settle or settleUntil between an action and the state it should change. The dialog
 * helper finds the delete dialog by the gallery class name, which is its fragment tag.
 */
package com.teltezo.web.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.teltezo.web.Device;
import com.teltezo.web.activity.DownloadActivity;
import com.teltezo.web.activity.DownloadActivityTest;
import com.teltezo.web.activity.gallery.view.photoview.PhotoView;
import com.teltezo.web.activity.status.StatusActivityTest;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Runs before each test and grants both storage permissions so the gallery can read saved
     * files without a prompt; the second test denies them again to force a pending request.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        Device.setUp();
        Device.setUpStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opened from the downloads grid, as the app opens it, so the grid shows what 9001 does. */
    @Test
    public void pagesSharesDeletesAfterAskingAndClosesWithTheLast() throws Exception {
        // Registers the test media-store provider under the real authority, so the downloads grid
        // queries it; the two saved files, with modified times 100 and 200, become the grid's two
        // rows.
        DownloadActivityTest.MediaStoreProvider mediaStore = Robolectric.setupContentProvider(
                DownloadActivityTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        File older = mediaStore.save("older.png", 100);
        File newer = mediaStore.save("newer.png", 200);
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Waits until the grid has loaded both rows; the extra settle lets the recycler view lay
        // out, so that position 1 has a view holder to click.
        Device.settleUntil(() -> downloads.adapter.getItemCount() == 2);
        Device.settle(100);
        // Row 1 must hold the older file: the gallery opened from it shows 2/2 and the older file,
        // so the grid lists newer first and the pager keeps that order.
        downloads.recycler_view.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap only starts an activity; the started intent is taken and used to build the
        // gallery, so the gallery gets exactly the extras the grid put in.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        assertEquals("2/2", gallery.mTitle.getText().toString());
        assertEquals(older, gallery.adapter.files.get(gallery.mGalleryViewPager.getCurrentItem()));
        // The first pager child being a PhotoView shows that image files are paged as photo views.
        assertTrue(gallery.mGalleryViewPager.getChildAt(0) instanceof PhotoView);

        // Dragging right by 70% of the width pages back from index 1 to 0; the 500 ms settle lets
        // the scroll end before the title is read.
        gallery.mGalleryViewPager.beginFakeDrag();
        gallery.mGalleryViewPager.fakeDragBy(gallery.mGalleryViewPager.getWidth() * 0.7f);
        gallery.mGalleryViewPager.endFakeDrag();
        Device.settle(500);
        assertEquals(0, gallery.mGalleryViewPager.getCurrentItem());
        assertEquals("1/2", gallery.mTitle.getText().toString());

        // At index 0 the shared file must be the newer one, so the share target follows the
        // current page.
        gallery.mBottomBarLeft.performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The left button starts a chooser, and the real send intent is nested in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FileUtil.file2Uri(newer.getAbsolutePath()), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        // The first delete is cancelled: the dialog must be gone (dialog returns null) and the
        // file must still exist.
        gallery.mBottomBarRight.performClick();
        Device.settle(100);
        CustomDialog ask = dialog(gallery);
        assertEquals(gallery.getString(R.string.sure_to_delete), ask.titleView.getText().toString());
        ask.negativeButton.performClick();
        Device.settle(100);
        assertNull(dialog(gallery));
        assertTrue(newer.exists());

        // Confirming deletes the newer file, reports its path to the media scanner and drops the
        // grid to one row, while the gallery keeps running and shows 1/1.
        gallery.mBottomBarRight.performClick();
        Device.settle(100);
        dialog(gallery).positiveButton.performClick();
        Device.settle(600);
        assertFalse(newer.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(newer.getAbsolutePath()));
        // The grid reloads asynchronously, so its count is polled instead of being read straight
        // after the settle.
        Device.settleUntil(() -> downloads.adapter.getItemCount() == 1);
        assertEquals(1, downloads.adapter.getItemCount());
        assertEquals("1/1", gallery.mTitle.getText().toString());
        assertFalse(gallery.isFinishing());

        // Deleting the last remaining file must finish the gallery and empty the grid.
        gallery.mBottomBarRight.performClick();
        Device.settle(100);
        dialog(gallery).positiveButton.performClick();
        Device.settle(600);
        assertFalse(older.exists());
        assertTrue(gallery.isFinishing());
        Device.settleUntil(() -> downloads.adapter.getItemCount() == 0);
        assertEquals(0, downloads.adapter.getItemCount());
    }

    @Test
    public void aListHandedOverWhileStorageIsAskedForIsShownOnceGranted() throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Denying both permissions makes setup end with a pending request instead of a loaded
        // list.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ArrayList<File> files = new ArrayList<>();
        files.add(StatusActivityTest.media(dir, "one.png", 100, 0));
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("files", new ArrayList<>(files))).setup();
        files.add(StatusActivityTest.media(dir, "two.png", 200, 0));
        // The new intent, with two files and position 1, arrives before the permission answer;
        // once access is granted the gallery must show this later list, not the first one.
        controller.newIntent(new Intent().putExtra("files", files).putExtra("position", 1));

        GalleryActivity gallery = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // An int array of two zeros means PERMISSION_GRANTED for both requested entries.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[2]);
        Device.settle(100);
        assertEquals("2/2", gallery.mTitle.getText().toString());
        assertEquals(files, gallery.adapter.files);
    }

    /**
     * Returns the gallery's dialog, or null once it is dismissed, which the cancel check relies
     * on.
     */
    private static CustomDialog dialog(GalleryActivity gallery) {
        return (CustomDialog) gallery.getSupportFragmentManager().findFragmentByTag(GalleryActivity.class.getName());
    }
}
