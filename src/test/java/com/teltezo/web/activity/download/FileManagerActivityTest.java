/*
 * Robolectric tests exercise the downloads screen's three tabs (images, videos, documents) against
 * real files written into storage prepared before each test. Each test creates files with fixed
 * modification times, builds the activity, waits for a tab's background load, then drives rows,
 * long presses, toolbar buttons, a popup menu and confirm dialogs. The checks cover started
 * intents, selection counts, deletion on disk and which bars show. Every action is followed by a
 * settle so queued work lands before assertions, and started activities are read off the
 * application's queue in launch order. The last test rebuilds the activity to check that back
 * handling and the toolbar still reach the recreated tabs.
 */
package com.teltezo.web.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.paths.PathConfig;

import com.teltezo.web.Device;
import com.teltezo.web.activity.gallery.GalleryActivity;
import com.teltezo.web.activity.story.StoryGalleryDetailActivity;
import com.teltezo.web.bean.WebMediaData;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Device.setUp();
        Device.setUpStorage();
    }

    @Test
    public void imagesListNewestFirstOpenSelectShareAndDelete() throws Exception {
        File older = file(FileUtil.getDownloadImagePath(), "older.png", 1_600_000_000_000L);
        // The later time, in epoch milliseconds, is expected to sort first, so the list reads
        // newer then older.
        File newer = file(FileUtil.getDownloadImagePath(), "newer.png", 1_700_000_000_000L);
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        WebImageFragment images = (WebImageFragment) activity.adapter.getFragment(0);
        // The tab fills its list off the main thread, so the count is polled rather than read at
        // once.
        await(() -> images.adapter.getItemCount() == 2);
        assertEquals("[newer.png, older.png]", names(images.adapter.items));
        assertEquals(View.GONE, images.layout_file_empty.getVisibility());

        // Tapping the older file at position 1 opens the detail screen with the whole list and the
        // index 1 into it.
        row(images.recycler_view, 1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoryGalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        List<WebMediaData> list = detail.getParcelableArrayListExtra("list");
        assertEquals(older.getAbsolutePath(), list.get(1).path);

        // A long press enters selection mode with that row selected, which shows both the top and
        // bottom bars.
        Device.longPress(row(images.recycler_view, 0));
        View topBar = activity.findViewById(R.id.rl_delete_top_bar);
        View bottomBar = activity.findViewById(R.id.ll_download_bottom_bar);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        assertEquals("1 selected", images.countText.getText().toString());

        // With one of two rows selected, the select button raises the count to all two.
        click(activity, R.id.iv_select);
        assertEquals("2 selected", images.countText.getText().toString());
        // Repost wraps a send-multiple intent aimed at the chat app in a chooser, and chosen()
        // unwraps it.
        click(activity, R.id.iv_repost);
        Intent chat = chosen();
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, chat.getAction());
        assertEquals(2, chat.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        click(activity, R.id.iv_share);
        // Share goes through a chooser too, but its inner intent names no package.
        assertEquals(null, chosen().getPackage());

        // With every row already selected, this top-bar button clears the selection; in selection
        // mode, tapping a row then selects it instead of opening it.
        click(activity, R.id.tv_select_top_bar);
        assertEquals("0 selected", images.countText.getText().toString());
        row(images.recycler_view, 1).performClick();
        click(activity, R.id.iv_delete);
        CustomDialog confirm = dialog(activity);
        assertEquals(activity.getString(R.string.delete_a_pic_tips), confirm.titleView.getText().toString());
        // Confirming deletes on disk and reloads the tab, hence the wait for one remaining item.
        confirm.positiveButton.performClick();
        await(() -> images.adapter.getItemCount() == 1);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals("[newer.png]", names(images.adapter.items));

        // The first back leaves selection mode and hides both bars; only the second back finishes
        // the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, topBar.getVisibility());
        assertEquals(View.GONE, bottomBar.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videosShowDurationOpenAndEmptyAfterDeletingTheLast() throws Exception {
        File video = file(FileUtil.getDownloadVideoPath(), "clip.mp4", 1_700_000_000_000L);
        // The shadow retriever reports 65000 ms for this path, which the cell shows as 65 s, that
        // is "1:05".
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        // Selecting the tab first lets its fragment be created before the adapter is asked for it.
        activity.tabLayout.getTabAt(1).select();
        WebVideoFragment videos = (WebVideoFragment) activity.adapter.getFragment(1);
        await(() -> videos.adapter.getItemCount() == 1);
        View cell = row(videos.recycler_view, 0);
        assertEquals("1:05", ((TextView) cell.findViewById(R.id.tv_video_duration)).getText().toString());

        cell.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoryGalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));

        Device.longPress(cell);
        assertEquals("1 selected", videos.countText.getText().toString());
        click(activity, R.id.iv_delete);
        CustomDialog confirm = dialog(activity);
        assertEquals(activity.getString(R.string.delete_a_video_tips), confirm.titleView.getText().toString());
        confirm.positiveButton.performClick();
        // The empty layout is polled instead of the count, since the list ends at zero either way.
        await(() -> videos.layout_file_empty.getVisibility() == View.VISIBLE);
        assertFalse(video.exists());
        assertEquals(View.VISIBLE, videos.layout_file_empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_delete_top_bar).getVisibility());
        // Deleting the last item also leaves selection mode and hides the top bar.
        assertFalse(videos.adapter.editMode);
        assertEquals(0, videos.adapter.getItemCount());
    }

    @Test
    public void documentsOpenByTypeAndItemMenuDeletes() throws Exception {
        File pdf = file(FileUtil.getDownloadDocPath(), "report.pdf", 1_700_000_000_000L);
        File song = file(FileUtil.getDownloadDocPath(), "song.mp3", 1_600_000_000_000L);
        File photo = file(FileUtil.getDownloadDocPath(), "photo.png", 1_500_000_000_000L);
        // Four file types with falling timestamps, so the documents list is expected in this
        // order, newest first.
        File clip = file(FileUtil.getDownloadDocPath(), "clip.mp4", 1_400_000_000_000L);
        String clipUri = FileUtil.file2Uri(clip.getAbsolutePath()).toString();
        // A 65000 ms media entry is registered for the clip's uri so the shadow media player
        // recognizes it as known media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clipUri), new ShadowMediaPlayer.MediaInfo(65000, 0));
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        activity.tabLayout.getTabAt(2).select();
        WebDocsFragment docs = (WebDocsFragment) activity.adapter.getFragment(2);
        await(() -> docs.adapter != null && docs.adapter.getItemCount() == 4);
        assertEquals("[" + pdf + ", " + song + ", " + photo + ", " + clip + "]", docs.adapter.files.toString());

        row(docs.recycler_view, 0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A PDF opens in another app by view intent, with its MIME type taken from the extension
        // and read access to the uri granted.
        assertEquals("application/pdf", open.getType());
        assertEquals(FileUtil.file2Uri(pdf.getAbsolutePath()), open.getData());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        row(docs.recycler_view, 1).performClick();
        assertEquals("audio/mpeg", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        row(docs.recycler_view, 2).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("[" + photo + "]", gallery.getSerializableExtra("files").toString());
        // An image opens the in-app gallery with a list holding only that photo; resolving the
        // intent confirms it reaches GalleryActivity.
        assertEquals(GalleryActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(gallery, 0).activityInfo.name);
        row(docs.recycler_view, 3).performClick();
        Device.settle(100);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PathConfig.VIDEO_ACTION + " " + clipUri,
                player == null ? null : player.getAction() + " " + player.getStringExtra("videoUrl"));

        row(docs.recycler_view, 1).findViewById(R.id.iv_file_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("Open Share Delete", menu.getAdapter().getItem(0) + " "
                + menu.getAdapter().getItem(1) + " " + menu.getAdapter().getItem(2));
        // Position and id 2 pick the third menu entry, Delete.
        menu.performItemClick(null, 2, 2);
        Device.settle(100);
        CustomDialog confirm = dialog(activity);
        assertEquals(activity.getString(R.string.sure_to_delete), confirm.titleView.getText().toString());
        confirm.positiveButton.performClick();
        await(() -> docs.adapter.getItemCount() == 3);
        assertFalse(song.exists());
        assertEquals("[" + pdf + ", " + photo + ", " + clip + "]", docs.adapter.files.toString());

        Device.longPress(row(docs.recycler_view, 0));
        assertEquals("1 selected", docs.countText.getText().toString());
        click(activity, R.id.iv_repost);
        Intent chat = chosen();
        assertEquals(Intent.ACTION_SEND, chat.getAction());
        assertEquals(FileUtil.file2Uri(pdf.getAbsolutePath()), chat.getParcelableExtra(Intent.EXTRA_STREAM));

        click(activity, R.id.tv_select_top_bar);
        // With one of three rows selected, the same top-bar button now selects all three.
        assertEquals("3 selected", docs.countText.getText().toString());
        click(activity, R.id.iv_delete);
        dialog(activity).positiveButton.performClick();
        await(() -> docs.layout_file_empty.getVisibility() == View.VISIBLE);
        assertFalse(pdf.exists() || photo.exists() || clip.exists());
        // Count and list are joined so one assertion shows both empty after the bulk delete.
        assertEquals("0 []", docs.adapter.getItemCount() + " " + docs.adapter.files);
    }

    @Test
    public void afterTheScreenIsRebuiltBackAndTheToolbarReachTheShownTabs() throws Exception {
        file(FileUtil.getDownloadImagePath(), "kept.png", 1_700_000_000_000L);
        ActivityController<FileManagerActivity> controller = Robolectric.buildActivity(FileManagerActivity.class).setup();
        // The first load is allowed to run before the rebuild.
        Device.settle(100);
        // Recreation builds a new activity and new fragments, so every reference from here on must
        // come from the new instance.
        FileManagerActivity activity = controller.recreate().get();
        WebImageFragment images = (WebImageFragment) activity.adapter.getFragment(0);
        await(() -> images.adapter != null && images.adapter.getItemCount() == 1);
        click(activity, R.id.iv_helper);
        // The helper button alone is enough to show the bottom bar on the rebuilt screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download_bottom_bar).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download_bottom_bar).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Until the tab shows what its background load brings, and laid out. */
    private static void await(BooleanSupplier shown) throws InterruptedException {
        // A settle first lets the load be queued, the poll waits for it to show, and a final
        // settle lays the rows out so row() can find their view holders.
        Device.settle(100);
        Device.settleUntil(shown);
        Device.settle(100);
    }

    private static void click(FileManagerActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Each toolbar click is followed by a fixed settle so dialogs, choosers and reloads it
        // posts are in place.
        Device.settle(100);
    }

    private static Intent chosen() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every share path is expected to go through a chooser; the inner intent is the one
        // checked.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static CustomDialog dialog(FileManagerActivity activity) {
        // The confirm dialog is looked up by the activity's class name as its fragment tag; the
        // cast then fails on null if none was shown.
        return (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(FileManagerActivity.class.getName());
    }

    private static File file(String dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        // Directories may not exist yet in fresh storage; an existing one is left as is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file gets a real 4×4 PNG body whatever its extension, so image decoding of the
            // listed files has valid data.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is set after writing, because writing would otherwise replace it with the
        // current time.
        file.setLastModified(modified);
        return file;
    }

    private static String names(List<WebMediaData> items) {
        List<String> names = new ArrayList<>();
        for (WebMediaData item : items) {
            names.add(item.filename);
        }
        return names.toString();
    }

    private static View row(RecyclerView list, int position) {
        // This returns null for a position not yet laid out, so callers settle before asking for a
        // row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
