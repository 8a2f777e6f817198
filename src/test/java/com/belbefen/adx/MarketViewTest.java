/*
 * Runs SettingsActivity under Robolectric and adds a MarketView to it. The test checks the loading
 * state, then compares the filled grid with the entries of the adx.json asset. Next it waits for a
 * small card's icon to load. Last, it clicks that card's action and checks the store intent and
 * the analytics log line.
 */
package com.belbefen.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teltezo.web.Device;
import com.teltezo.web.activity.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MarketViewTest {

    @Test
    public void gridShowsTheAssetEntriesAndOpensTheirStorePages() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MarketView market = new MarketView(activity);
        activity.ll_settings.addView(market);
        // The progress bar shows right after the view is added, before any background work has
        // run.
        assertEquals(View.VISIBLE, market.progressBar.getVisibility());
        // Even settle(0) goes through its loop once, so the looper moves on 100 ms after the
        // background pool has gone idle.
        Device.settle(0);
        assertEquals(View.GONE, market.progressBar.getVisibility());
        assertEquals(View.VISIBLE, market.recyclerView.getVisibility());

        JSONArray entries;
        // The Scanner's "\A" delimiter matches only at the start of input, so next() returns the
        // whole file as one string; the expected entries are its "array" list.
        try (InputStream in = activity.getAssets().open("adx.json")) {
            entries = JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next())
                    .getJSONArray("array");
        }
        RecyclerView grid = market.recyclerView;
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(3, layout.getSpanCount());
        // This holds only if the test screen is tall enough to lay out every entry at once.
        assertEquals(entries.size(), grid.getChildCount());
        for (int i = 0; i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            // An entry of type 1 fills the whole row of 3 spans and shows a description. Every
            // other type takes one span and has no body text.
            if (entry.getIntValue("type") == 1) {
                MarketView.MarketMiddleHolder middle = (MarketView.MarketMiddleHolder) holder;
                assertEquals(3, layout.getSpanSizeLookup().getSpanSize(i));
                assertEquals(entry.getString("title"), middle.headline.getText().toString());
                assertEquals(entry.getString("dec"), middle.body.getText().toString());
                // A tolerance of 0.05 allows for the rating bar's step size.
                assertEquals(entry.getFloatValue("score"), middle.ratingBar.getRating(), 0.05f);
            } else {
                MarketView.MarketSmallHolder small = (MarketView.MarketSmallHolder) holder;
                assertEquals(1, layout.getSpanSizeLookup().getSpanSize(i));
                assertEquals(entry.getString("title"), small.headline.getText().toString());
                assertEquals(entry.getFloatValue("score"), small.ratingBar.getRating(), 0.05f);
            }
        }

        MarketView.MarketSmallHolder small = null;
        // Looks for the first position that holds a small card.
        for (int i = 0; small == null; i++) {
            if (grid.findViewHolderForAdapterPosition(i) instanceof MarketView.MarketSmallHolder) {
                small = (MarketView.MarketSmallHolder) grid.findViewHolderForAdapterPosition(i);
            }
        }
        // The icon loads off the main thread. This polls up to 100 times, 20 ms apart (about 2
        // seconds), and idles the main looper each time so a posted result gets applied.
        for (int wait = 0; wait < 100 && !(small.icon.getDrawable() instanceof BitmapDrawable); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(small.icon.getDrawable() instanceof BitmapDrawable);

        // The package comes from the entry at the card's own adapter position.
        String pkg = entries.getJSONObject(small.getAdapterPosition()).getString("packageName");
        small.action.performClick();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The referrer is "utm_source=" plus the app's package name, with the "=" encoded as
        // "%3D".
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg + "&referrer=utm_source%3D"
                + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        boolean clickLogged = false;
        // The log under this tag may hold other events; any single matching line passes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            clickLogged |= item.msg.equals("event adx_market_click packageName=" + pkg);
        }
        assertTrue(clickLogged);
    }
}
