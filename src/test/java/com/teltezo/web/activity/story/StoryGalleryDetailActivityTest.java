/*
 * Robolectric tests for the story gallery detail screen, which they reach the way a user does:
 * they build StatusActivity, pick a tab, click a row, and start the detail activity from the
 * Intent that the click fired. Helpers drive the ViewPager with fake drags, send synthetic taps,
 * poll for asynchronous work and find the page currently scrolled into view. Every MediaPlayer
 * created during a test is recorded through ShadowMediaPlayer's create listener, so assertions can
 * check each player's state by creation order. The tests cover paging, double-tap zoom, video
 * playback through the lifecycle, and share, repost, save and delete, including deleting a video
 * while it plays.
 */
package com.teltezo.web.activity.story;

import static com.teltezo.web.activity.status.StatusActivityTest.media;
import static com.teltezo.web.activity.status.StatusActivityTest.statuses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AppSettings;

import com.teltezo.web.Device;
import com.teltezo.web.activity.gallery.view.photoview.PhotoView;
import com.teltezo.web.activity.status.StatusActivity;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.video.VideoPrepareView;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StoryGalleryDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows in creation order, so index 0 is the first player made in a test. JUnit builds a new
     * instance for each test, so each test starts with an empty list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private File statuses;

    @Before
    public void setUp() {
        Device.setUpStorage();
        Device.setUp();
        // Media files written here are the ones listed on tab 0, the tab the first test opens.
        statuses = statuses("com.whatsapp/WhatsApp");
        // Registered before any activity exists, so no player escapes the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // The listener is static, so without this line it would keep adding players to a finished
        // test's list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** Opens the status screen and taps the row at the given position of the tab's list. */
    private ActivityController<StoryGalleryDetailActivity> tap(int tab, int row) {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        Device.settle(0);
        status.viewpager.setCurrentItem(tab);
        Device.settle(0);
        // The tab's RecyclerView is read only after settling, because getChildAt(row) returns only
        // rows that have been laid out.
        RecyclerView list = status.adapter.getFragment(tab).rootView.findViewById(R.id.rv_recent);
        list.getChildAt(row).performClick();
        // Taking the started Intent lets the detail activity receive exactly the extras that the
        // click produced.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(StoryGalleryDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<StoryGalleryDetailActivity> controller =
                Robolectric.buildActivity(StoryGalleryDetailActivity.class, open).setup();
        Device.settle(0);
        return controller;
    }

    /**
     * Polls for up to 10 seconds, settling and sleeping 10 ms each round. The final assert makes a
     * timeout fail the test instead of letting it run on.
     */
    private static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Device.settle(0);
            SystemClock.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A negative dx moves to the next item and a positive dx to the previous one. The drag is
     * split into ten steps, for example ten moves of 48 px for a 480 px pager, and the settle lets
     * the snap animation finish.
     */
    private static void swipe(ViewPager pager, float dx) {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(dx / 10);
        }
        pager.endFakeDrag();
        Device.settle(1000);
    }

    /**
     * Down at the view's centre at time `at`, then up 50 ms later. Two calls 100 ms apart give
     * events at now, now+50, now+100 and now+150, which form a double tap.
     */
    private static void tap(View view, long at) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensAtTheTappedItemPagesThroughZoomsImagesAndPlaysVideo() throws Exception {
        // The assertions below expect the pager to hold these files in the order clip.mp4,
        // first.jpg, second.png.
        File video = media(statuses, "clip.mp4", 3_000_000L, 5_000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5_000, 100));
        media(statuses, "first.jpg", 2_000_000L, 0);
        media(statuses, "second.png", 1_000_000L, 0);

        // Row 1 of tab 0 is first.jpg, so the pager must open at item 1, not 0.
        ActivityController<StoryGalleryDetailActivity> controller = tap(0, 1);
        StoryGalleryDetailActivity activity = controller.get();
        ViewPager pager = activity.vp_gallery;
        assertEquals(1, pager.getCurrentItem());
        assertEquals("first.jpg", activity.tv_gallery_title.getText().toString());
        PhotoView photo = currentPage(pager).findViewById(R.id.iv_photo);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // The image is decoded asynchronously and the view must have a size before it can zoom.
        await(() -> photo.getDrawable() != null && photo.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        tap(photo, now);
        tap(photo, now + 100);
        Device.settle(500);
        // A double tap zooms the photo to 2x, checked within 0.01.
        assertEquals(2f, photo.zoom.getScale(), 0.01f);

        // One full-width drag to the left advances one item. The two drags to the right that
        // follow return from item 2 to item 0.
        swipe(pager, -pager.getWidth());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("second.png", activity.tv_gallery_title.getText().toString());
        swipe(pager, pager.getWidth());
        swipe(pager, pager.getWidth());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("clip.mp4", activity.tv_gallery_title.getText().toString());

        View page = currentPage(pager);
        // On a video page the photo view is hidden and the prepare view with its play button is
        // shown.
        assertEquals(View.GONE, page.findViewById(R.id.iv_photo).getVisibility());
        VideoPrepareView prepare = page.findViewById(R.id.prepare_view);
        assertEquals(View.VISIBLE, prepare.getVisibility());
        prepare.playButton.performClick();
        Device.settle(500);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(View.GONE, prepare.getVisibility());

        // Paging away from a playing video releases its player (END) and shows the prepare view
        // again.
        swipe(pager, -pager.getWidth());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(View.VISIBLE, prepare.getVisibility());

        // Playing again creates a second player at index 1, so the released player is not reused.
        swipe(pager, pager.getWidth());
        prepare.playButton.performClick();
        Device.settle(500);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // Pausing the activity pauses playback, and destroying it releases the player.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(1).getState());
        controller.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void sharesRepostsSavesAndDeletesTheShownItem() throws Exception {
        // Built without a tapped item: the pager is empty, and clicking share, repost and delete
        // must neither throw nor start anything.
        StoryGalleryDetailActivity none = Robolectric.buildActivity(StoryGalleryDetailActivity.class,
                new Intent().putExtra("recent", true)).setup().get();
        assertEquals(0, none.vp_gallery.getAdapter().getCount());
        for (int id : new int[] {R.id.ll_share, R.id.ll_repost, R.id.ll_delete}) {
            none.findViewById(id).performClick();
            Device.settle(0);
        }
        assertNull(shadowOf(app).getNextStartedActivity());

        File status = media(statuses, "story.jpg", 1_000_000L, 0);
        // Registers the package that repost targets, as asserted below.
        shadowOf(app.getPackageManager()).installPackage(business());
        StoryGalleryDetailActivity recent = tap(0, 0).get();
        // On the recent tab the delete button is labelled download.
        assertEquals(app.getString(R.string.download), recent.tv_file_delete.getText().toString());

        recent.findViewById(R.id.ll_share).performClick();
        // The started Intent carries the real send Intent in EXTRA_INTENT, as a chooser does.
        Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content Uri, not as a file path.
        assertEquals("content", stream.getScheme());
        Device.settle(0);
        recent.findViewById(R.id.ll_repost).performClick();
        sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        Device.settle(0);

        // On the recent tab this action copies the status into the download folder and keeps the
        // original. The label then changes to delete.
        recent.findViewById(R.id.ll_delete).performClick();
        File copy = new File(AppSettings.getDownloadPath(), "story.jpg");
        assertTrue(copy.exists());
        assertTrue(status.exists());
        assertEquals(app.getString(R.string.delete), recent.tv_file_delete.getText().toString());

        // Tab 1 lists the saved copy.
        StoryGalleryDetailActivity saved = tap(1, 0).get();
        assertEquals("story.jpg", saved.tv_gallery_title.getText().toString());
        // On the saved tab delete first asks for confirmation in a CustomDialog tagged with the
        // activity's class name.
        saved.findViewById(R.id.ll_delete).performClick();
        Device.settle(0);
        CustomDialog ask = (CustomDialog) saved.getSupportFragmentManager()
                .findFragmentByTag(StoryGalleryDetailActivity.class.getName());
        assertEquals(app.getString(R.string.sure_to_delete), ask.titleView.getText().toString());
        ask.positiveButton.performClick();
        assertFalse(copy.exists());
        // The deleted path is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        // The screen finishes only after a delay, so it is still open right after the delete and
        // finishing once 600 ms have been settled.
        assertFalse(saved.isFinishing());
        Device.settle(600);
        assertTrue(saved.isFinishing());
    }

    @Test
    public void deletingAPlayingVideoStopsItAndTakesThePlayerOffThePage() throws Exception {
        // Files put in the download folder appear on tab 1. Row 0 opens on clip.mp4, the video
        // played below.
        File saved = new File(AppSettings.getDownloadPath());
        File video = media(saved, "clip.mp4", 2_000_000L, 5_000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5_000, 100));
        media(saved, "photo.jpg", 1_000_000L, 0);
        StoryGalleryDetailActivity activity = tap(1, 0).get();
        VideoPrepareView prepare = currentPage(activity.vp_gallery).findViewById(R.id.prepare_view);
        prepare.playButton.performClick();
        Device.settle(500);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        activity.findViewById(R.id.ll_delete).performClick();
        Device.settle(0);
        ((CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(StoryGalleryDetailActivity.class.getName())).positiveButton.performClick();
        Device.settle(600);
        assertFalse(video.exists());
        // After the delete the gallery shows the remaining item.
        assertEquals("photo.jpg", activity.tv_gallery_title.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        ViewGroup player = currentPage(activity.vp_gallery).findViewById(R.id.player_container);
        // The released player's view is also removed from the page's container.
        assertEquals(0, player.getChildCount());
    }

    /**
     * A minimal package record for the repost target, enough for the shadow package manager to
     * list it as installed.
     */
    private static PackageInfo business() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp.w4b";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        return info;
    }

    /**
     * ViewPager children are not in item order, so the page shown is the child whose left edge
     * lies within 1 px of scrollX. For example, with 480 px pages item 2 sits at scrollX 960.
     * During a scroll no child matches and the method throws.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (Math.abs(child.getLeft() - pager.getScrollX()) < 2) {
                return child;
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }
}
