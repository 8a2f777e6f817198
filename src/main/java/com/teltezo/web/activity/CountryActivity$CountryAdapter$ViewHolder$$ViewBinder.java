/*
 * ButterKnife binder for the country list's ViewHolder, run by ButterKnife.bind in the holder's
 * constructor. It fills the name and code TextViews and clears them again in unbind.
 */
package com.teltezo.web.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class CountryActivity$CountryAdapter$ViewHolder$$ViewBinder<T extends CountryActivity.CountryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_name, "field 'country_name'");
    target.country_name = finder.castView(view, R.id.country_name, "field 'country_name'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'country_code'");
    target.country_code = finder.castView(view, R.id.country_code, "field 'country_code'");
  }

  @Override public void unbind(T target) {
    target.country_name = null;
    target.country_code = null;
  }
}
