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
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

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
        DownloadActivityTest.MediaStoreProvider mediaStore = Robolectric.setupContentProvider(
                DownloadActivityTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        File older = mediaStore.save("older.png", 100);
        File newer = mediaStore.save("newer.png", 200);
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Device.settleUntil(() -> downloads.adapter.getItemCount() == 2);
        Device.settle(100);
        downloads.recycler_view.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        assertEquals("2/2", gallery.mTitle.getText().toString());
        assertEquals(older, gallery.adapter.files.get(gallery.mGalleryViewPager.getCurrentItem()));
        assertTrue(gallery.mGalleryViewPager.getChildAt(0) instanceof PhotoView);

        gallery.mGalleryViewPager.beginFakeDrag();
        gallery.mGalleryViewPager.fakeDragBy(gallery.mGalleryViewPager.getWidth() * 0.7f);
        gallery.mGalleryViewPager.endFakeDrag();
        Device.settle(500);
        assertEquals(0, gallery.mGalleryViewPager.getCurrentItem());
        assertEquals("1/2", gallery.mTitle.getText().toString());

        gallery.mBottomBarLeft.performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FileUtil.file2Uri(newer.getAbsolutePath()), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        gallery.mBottomBarRight.performClick();
        Device.settle(100);
        CustomDialog ask = dialog(gallery);
        assertEquals(gallery.getString(R.string.sure_to_delete), ask.titleView.getText().toString());
        ask.negativeButton.performClick();
        Device.settle(100);
        assertNull(dialog(gallery));
        assertTrue(newer.exists());

        gallery.mBottomBarRight.performClick();
        Device.settle(100);
        dialog(gallery).positiveButton.performClick();
        Device.settle(600);
        assertFalse(newer.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(newer.getAbsolutePath()));
        Device.settleUntil(() -> downloads.adapter.getItemCount() == 1);
        assertEquals(1, downloads.adapter.getItemCount());
        assertEquals("1/1", gallery.mTitle.getText().toString());
        assertFalse(gallery.isFinishing());

        gallery.mBottomBarRight.performClick();
        Device.settle(100);
        dialog(gallery).positiveButton.performClick();
        Device.settle(600);
        assertFalse(older.exists());
        assertTrue(gallery.isFinishing());
        Device.settleUntil(() -> downloads.adapter.getItemCount() == 0);
        assertEquals(0, downloads.adapter.getItemCount());
    }

    private static CustomDialog dialog(GalleryActivity gallery) {
        return (CustomDialog) gallery.getSupportFragmentManager().findFragmentByTag(GalleryActivity.class.getName());
    }
}
