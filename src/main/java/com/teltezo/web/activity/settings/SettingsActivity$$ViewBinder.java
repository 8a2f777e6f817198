/*
 * Wires the settings screen's views to a SettingsActivity. bind looks up fifteen views by resource
 * id in the source and stores nine of them in the activity's public fields. It attaches click
 * listeners that forward ten views to onItemClick and the back icon to onBack. unbind clears those
 * nine fields again and leaves the listeners in place.
 */
package com.teltezo.web.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belbefen.adx.AdxListView;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.settings.SettingsItemView;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error that quotes the description string when an id is missing from
   * the layout. A layout lacking any of these fifteen ids therefore fails here, at bind time,
   * rather than later with a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for each lookup, so every setOnClickListener call attaches to the
    // view found just before it. Moving a listener block away from its find call would attach it
    // to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.siv_exit, "field 'siv_exit' and method 'onItemClick'");
    target.siv_exit = finder.castView(view, R.id.siv_exit, "field 'siv_exit'");
    // DebouncingOnClickListener drops a click that arrives before the previous one's reset has
    // run, so a quick double tap reaches onItemClick once. The clicked view is passed through, and
    // onItemClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_settings, "field 'll_settings'");
    target.ll_settings = finder.castView(view, R.id.ll_settings, "field 'll_settings'");

    // The ids iv_back and tv_title land in fields with a _settings suffix, so renaming a field
    // means changing the assignment and the description string together.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back_settings' and method 'onBack'");
    target.iv_back_settings = finder.castView(view, R.id.iv_back, "field 'iv_back_settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title_settings'");
    target.tv_title_settings = finder.castView(view, R.id.tv_title, "field 'tv_title_settings'");

    view = finder.findRequiredView(source, R.id.ll_settings_item_child, "field 'll_settings_item_child'");
    target.ll_settings_item_child = finder.castView(view, R.id.ll_settings_item_child, "field 'll_settings_item_child'");

    view = finder.findRequiredView(source, R.id.siv_set_language, "field 'siv_set_language' and method 'onItemClick'");
    target.siv_set_language = finder.castView(view, R.id.siv_set_language, "field 'siv_set_language'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_privacy_safety, "field 'siv_privacy_safety' and method 'onItemClick'");
    target.siv_privacy_safety = finder.castView(view, R.id.siv_privacy_safety, "field 'siv_privacy_safety'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_about, "field 'siv_about' and method 'onItemClick'");
    target.siv_about = finder.castView(view, R.id.siv_about, "field 'siv_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The activity's initView calls load on this list, so it must be bound before initView runs.
    view = finder.findRequiredView(source, R.id.adx_listview, "field 'adx_listview'");
    target.adx_listview = finder.castView(view, R.id.adx_listview, "field 'adx_listview'");
    // From here on, views only get click handlers and are not stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.siv_share, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_download, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_feedback, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_rate_us, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_more_apps, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_set_how_to_use, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the nine stored fields are nulled. The click listeners stay on their views and keep a
    // reference to target through the anonymous classes for as long as those views live.
    target.siv_exit = null;
    target.ll_settings = null;
    target.iv_back_settings = null;
    target.tv_title_settings = null;
    target.ll_settings_item_child = null;
    target.siv_set_language = null;
    target.siv_privacy_safety = null;
    target.siv_about = null;
    target.adx_listview = null;
  }
}
