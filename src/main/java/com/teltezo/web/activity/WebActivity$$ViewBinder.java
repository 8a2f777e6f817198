/*
 * Connects WebActivity to its inflated layout. bind looks up each view by id and casts it into the
 * matching public field. For the six clickable ids it attaches a debouncing listener that forwards
 * to the activity's single onClick switch. unbind clears the eight view fields but leaves the
 * listeners on the views.
 */
package com.teltezo.web.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.WebViewProgressBar;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, quoting the description in its message. A
    // layout missing any of these views therefore fails at bind time rather than later through a
    // null field.
    view = finder.findRequiredView(source, R.id.ll_tool_bar, "field 'll_tool_bar'");
    target.ll_tool_bar = finder.castView(view, R.id.ll_tool_bar, "field 'll_tool_bar'");
    view = finder.findRequiredView(source, R.id.cb_keyboard, "field 'cb_keyboard'");
    target.cb_keyboard = finder.castView(view, R.id.cb_keyboard, "field 'cb_keyboard'");
    view = finder.findRequiredView(source, R.id.iv_keyboard, "field 'iv_keyboard' and method 'onClick'");
    target.iv_keyboard = finder.castView(view, R.id.iv_keyboard, "field 'iv_keyboard'");
    // The debouncing listener ignores taps that follow a handled click until it re-enables itself
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The R.id.iv_more view is stored in the field named v_more, matching the @Bind in
    // WebActivity; the more-options popup is anchored to it.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'v_more' and method 'onClick'");
    target.v_more = finder.castView(view, R.id.iv_more, "field 'v_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_web_container, "field 'fl_web_container'");
    target.fl_web_container = finder.castView(view, R.id.fl_web_container, "field 'fl_web_container'");
    view = finder.findRequiredView(source, R.id.ll_web_view, "field 'll_web_view'");
    target.ll_web_view = finder.castView(view, R.id.ll_web_view, "field 'll_web_view'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
    target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
    view = finder.findRequiredView(source, R.id.fl_web_view, "field 'fl_web_view'");
    target.fl_web_view = finder.castView(view, R.id.fl_web_view, "field 'fl_web_view'");
    // These four ids get no field, only a click listener; onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_full_screen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views and still capture the target
    // activity.
    target.ll_tool_bar = null;
    target.cb_keyboard = null;
    target.iv_keyboard = null;
    target.v_more = null;
    target.fl_web_container = null;
    target.ll_web_view = null;
    target.pb_progress = null;
    target.fl_web_view = null;
  }
}
