/*
 * Drives DownloadActivity under Robolectric against MediaStoreProvider, a fake registered for
 * MediaStore.AUTHORITY. The activity's queries and deletes therefore reach in-memory rows backed
 * by real PNG files. Device.setUp and setUpStorage run before the provider is created, and tests
 * call save on it before building the activity. The first test checks the two-column grid, a
 * reload on event 9001, and a confirmed long-press delete that removes both file and row and
 * leaves every cursor closed. The second checks that the rating prompt appears between 400 and 600
 * ms after start, and that five stars enable an OK button that opens the store page.
 */
package com.teltezo.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.teltezo.web.Device;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Recreated for every test in setUp. Tests reach it directly to save pictures and, afterwards,
     * to inspect its rows and the cursors it handed out.
     */
    public MediaStoreProvider mediaStore;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Device.setUp();
        Device.setUpStorage();
        // Registers the fake under the media store authority, so content resolver calls the
        // activity makes for that authority reach this instance.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void gridReloadsOn9001AndDeletesAfterAsking() throws Exception {
        // dateAdded 100 and 200 make second the newer picture, so query returns second before
        // first.
        File first = mediaStore.save("first.png", 100);
        File second = mediaStore.save("second.png", 200);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Waits until the adapter holds both rows instead of waiting a fixed time, so the check
        // does not depend on how long the first load takes.
        Device.settleUntil(() -> activity.adapter.getItemCount() == 2);
        assertEquals(2, ((GridLayoutManager) activity.recycler_view.getLayoutManager()).getSpanCount());

        // Saved after the first load, so third can only show up if the activity queries again.
        File third = mediaStore.save("third.png", 300);
        // The test expects event code 9001 to make the activity run that second query.
        EventUtil.post(9001);
        Device.settleUntil(() -> activity.adapter.getItemCount() == 3);
        // Settles further so view holders exist before one is looked up;
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        Device.settle(100);

        // In newest-first order the grid holds third (300) at 0, second (200) at 1 and first (100)
        // at 2, so this long press targets second.
        Device.longPress(activity.recycler_view.findViewHolderForAdapterPosition(1).itemView);
        // A long press must not open another screen; it only brings up the confirmation dialog,
        // which the activity adds under its own class name as tag.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        CustomDialog confirm = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadActivity.class.getName());
        assertEquals(activity.getString(R.string.sure_to_delete), confirm.titleView.getText().toString());
        // Confirming deletes through the provider, which drops the row and the file together, so
        // two rows and two adapter items remain.
        confirm.positiveButton.performClick();
        Device.settle(100);
        assertFalse(second.exists());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(2, mediaStore.rows.size());
        assertTrue(first.exists() && third.exists());
        // Every cursor handed out, from the first load and from the reload, must have been closed
        // by the activity.
        assertTrue(mediaStore.cursors.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void ratingPromptAfterHalfASecondFiveStarsOpenTheStore() {
        // The rate extra makes the activity show the rating prompt after a delay.
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("rate", true)).setup().get();
        // No dialog exists at 400 ms, but one does after 200 ms more (600 in total), so the delay
        // falls inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DownloadActivity.class.getName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CustomDialog prompt = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadActivity.class.getName());
        View ok = prompt.customView.findViewById(R.id.star_ok_btn);
        // OK stays disabled until a star is picked; clicking the fifth star enables it.
        assertFalse(ok.isEnabled());
        prompt.customView.findViewById(R.id.iv_star_5).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        // With five stars, OK starts a VIEW intent on the market URI for this package.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    /**
     * The phone's media store, as far as the app uses it: pictures saved in Pictures/InsProfile,
     * newest first; a delete removes the file as well, and rows of files deleted otherwise are
     * dropped, as the media scanner does. The cursors it hands out are kept to see them closed.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each row is {_ID, DATA path, RELATIVE_PATH, DATE_ADDED}, in the column order query
         * declares. _ID is a boxed Long, so it compares equal to the boxed result of
         * ContentUris.parseId.
         */
        public final List<Object[]> rows = new ArrayList<>();
        public final List<Cursor> cursors = new ArrayList<>();

        /**
         * Writes a real 4x4 PNG under Pictures/InsProfile and appends its row. The _ID is the row
         * count plus one, so the first save gets 1 and the second gets 2.
         */
        public File save(String name, long dateAdded) throws IOException {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "InsProfile/" + name);
            // mkdirs creates InsProfile on first use; its result is ignored because it returns
            // false when the folder already exists.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            rows.add(new Object[]{(long) rows.size() + 1, file.getAbsolutePath(), "Pictures/InsProfile/", dateAdded});
            return file;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.DATE_ADDED});
            // Recorded before it is filled, so the test can later check that every cursor was
            // closed.
            cursors.add(cursor);
            List<Object[]> found = new ArrayList<>();
            for (Object[] row : rows) {
                boolean wanted = uri.getLastPathSegment().matches("\\d+")
                        ? row[0].equals(ContentUris.parseId(uri)) : row[2].equals(args[0]);
                if (wanted && new File((String) row[1]).exists()) {
                    found.add(row);
                }
            }
            // Newest first by DATE_ADDED: rows added at 100, 200 and 300 come back as 300, 200,
            // 100.
            found.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
            for (Object[] row : found) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            for (Object[] row : rows) {
                if (row[0].equals(ContentUris.parseId(uri))) {
                    rows.remove(row);
                    return new File((String) row[1]).delete() ? 1 : 0;
                }
            }
            return 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
