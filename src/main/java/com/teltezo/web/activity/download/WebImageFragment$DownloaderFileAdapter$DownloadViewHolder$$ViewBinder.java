/*
 * Binds a grid cell's thumbnail and status icon from its item layout by id. The holder's
 * constructor calls this through ButterKnife.bind, so both fields are set before any click or bind
 * uses them. unbind sets both back to null.
 */
package com.teltezo.web.activity.download;

import android.view.View;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class WebImageFragment$DownloaderFileAdapter$DownloadViewHolder$$ViewBinder<T extends com.teltezo.web.activity.download.WebImageFragment.DownloaderFileAdapter.DownloadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_download_item, "field 'iv_download_item'");
        target.iv_download_item = finder.castView(view, R.id.iv_download_item, "field 'iv_download_item'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
        target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    }

    @Override
    public void unbind(T target) {
        target.iv_download_item = null;
        target.iv_status = null;
    }
}
