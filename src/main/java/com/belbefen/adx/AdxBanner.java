package com.belbefen.adx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.market.AdxItem;
import app.market.AdxRegistry;

import com.teltezo.web.utils.ChannelUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One cross-promotion entry of AdxRegistry: icon, title and description. A tap opens the entry's
 * store page.
 */
public class AdxBanner extends LinearLayout {

    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public AdxItem item;

    public AdxBanner(Context context) {
        this(context, null);
    }

    public AdxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are truncated, not rounded: at density 3 padding is 36px and the icon 144px
        // square.
        int padding = (int) (12 * density);
        int iconSize = (int) (48 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView = new TextView(context);
        descView.setTextColor(0xFF757575);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        texts.addView(descView);
        // Width 0 with weight 1 gives the texts whatever width the icon leaves, so long text
        // ellipsizes instead of pushing out.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // item stays null until setItem, so a tap before that does nothing.
                if (item != null) {
                    ChannelUtil.rateUs(getContext(), item.packageName);
                }
            }
        });
    }

    /**
     * Shows one entry picked at random among the other apps; hides the banner when there is none.
     */
    public void loadAd() {
        List<AdxItem> others = otherApps(getContext());
        // With nothing to show, the banner hides and any previous item stays set.
        if (others.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // nextInt(size) picks from 0 to size-1. The empty check above keeps nextInt(0) from
        // throwing.
        setItem(others.get(new Random().nextInt(others.size())));
    }

    public void setItem(AdxItem item) {
        this.item = item;
        titleView.setText(item.title);
        descView.setText(item.dec);
        // An unreadable icon gives null, which leaves the icon blank.
        iconView.setImageBitmap(readIcon(getContext(), item.icon));
        // Shown again even if an earlier loadAd hid it.
        setVisibility(VISIBLE);
    }

    /**
     * The registry's entries, without this app itself.
     */
    public static List<AdxItem> otherApps(Context context) {
        List<AdxItem> result = new ArrayList<>();
        for (AdxItem item : AdxRegistry.items) {
            // Excludes this app's own package. An entry with a null packageName is kept, since
            // equals(null) is false.
            if (!context.getPackageName().equals(item.packageName)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The icon image from the assets; null when it can't be read.
     */
    public static Bitmap readIcon(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // decodeStream gives null for data it can't decode; a missing asset returns null
            // through the catch.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
