/*
 * A Robolectric test of the download settings screen. Each row's first state comes from stored
 * preferences, and each tap writes the setting back and updates the row. It covers the two
 * switches, the task-count choice dialog and the download-path row, which asks for storage
 * permission. tap runs the main looper after each click, so click handlers have finished before
 * the asserts.
 */
package com.teltezo.web.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.web.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import app.config.AppSettings;
import common.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfigActivityTest {

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowAndChangeTheStoredSettings() {
        // Stored before the activity is built, so the external-download switch must start checked;
        // the sniffer switch starts off.
        PrefUtils.put("third_party_downloader", true);
        DownloadConfigActivity activity = Robolectric.buildActivity(DownloadConfigActivity.class).setup().get();
        assertEquals(AppSettings.getDownloadPath(),
                activity.item_settings_view_download_path.tv_setting_summary.getText().toString());
        assertTrue(activity.item_settings_view_external_download.isChecked());
        assertFalse(activity.item_settings_view_video_sniffer.isChecked());

        tap(activity.item_settings_view_external_download);
        assertFalse(AppSettings.isThirdPartyDownloader());
        assertFalse(activity.item_settings_view_external_download.isChecked());
        tap(activity.item_settings_view_video_sniffer);
        assertTrue(AppSettings.isResourceSnifferEnabled());
        assertTrue(activity.item_settings_view_video_sniffer.isChecked());
        // This touches the switch widget itself, not the row. A down and an up at the same time
        // and spot (5,5), with the sniffer already on, must turn it off, so the switch and the row
        // share one state.
        View switchOnly = activity.item_settings_view_video_sniffer.sb_setting;
        long down = SystemClock.uptimeMillis();
        switchOnly.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        switchOnly.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 5, 5, 0));
        // One second of idle covers the switch's touch handling before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.item_settings_view_video_sniffer.isChecked());
        assertFalse(AppSettings.isResourceSnifferEnabled());

        // With nothing stored the row shows 3. The dialog offers four counts, and picking row 0
        // stores 0 while the row shows 1.
        assertEquals("3", activity.item_settings_view_download_task_num.tv_item_desc_settings_fragment.getText().toString());
        tap(activity.item_settings_view_download_task_num);
        // The choice dialog is found by the activity class name, used as its fragment tag.
        CustomDialog dialog = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadConfigActivity.class.getName());
        RecyclerView choices = dialog.recyclerView;
        assertEquals(4, choices.getAdapter().getItemCount());
        tap(choices.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(0, PrefUtils.getInt("download_task_num", -1));
        assertEquals("1", activity.item_settings_view_download_task_num.tv_item_desc_settings_fragment.getText().toString());

        // Tapping the path row first requests the storage write permission; only that request is
        // checked here.
        tap(activity.item_settings_view_download_path);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
