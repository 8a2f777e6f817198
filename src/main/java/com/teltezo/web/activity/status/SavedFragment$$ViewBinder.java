/*
 * Binds the saved tab's five views from its inflated layout into the fragment's public fields, and
 * nulls them all on unbind.
 */
package com.teltezo.web.activity.status;

import android.view.View;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class SavedFragment$$ViewBinder<T extends SavedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as required, so a layout missing any of them fails at bind time. The
    // quoted name only appears in that failure message.
    view = finder.findRequiredView(source, R.id.layout_status_empty, "field 'layout_status_empty'");
    target.layout_status_empty = finder.castView(view, R.id.layout_status_empty, "field 'layout_status_empty'");
    view = finder.findRequiredView(source, R.id.rv_recent, "field 'rv_recent'");
    target.rv_recent = finder.castView(view, R.id.rv_recent, "field 'rv_recent'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'fl_progress'");
    target.fl_progress = finder.castView(view, R.id.fl_progress, "field 'fl_progress'");
    // Beyond the views the recent tab binds, this also binds the empty-state title and guide
    // group, which initView then sets up.
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tv_empty_title'");
    target.tv_empty_title = finder.castView(view, R.id.tv_empty_title, "field 'tv_empty_title'");
    view = finder.findRequiredView(source, R.id.cl_guide, "field 'cl_guide'");
    target.cl_guide = finder.castView(view, R.id.cl_guide, "field 'cl_guide'");
  }

  @Override
  public void unbind(T target) {
    // Once unbound, every field is null, and the fragment must not reach its old views through
    // them.
    target.layout_status_empty = null;
    target.rv_recent = null;
    target.fl_progress = null;
    target.tv_empty_title = null;
    target.cl_guide = null;
  }
}
