/*
 * Shows a grid of app listings that each open the Play Store when their button is tapped. The
 * constructor inflates the layout, sets up a three-column grid and the adapter, then hands this
 * view to a MarketLoader task on the shared TaskExecutor. The adapter chooses a narrow card (one
 * column) or a wide card (a full row) from each item's type. It binds a title, a rating and a
 * Base64-encoded icon to each card. Taps go through openMarket with the item's package name.
 */
package com.belbefen.adx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import app.shared.base.tools.kit.common.AppUtils;
import b.e.b.TaskExecutor;
import com.teltezo.web.analyze.AnalyticsUtil;
import app.market.AdxMarketItem;
import app.market.MarketLayoutManager;
import app.market.MarketLoader;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MarketView extends FrameLayout {

  public RecyclerView recyclerView;
  public ProgressBar progressBar;
  public LayoutInflater inflater;

  public MarketAdapter adapter;

  /**
   * The click handlers in both holders look up the tapped position in this outer list, while the
   * adapter binds from its own list. The two lists must hold the same items in the same order for
   * a tap to open the app that is shown.
   */
  public List<AdxMarketItem> items = new ArrayList<>();

  public MarketView(@NonNull Context context) {
    this(context, null);
  }

  public MarketView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Inflating with this view as the root attaches layout_market as a child, so the findViewById
    // calls that follow can reach its recycler and progress bar.
    inflate(context, R.layout.layout_market, this);

    recyclerView = findViewById(R.id.recycler_view);
    progressBar = findViewById(R.id.progress_bar);
    inflater = LayoutInflater.from(getContext());

    // A grid of three columns; the span lookup set in onAttachedToRecyclerView lets wide cards
    // fill all three.
    GridLayoutManager layoutManager = new MarketLayoutManager(this, getContext(), 3);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new MarketAdapter();
    recyclerView.setAdapter(adapter);

    // The loader gets this view and runs on the shared TaskExecutor, once the recycler and the
    // adapter are already in place.
    TaskExecutor.getInstance().execute(new MarketLoader(this));
  }

  public class MarketAdapter extends RecyclerView.Adapter {

    public List<AdxMarketItem> items = new ArrayList<>();

    /**
     * Only the list reference is swapped here; no notify call is made, so any redraw is left to
     * the caller.
     */
    public void setItems(List<AdxMarketItem> items) {
      this.items = items;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Type 0 maps to the narrow card and type 1 to the wide card. Any other value falls to the
      // base class, which returns 0, so it is drawn as a narrow card.
      if (items.get(position).type == 0) {
        return 0;
      } else if (items.get(position).type == 1) {
        return 1;
      }
      return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
        GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
        // Narrow items take 1 of the 3 spans and wide items take all 3. For example, types
        // [0,0,0,1,0] give a row of three narrow cards, then a wide row, then one narrow card on a
        // third row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            if (getItemViewType(position) == 0) {
              return 1;
            } else if (1 == getItemViewType(position)) {
              return 3;
            } else {
              return 1;
            }
          }
        });
      }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof MarketSmallHolder) {
        MarketSmallHolder smallHolder = (MarketSmallHolder) holder;
        smallHolder.headline.setText(items.get(position).title);
        // The icon arrives as Base64 text and is decoded on every bind; Glide then loads the raw
        // bytes.
        byte[] imgBytes = AppUtils.decodeBase64(items.get(position).icon);
        BitmapTypeRequest<byte[]> request = Glide.with(getContext()).load(imgBytes).asBitmap();
        // Glide's memory cache is skipped for these byte loads. The MD5 of the bytes is used as
        // the signature, so cached results are keyed by icon content, and the hash is only
        // computed when decoding produced bytes.
        request.skipMemoryCache(true);
        request.signature(new StringSignature(imgBytes != null ? AppUtils.md5(imgBytes) : ""));
        request.placeholder(R.color.base_text_grey_color);
        request.centerCrop();
        request.into(smallHolder.icon);

        smallHolder.ratingBar.setRating(items.get(position).score);
      } else if (holder instanceof MarketMiddleHolder) {
        MarketMiddleHolder middleHolder = (MarketMiddleHolder) holder;
        middleHolder.headline.setText(items.get(position).title);
        middleHolder.body.setText(items.get(position).dec);
        byte[] imgBytes = AppUtils.decodeBase64(items.get(position).icon);
        BitmapTypeRequest<byte[]> request = Glide.with(getContext()).load(imgBytes).asBitmap();
        request.skipMemoryCache(true);
        request.signature(new StringSignature(imgBytes != null ? AppUtils.md5(imgBytes) : ""));
        request.placeholder(R.color.base_text_grey_color);
        request.centerCrop();
        request.into(middleHolder.icon);

        middleHolder.ratingBar.setRating(items.get(position).score);
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
      // The view type from getItemViewType picks the layout: 0 gives the narrow item and 1 gives
      // the wide one.
      if (viewType == 0) {
        return new MarketSmallHolder(inflater.inflate(R.layout.layout_market_smaill_item, parent, false));
      } else if (viewType == 1) {
        return new MarketMiddleHolder(inflater.inflate(R.layout.layout_market_middle_item, parent, false));
      } else {
        return null;
      }
    }
  }

  public class MarketSmallHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView headline;
    public Button action;
    public MaterialRatingBar ratingBar;

    public MarketSmallHolder(@NonNull View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.ad_small_icon);
      headline = itemView.findViewById(R.id.ad_small_headline);
      action = itemView.findViewById(R.id.ad_small_action);
      ratingBar = itemView.findViewById(R.id.rating_bar);
      action.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is NO_POSITION while the holder is detached or its item is being removed,
          // and indexing with it would fail.
          if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          // Inside this inner class of MarketView, items resolves to MarketView's own list, not
          // the adapter's.
          getMarketView().openMarket(items.get(getAdapterPosition()).packageName);
        }
      });
    }

    final MarketView getMarketView() {
      return MarketView.this;
    }
  }

  public class MarketMiddleHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView headline;
    public TextView body;
    public Button callToAction;
    public MaterialRatingBar ratingBar;

    public MarketMiddleHolder(@NonNull View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.ad_medium_icon);
      headline = itemView.findViewById(R.id.ad_medium_headline);
      body = itemView.findViewById(R.id.ad_medium_body);
      callToAction = itemView.findViewById(R.id.ad_call_to_action);
      ratingBar = itemView.findViewById(R.id.rating_bar);
      callToAction.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          // As in the narrow card, the package name comes from MarketView's list at the adapter
          // position.
          getMarketView().openMarket(items.get(getAdapterPosition()).packageName);
        }
      });
    }

    final MarketView getMarketView() {
      return MarketView.this;
    }
  }

  public void openMarket(String pkgName) {
    try {
      // For package "com.example.app" this gives the Play details page with id=com.example.app and
      // a URL-encoded referrer utm_source=<this app's package>.
      String url = "https://play.google.com/store/apps/details?id=" + pkgName
          + "&referrer=utm_source%3D" + getContext().getPackageName();
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // Restricting the intent to the Play Store package keeps the link from opening in a browser;
      // if that app is absent, startActivity throws and the catch below handles it.
      intent.setPackage("com.android.vending");
      // NEW_TASK is needed because getContext() may not be an Activity, and starting an activity
      // from any other context requires this flag.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getContext().startActivity(intent);
      AnalyticsUtil.logEvent("adx_market_click", "packageName", pkgName);
    } catch (Exception e) {
      e.printStackTrace();
      AnalyticsUtil.logEvent("adx_market_click_error");
    }
  }
}
