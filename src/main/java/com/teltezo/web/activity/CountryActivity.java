/*
 * Country picker screen. initView sets up the list and starts a background task that loads the
 * countries, and every edit of the search bar starts another task that filters them.
 * CountryListTask delivers its result through getAdapter into the adapter, which redraws. Tapping
 * a row returns that country's code in the "code" extra with RESULT_OK and closes the screen; the
 * back icon closes it with no result.
 */
package com.teltezo.web.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.a.a.StringHelper;
import b.e.b.TaskExecutor;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.CountryItem;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import java.util.ArrayList;

public class CountryActivity extends BaseActivity {

  @Bind(R.id.tv_title)
  public TextView tv_title;
  @Bind(R.id.rv_country)
  public RecyclerView rv_country;
  @Bind(androidx.appcompat.R.id.search_bar)
  public EditText search_bar;

  public CountryAdapter adapter;
  /**
   * The full sorted list, filled once by the first CountryListTask run; the tasks also lock on it,
   * so it must stay the same instance.
   */
  public ArrayList<CountryItem> countries = new ArrayList<>();

  @OnClick({R.id.iv_back})
  public void onClick(View view) {
    if (view.getId() == R.id.iv_back) {
      finish();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_country;
  }

  @Override
  public void initView(View contentView) {
    tv_title.setText(R.string.country_txt);
    rv_country.setLayoutManager(new LinearLayoutManager(this));
    adapter = new CountryAdapter();
    rv_country.setAdapter(adapter);
    search_bar.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each change of text queues its own task, so typing fast queues one task per keystroke.
        loadCountries(s.toString());
      }
    });
    // A null keyword makes the first run load the full list; searches started before it finishes
    // wait for it and then filter.
    TaskExecutor.getInstance().execute(new CountryListTask(this, null));
  }

  /**
   * Static accessor that CountryListTask uses to reach the adapter; it returns null until initView
   * has created one.
   */
  public static CountryAdapter getAdapter(CountryActivity activity) {
    return activity.adapter;
  }

  public final void loadCountries(String keyword) {
    TaskExecutor.getInstance().execute(new CountryListTask(this, keyword));
  }

  @Override
  public void onEvent(EventInfo eventInfo) {

  }

  public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    public ArrayList<CountryItem> items = new ArrayList<>();

    public void setItems(ArrayList<CountryItem> items) {
      // The list given here can be the activity's countries list itself, when the keyword is
      // empty, rather than a copy.
      this.items = items;
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ViewHolder(LayoutInflater.from(CountryActivity.this)
          .inflate(R.layout.layout_country_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      CountryItem item = items.get(position);
      holder.country_name.setText(item.name);
      holder.country_code.setText(StringHelper.of("+").append(item.code).toString());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      @Bind(R.id.country_name)
      public TextView country_name;
      @Bind(R.id.country_code)
      public TextView country_code;

      public ViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
          return;
        }
        Intent intent = new Intent();
        // items here is the adapter's current list, which may be filtered, so the position matches
        // the row the user tapped.
        intent.putExtra("code", items.get(getAdapterPosition()).code);
        setResult(RESULT_OK, intent);
        finish();
      }
    }
  }
}
