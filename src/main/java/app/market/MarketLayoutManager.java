/*
 * Grid layout manager with vertical scrolling turned off.
 */
package app.market;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belbefen.adx.MarketView;

public class MarketLayoutManager extends GridLayoutManager {

    public MarketLayoutManager(MarketView marketView, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops this manager from scrolling vertically, both by touch and by
        // scroll calls.
        return false;
    }
}
