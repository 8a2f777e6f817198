package com.belbefen.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.market.AdxItem;

/**
 * The list of AdxRegistry entries in the settings screen, one row each; tapping a row opens its
 * store page.
 */
public class AdxListView extends LinearLayout {

    public AdxListView(Context context) {
        this(context, null);
    }

    public AdxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void load() {
        // Clearing first lets load run repeatedly without duplicating rows.
        removeAllViews();
        for (AdxItem item : AdxBanner.otherApps(getContext())) {
            AdxBanner row = new AdxBanner(getContext());
            // setItem is used instead of loadAd, so every other app appears once, in registry
            // order.
            row.setItem(item);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
