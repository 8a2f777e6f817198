/*
 * Robolectric tests of the status screen. Its Recent page lists media found in the status folders
 * of the chat app and the business app, and its Saved page lists the copies kept in the download
 * path. Each test writes real image files with set modified times through media, opens the screen,
 * settles the main looper, and then checks lists, bars, dialogs and files on disk. The tests cover
 * ordering and filtering, saving a recent item, selecting, sharing and deleting saved items, and
 * toolbar behaviour after a rebuild. statuses and media are public so other tests can build the
 * same files.
 */
package com.teltezo.web.activity.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;

import com.teltezo.web.Device;
import com.teltezo.web.activity.HomeActivity;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.dialog.HowToUseDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File chatStatuses;
    private File businessStatuses;

    @Before
    public void setUp() {
        Device.setUpStorage();
        Device.setUp();
        chatStatuses = statuses("com.whatsapp/WhatsApp");
        businessStatuses = statuses("com.whatsapp.w4b/WhatsApp Business");
        // Both storage permissions are granted so the screen can list the folders without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Where the chat app (from Android 10 on) keeps the statuses it has seen. */
    public static File statuses(String app) {
        // The path is built under the external storage root: an app folder a/B gives
        // root/Android/media/a/B/Media/.Statuses.
        return new File(Environment.getExternalStorageDirectory(), "Android/media/" + app + "/Media/.Statuses");
    }

    /** A small real image, or for ".mp4" a file the host's media retriever knows as a video. */
    public static File media(File dir, String name, long modified, long videoMs) throws IOException {
        // Creates the folder tree first, so the output stream can open.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file, even a .mp4 or .txt, holds an 8x8 image. Only names ending in .png are
            // encoded as PNG; all others are JPEG at quality 90.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366CC);
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    90, out);
        }
        // A positive videoMs registers a duration for this path with Robolectric's metadata
        // retriever, so the screen reads the file as a video of that length; 0 leaves it an image.
        if (videoMs > 0) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(videoMs));
        }
        // The modified time is set after writing, since writing would change it, and the screen's
        // order depends on it.
        file.setLastModified(modified);
        return file;
    }

    private static StatusActivity open(Intent intent) {
        // The 500 ms settle gives the pages' loads time to post their results.
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        Device.settle(500);
        return activity;
    }

    @Test
    public void recentListsBothStatusFoldersNewestFirstWithDurations() throws IOException {
        // The screen is opened from the home screen's status card to check which activity it
        // targets. With no files yet, the Recent page shows its empty view and no progress.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cl_status).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), next.getComponent().getClassName());
        StatusActivity empty = open(next);
        RecentFragment recent = (RecentFragment) empty.adapter.getFragment(0);
        assertEquals(View.VISIBLE, recent.layout_status_empty.getVisibility());
        assertEquals(View.GONE, recent.fl_progress.getVisibility());

        // note.txt is the newest file but is not listed, so only media files count. new.mp4
        // (3,000,000) comes before old.jpg (1,000,000), and biz.png (2,000,000) comes after both,
        // so the chat folder's files are listed ahead of the business folder's.
        media(chatStatuses, "old.jpg", 1_000_000L, 0);
        media(chatStatuses, "new.mp4", 3_000_000L, 65_000);
        media(chatStatuses, "note.txt", 4_000_000L, 0);
        media(businessStatuses, "biz.png", 2_000_000L, 0);
        // A second screen is opened because the first one loaded before the files existed.
        StatusActivity activity = open(null);
        recent = (RecentFragment) activity.adapter.getFragment(0);
        assertEquals(View.GONE, recent.layout_status_empty.getVisibility());
        RecyclerView list = recent.rv_recent;
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("new.mp4", recent.mediaList.get(0).filename);
        assertEquals("old.jpg", recent.mediaList.get(1).filename);
        assertEquals("biz.png", recent.mediaList.get(2).filename);
        // The 65,000 ms duration shows as 1:05, and the jpg row hides its duration view.
        TextView duration = list.getChildAt(0).findViewById(R.id.tv_video_duration);
        assertEquals(View.VISIBLE, duration.getVisibility());
        assertEquals("1:05", duration.getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_video_duration).getVisibility());

        // The helper icon shows the how-to dialog under the tag HowToUseDialog2.
        activity.iv_helper.performClick();
        Device.settle(0);
        HowToUseDialog2 help = (HowToUseDialog2) activity.getSupportFragmentManager()
                .findFragmentByTag("HowToUseDialog2");
        assertNotNull(help);
        assertTrue(help.getDialog().isShowing());

        // Once every file is gone, posting the event makes the page reload and show its empty view
        // with no rows.
        for (File status : chatStatuses.listFiles()) {
            status.delete();
        }
        new File(businessStatuses, "biz.png").delete();
        EventUtil.post(1005);
        Device.settle(100);
        assertEquals(View.VISIBLE, recent.layout_status_empty.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
    @Test
    public void savingARecentItemCopiesItMarksItAndTheSavedTabShowsIt() throws IOException {
        // One chat status is written and the Saved page starts empty.
        File status = media(chatStatuses, "story.jpg", 1_000_000L, 0);
        StatusActivity activity = open(null);
        RecentFragment recent = (RecentFragment) activity.adapter.getFragment(0);
        SavedFragment saved = (SavedFragment) activity.adapter.getFragment(1);
        assertEquals(View.VISIBLE, saved.layout_status_empty.getVisibility());
        // The save control is the row's checkbox view, and being activated marks an item that is
        // already saved.
        View save = recent.rv_recent.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox);
        assertFalse(save.isActivated());

        // Saving copies the file under the same name into the download path with the same length,
        // sets fileExist, shows the row as activated, and adds the copy to the Saved page.
        save.performClick();
        Device.settle(0);
        File copy = new File(AppSettings.getDownloadPath(), "story.jpg");
        assertTrue(copy.exists());
        assertEquals(status.length(), copy.length());
        assertTrue(recent.mediaList.get(0).fileExist);
        save = recent.rv_recent.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox);
        assertTrue(save.isActivated());
        assertEquals(View.GONE, saved.layout_status_empty.getVisibility());
        assertEquals(1, saved.items.size());
        assertEquals(copy.getAbsolutePath(), saved.items.get(0).path);

        // Saving the same item again only shows the already-saved toast.
        save.performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast);
        assertEquals(app.getString(R.string.base_already_saved), toast.getText().toString());
    }
    @Test
    public void savedItemsAreSelectedSharedAndDeletedAfterAsking() throws IOException, InterruptedException {
        // one.jpg is in both the chat folder and the saved folder, so its recent item must be
        // marked saved; two.mp4, a 4 s video, is only in the saved folder.
        File savedDir = new File(AppSettings.getDownloadPath());
        media(chatStatuses, "one.jpg", 1_000_000L, 0);
        File one = media(savedDir, "one.jpg", 1_000_000L, 0);
        File two = media(savedDir, "two.mp4", 2_000_000L, 4_000);
        StatusActivity activity = open(null);
        RecentFragment recent = (RecentFragment) activity.adapter.getFragment(0);
        SavedFragment saved = (SavedFragment) activity.adapter.getFragment(1);
        // Polls until the recent item appears marked as saved, since the test's last check expects
        // deleting to clear that mark.
        Device.settleUntil(() -> !recent.mediaList.isEmpty() && recent.mediaList.get(0).fileExist);
        assertTrue(recent.mediaList.get(0).fileExist);
        activity.viewpager.setCurrentItem(1);
        Device.settle(0);
        // The Saved list is newest first, so two.mp4 (2,000,000) comes before one.jpg.
        assertEquals(2, saved.rv_recent.getAdapter().getItemCount());
        assertEquals("two.mp4", saved.items.get(0).filename);

        // A long press starts selection with that row selected, shows the delete top bar and a
        // count of 1. Back then leaves selection mode and keeps the screen open.
        Device.longPress(saved.rv_recent.getChildAt(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_delete_top_bar).getVisibility());
        assertTrue(saved.rv_recent.getChildAt(1).findViewById(R.id.iv_status).isSelected());
        assertEquals("1 " + app.getString(R.string.selected), saved.countText.getText().toString());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download_bottom_bar).getVisibility());
        assertFalse(activity.isFinishing());

        // On this page the helper icon enters selection mode with the bottom bar, and tapping each
        // row selects it, giving a count of 2.
        activity.iv_helper.performClick();
        Device.settle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download_bottom_bar).getVisibility());
        for (int i = 0; i < 2; i++) {
            View row = saved.rv_recent.getChildAt(i);
            row.performClick();
            assertTrue(row.findViewById(R.id.iv_status).isSelected());
        }
        assertEquals("2 " + app.getString(R.string.selected), saved.countText.getText().toString());

        // Sharing two selected items sends one SEND_MULTIPLE with two streams inside a chooser,
        // and repost targets the chat app's package.
        activity.findViewById(R.id.iv_share).performClick();
        Device.settle(0);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        activity.findViewById(R.id.iv_repost).performClick();
        Device.settle(0);
        sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());

        // Delete first asks through a dialog tagged with the activity class name. Confirming
        // removes both files, empties the list, hides both bars and clears the recent item's saved
        // mark, and the screen stays open.
        activity.findViewById(R.id.rl_download_bottom_delete).performClick();
        Device.settle(0);
        CustomDialog ask = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(StatusActivity.class.getName());
        assertEquals(app.getString(R.string.sure_to_delete), ask.messageView.getText().toString());
        assertTrue(one.exists());
        ask.positiveButton.performClick();
        Device.settle(0);
        assertFalse(one.exists());
        assertFalse(two.exists());
        Device.settleUntil(() -> saved.rv_recent.getAdapter().getItemCount() == 0);
        assertEquals(0, saved.rv_recent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, saved.layout_status_empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_delete_top_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download_bottom_bar).getVisibility());
        assertFalse(activity.isFinishing());
        assertFalse(recent.mediaList.get(0).fileExist);
    }

    @Test
    public void afterTheScreenIsRebuiltTheToolbarActsOnTheShownPages() throws IOException {
        // A saved file is written so the Saved page has content once the screen is rebuilt.
        media(new File(AppSettings.getDownloadPath()), "kept.jpg", 1_000_000L, 0);
        ActivityController<StatusActivity> controller = Robolectric.buildActivity(StatusActivity.class).setup();
        Device.settle(500);
        // After recreate, the helper icon must still open the bottom bar on the Saved page. The
        // first back must close that bar, and the second must finish the screen.
        StatusActivity activity = controller.recreate().get();
        Device.settle(500);
        activity.viewpager.setCurrentItem(1);
        Device.settle(0);
        activity.iv_helper.performClick();
        Device.settle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download_bottom_bar).getVisibility());
        activity.findViewById(R.id.iv_back).performClick();
        Device.settle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download_bottom_bar).getVisibility());
        activity.findViewById(R.id.iv_back).performClick();
        Device.settle(0);
        assertTrue(activity.isFinishing());
    }
}
