/*
 * Background task for CountryActivity that returns either the complete country list or a filtered
 * part of it. Every run locks on the activity's countries list. A run that finds the list empty
 * fills it from the code.json asset (the name from "en" and the code from "code") and sorts it.
 * Any other run filters it by the keyword. onPostExecute then passes the result to the activity's
 * adapter.
 */
package com.teltezo.web.activity;

import android.text.TextUtils;

import app.shared.base.tools.kit.common.AppUtils;
import b.e.b.TaskExecutor;
import app.web.listener.CountryComparator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teltezo.web.bean.CountryItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CountryListTask extends TaskExecutor.Task {

  public final CountryActivity activity;
  public final String keyword;

  public CountryListTask(CountryActivity activity, String keyword) {
    this.activity = activity;
    this.keyword = keyword;
  }

  @Override
  public void onPostExecute(Object o) {
    ArrayList<CountryItem> items = (ArrayList<CountryItem>) o;
    // The adapter can still be null if the activity has not reached initView; the result is then
    // dropped.
    if (CountryActivity.getAdapter(activity) != null) {
      CountryActivity.getAdapter(activity).setItems(items);
    }
  }

  // The first run loads and sorts the country list; later runs filter it by keyword.
  @Override
  public Object doInBackground() {
    // One run at a time: a run started while the list loads waits for it, then filters.
    synchronized (activity.countries) {
      // The keyword is not used in this branch, so a keyword run that finds the list empty still
      // returns the whole list. If the asset holds no entries, the list stays empty and the next
      // run parses the asset again.
      if (activity.countries.size() == 0) {
        String countriesJson = AppUtils.readAsset("code.json");
        JSONArray array = JSON.parseArray(countriesJson);
        for (int i = 0; i < array.size(); i++) {
          JSONObject item = array.getJSONObject(i);
          CountryItem data = new CountryItem(
              item.getString("en"), item.getString("code"));
          activity.countries.add(data);
        }
        // A Collator for Locale.CHINA is passed to CountryComparator, which decides the sort
        // order.
        Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(activity.countries, new CountryComparator(this, collator));
        return activity.countries;
      } else {
        ArrayList<CountryItem> items = new ArrayList<>();
        // The match is a case-insensitive substring test, with both sides lowercased under
        // Locale.US. For example, "ind" matches "India", "Indonesia" and "British Indian Ocean
        // Territory".
        if (!TextUtils.isEmpty(keyword)) {
          for (CountryItem item : activity.countries) {
            if (item.name.toLowerCase(Locale.US).contains(keyword.toLowerCase(Locale.US))) {
              items.add(item);
            }
          }
        } else {
          // An empty or null keyword returns the shared list itself, not a copy.
          items = activity.countries;
        }
        return items;
      }
    }
  }
}
