/*
 * Background task that fills MarketView's item list from the bundled adx.json asset and then shows
 * the list. doInBackground runs first: it parses each entry of the top-level "array" into an
 * AdxMarketItem and appends it to marketView.items. onPostExecute then swaps the progress bar for
 * the recycler view and hands that same list to the adapter.
 */
package app.market;

import android.view.View;

import b.e.b.TaskExecutor;
import app.shared.base.tools.kit.common.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbefen.adx.MarketView;

public class MarketLoader extends TaskExecutor.Task<Object> {

    public final MarketView marketView;

    public MarketLoader(MarketView marketView) {
        this.marketView = marketView;
    }

    @Override
    public void onPostExecute(Object object) {
        marketView.progressBar.setVisibility(View.GONE);
        marketView.recyclerView.setVisibility(View.VISIBLE);
        marketView.adapter.setItems(marketView.items);
    }

    @Override
    public Object doInBackground() {
        JSONObject object = JSON.parseObject(AppUtils.readAsset("adx.json"));
        JSONArray array = object.getJSONArray("array");
        // The array size is read once, and entries are appended in file order.
        for (int i = 0, len = array.size(); i < len; i++) {
            JSONObject item = array.getJSONObject(i);
            AdxMarketItem info = new AdxMarketItem();
            info.title = item.getString("title");
            info.dec = item.getString("dec");
            info.packageName = item.getString("packageName");
            info.icon = item.getString("icon");
            info.score = item.getFloat("score");
            info.type = item.getInteger("type");
            marketView.items.add(info);
        }
        return null;
    }
}
