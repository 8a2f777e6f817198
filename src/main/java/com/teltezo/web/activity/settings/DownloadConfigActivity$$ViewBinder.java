/*
 * Connects the download-settings layout to a DownloadConfigActivity. bind looks up each view by id
 * through the Finder and casts it into the matching public field on the target. The back button
 * and the four setting rows also get a debouncing click listener that forwards to target.onClick,
 * while the title view gets a field but no listener. unbind clears the same six fields and is
 * meant to follow bind on the same target.
 */
package com.teltezo.web.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class DownloadConfigActivity$$ViewBinder<T extends DownloadConfigActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description is used only in the error the Finder raises when a required id is
        // missing from the layout.
        target.tv_title_settings = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title_settings'"), R.id.tv_title, "field 'tv_title_settings'");
        // One lookup serves both the field and the listener, so the stored view is the same one
        // that receives clicks.
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back_settings' and method 'onClick'");
        target.iv_back_settings = finder.castView(view, R.id.iv_back, "field 'iv_back_settings'");
        // The debouncing wrapper drops a second tap that arrives before the first has been
        // handled, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The local view is reused for each clickable row, but each listener calls target.onClick
        // with the clicked view, so reusing the variable does not change which handler runs.
        view = finder.findRequiredView(source, R.id.item_settings_view_download_path, "field 'item_settings_view_download_path' and method 'onClick'");
        target.item_settings_view_download_path = finder.castView(view, R.id.item_settings_view_download_path, "field 'item_settings_view_download_path'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.item_settings_view_download_task_num, "field 'item_settings_view_download_task_num' and method 'onClick'");
        target.item_settings_view_download_task_num = finder.castView(view, R.id.item_settings_view_download_task_num, "field 'item_settings_view_download_task_num'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.item_settings_view_external_download, "field 'item_settings_view_external_download' and method 'onClick'");
        target.item_settings_view_external_download = finder.castView(view, R.id.item_settings_view_external_download, "field 'item_settings_view_external_download'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.item_settings_view_video_sniffer, "field 'item_settings_view_video_sniffer' and method 'onClick'");
        target.item_settings_view_video_sniffer = finder.castView(view, R.id.item_settings_view_video_sniffer, "field 'item_settings_view_video_sniffer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views themselves.
        target.tv_title_settings = null;
        target.iv_back_settings = null;
        target.item_settings_view_download_path = null;
        target.item_settings_view_download_task_num = null;
        target.item_settings_view_external_download = null;
        target.item_settings_view_video_sniffer = null;
    }

}
