/*
 * Looks up eight child views of a SettingsItemView by id and stores them in its fields. On unbind
 * it nulls those fields again.
 */
package com.teltezo.web.widget.settings;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class SettingsItemView$$ViewBinder<T extends SettingsItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws when an id is missing, so the item layout must contain every id used
    // here; castView fails on a view of the wrong type.
    target.tv_setting_title = finder.castView(finder.findRequiredView(source, R.id.tv_setting_title, "field 'tv_setting_title'"), R.id.tv_setting_title, "field 'tv_setting_title'");
    // Field names differ from the ids: the description field comes from tv_setting_dec and the
    // icon field from iv_setting_arrow.
    target.tv_item_desc_settings_fragment = finder.castView(finder.findRequiredView(source, R.id.tv_setting_dec, "field 'tv_item_desc_settings_fragment'"), R.id.tv_setting_dec, "field 'tv_item_desc_settings_fragment'");
    target.iv_item_icon_settings_fragment = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow, "field 'iv_item_icon_settings_fragment'"), R.id.iv_setting_arrow, "field 'iv_item_icon_settings_fragment'");
    target.sb_setting = finder.castView(finder.findRequiredView(source, R.id.sb_setting, "field 'sb_setting'"), R.id.sb_setting, "field 'sb_setting'");
    // These two are stored as plain View with no cast, so any view type is accepted.
    target.v_red_point = finder.findRequiredView(source, R.id.v_red_point, "field 'v_red_point'");
    target.fl_item_icon_settings_fragment = finder.findRequiredView(source, R.id.fl_item_icon_settings_fragment, "field 'fl_item_icon_settings_fragment'");
    target.tv_setting_summary = finder.castView(finder.findRequiredView(source, R.id.tv_setting_summary, "field 'tv_setting_summary'"), R.id.tv_setting_summary, "field 'tv_setting_summary'");
    target.setting_icon = finder.castView(finder.findRequiredView(source, R.id.setting_icon, "field 'setting_icon'"), R.id.setting_icon, "field 'setting_icon'");
  }

  /**
   * Clears references only; the views themselves stay in the hierarchy.
   */
  @Override public void unbind(T target) {
    target.tv_setting_title = null;
    target.tv_item_desc_settings_fragment = null;
    target.iv_item_icon_settings_fragment = null;
    target.sb_setting = null;
    target.v_red_point = null;
    target.fl_item_icon_settings_fragment = null;
    target.tv_setting_summary = null;
    target.setting_icon = null;
  }
}
