/*
 * Binds FileManagerActivity's toolbar, title, helper icon, pager and tab layout to views in the
 * given source, and sends clicks on seven controls to its one onClick(View) method. Each lookup
 * fails at once if the id is missing, and each click passes through a debouncing listener so taps
 * in quick succession are not all delivered. The helper icon is both a field and a click target,
 * so one lookup serves both. unbind nulls the five fields but leaves the listeners attached.
 */
package com.teltezo.web.activity.download;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class FileManagerActivity$$ViewBinder<T extends com.teltezo.web.activity.download.FileManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tool_bar, "field 'rl_tool_bar'");
    target.rl_tool_bar = finder.castView(view, R.id.rl_tool_bar, "field 'rl_tool_bar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The description names both uses, so an error for a missing view points to the field and the
    // handler alike.
    view = finder.findRequiredView(source, R.id.iv_helper, "field 'iv_helper' and method 'onClick'");
    target.iv_helper = finder.castView(view, R.id.iv_helper, "field 'iv_helper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // The field is tabLayout while the id is tab_layout; the description uses the field name.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    // From here on the views are click targets only, and none of them is stored on the activity.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_repost, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the references the activity holds to these views; nothing else is undone.
    target.rl_tool_bar = null;
    target.tv_title = null;
    target.iv_helper = null;
    target.viewpager = null;
    target.tabLayout = null;
  }
}
