/*
 * ButterKnife binder for CountryActivity. It looks up the search bar, title and country list by id
 * and assigns them to the activity's fields, and it sends back-button clicks to the activity's
 * onClick. The search bar id comes from the imported androidx.appcompat R, matching the @Bind on
 * that field, while the other ids use the app's R class.
 */
package com.teltezo.web.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CountryActivity$$ViewBinder<T extends CountryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_bar, "field 'search_bar'");
    target.search_bar = finder.castView(view, R.id.search_bar, "field 'search_bar'");
    view = finder.findRequiredView(source,
        com.teltezo.web.whatsweb.whatscan.whatsapp.R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view,
        com.teltezo.web.whatsweb.whatscan.whatsapp.R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source,
        com.teltezo.web.whatsweb.whatscan.whatsapp.R.id.rv_country, "field 'rv_country'");
    target.rv_country = finder.castView(view,
        com.teltezo.web.whatsweb.whatscan.whatsapp.R.id.rv_country, "field 'rv_country'");
    view = finder.findRequiredView(source,
        com.teltezo.web.whatsweb.whatscan.whatsapp.R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the three fields are cleared; the back button's click listener stays set.
   */
  @Override public void unbind(T target) {
    target.search_bar = null;
    target.tv_title = null;
    target.rv_country = null;
  }
}
