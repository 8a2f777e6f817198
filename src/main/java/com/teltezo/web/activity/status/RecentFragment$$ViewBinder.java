/*
 * Binds the fragment's three views from its inflated layout into its public fields, and clears
 * them on unbind.
 */
package com.teltezo.web.activity.status;

import android.view.View;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class RecentFragment$$ViewBinder<T extends RecentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from source, so each of these ids must exist in
    // the layout. The quoted string only names the field in that failure.
    view = finder.findRequiredView(source, R.id.layout_status_empty, "field 'layout_status_empty'");
    target.layout_status_empty = finder.castView(view, R.id.layout_status_empty, "field 'layout_status_empty'");
    view = finder.findRequiredView(source, R.id.rv_recent, "field 'rv_recent'");
    target.rv_recent = finder.castView(view, R.id.rv_recent, "field 'rv_recent'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'fl_progress'");
    target.fl_progress = finder.castView(view, R.id.fl_progress, "field 'fl_progress'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, these fields are null, and any later use of them throws a
    // NullPointerException.
    target.layout_status_empty = null;
    target.rv_recent = null;
    target.fl_progress = null;
  }
}
