/*
 * Looks up the four views of one document row by id inside the row's item view and stores them on
 * the view holder. The holder reads them when rows are bound and clicked, and unbind nulls them
 * again.
 */
package com.teltezo.web.activity.download;


import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class WebDocsFragment$DownloaderFileAdapter$DownloadViewHolder$$ViewBinder<T extends WebDocsFragment.DownloaderFileAdapter.DownloadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so the row layout must contain every one of these ids; the
        // quoted field name identifies a missing one in the error.
        target.iv_item_cover = finder.castView(finder.findRequiredView(source, R.id.iv_item_cover, "field 'iv_item_cover'"), R.id.iv_item_cover, "field 'iv_item_cover'");
        target.tv_item_name = finder.castView(finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'"), R.id.tv_item_name, "field 'tv_item_name'");
        target.iv_status = finder.castView(finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'"), R.id.iv_status, "field 'iv_status'");
        target.iv_file_more = finder.castView(finder.findRequiredView(source, R.id.iv_file_more, "field 'iv_file_more'"), R.id.iv_file_more, "field 'iv_file_more'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder's view fields are null until bind runs again.
        target.iv_item_cover = null;
        target.tv_item_name = null;
        target.iv_status = null;
        target.iv_file_more = null;
    }
}
