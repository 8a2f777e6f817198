/*
 * Binds the four views of one saved-status grid row into the holder and clears them when the row
 * is unbound.
 */
package com.teltezo.web.activity.status;

import android.view.View;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class SavedFragment$WhatsappStatusAdapter$WhatsappStatusHolder$$ViewBinder<T extends SavedFragment.WhatsappStatusAdapter.WhatsappStatusHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or wrong view type makes binding fail at once, rather than leaving a null field
    // to fail later.
    view = finder.findRequiredView(source, R.id.iv_download_item, "field 'iv_download_item'");
    target.iv_download_item = finder.castView(view, R.id.iv_download_item, "field 'iv_download_item'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.tv_video_duration, "field 'tv_video_duration'");
    target.tv_video_duration = finder.castView(view, R.id.tv_video_duration, "field 'tv_video_duration'");
    // The checkbox id belongs to androidx.appcompat's R, so the row layout must declare exactly
    // that id.
    view = finder.findRequiredView(source, androidx.appcompat.R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, androidx.appcompat.R.id.checkbox, "field 'checkbox'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the old row views be released, so the holder must not use them after
    // unbind.
    target.iv_download_item = null;
    target.iv_status = null;
    target.tv_video_duration = null;
    target.checkbox = null;
  }
}
