/*
 * Binds the one image view of each download grid cell for ButterKnife. bind finds it by id in the
 * inflated item view and stores it in the view holder, and unbind sets the field back to null.
 */
package com.teltezo.web.activity;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class DownloadActivity$DownloadAdapter$DownloadViewHolder$$ViewBinder<T extends DownloadActivity.DownloadAdapter.DownloadViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_download_item = finder.castView(finder
                .findRequiredView(source, R.id.iv_download_item, "field 'iv_download_item'"), R.id.iv_download_item, "field 'iv_download_item'");
    }

    @Override
    public void unbind(T target) {
        target.iv_download_item = null;
    }
}
