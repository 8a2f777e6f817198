/*
 * Fills a grid cell holder's thumbnail, status icon and duration label from the row view it wraps,
 * using the ButterKnife finder. The holder's constructor starts this through ButterKnife.bind.
 * Every lookup is required, so a row layout missing any of the three ids fails when the holder is
 * built.
 */
package com.teltezo.web.activity.download;

import android.view.View;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class WebVideoFragment$DownloaderFileAdapter$DownloadViewHolder$$ViewBinder<T extends WebVideoFragment.DownloaderFileAdapter.DownloadViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_download_item, "field 'iv_download_item'");
        target.iv_download_item = finder.castView(view, R.id.iv_download_item, "field 'iv_download_item'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
        target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
        view = finder.findRequiredView(source, R.id.tv_video_duration, "field 'tv_video_duration'");
        target.tv_video_duration = finder.castView(view, R.id.tv_video_duration, "field 'tv_video_duration'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the three fields are null, so the holder cannot show row data again until
        // bind runs once more.
        target.iv_download_item = null;
        target.iv_status = null;
        target.tv_video_duration = null;
    }
}
