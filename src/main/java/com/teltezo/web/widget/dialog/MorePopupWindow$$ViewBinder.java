/*
 * Connects MorePopupWindow's two checkboxes to its fields and sends their clicks to the window's
 * onClick. On unbind it clears those fields again.
 */
package com.teltezo.web.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class MorePopupWindow$$ViewBinder<T extends MorePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so the popup layout must
    // contain both checkboxes. The same view then gets a debounced listener, so a fast double tap
    // reaches onClick once.
    view = finder.findRequiredView(source, R.id.cb_dark_mode, "field 'cb_dark_mode' and method 'onClick'");
    target.cb_dark_mode = finder.castView(view, R.id.cb_dark_mode, "field 'cb_dark_mode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_logout, "field 'cb_logout' and method 'onClick'");
    target.cb_logout = finder.castView(view, R.id.cb_logout, "field 'cb_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.cb_dark_mode = null;
    target.cb_logout = null;
  }
}
