package com.teltezo.web.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up menu of text items, shown at a touch point or under a view. Choosing an item
 * closes the menu and reports the item's position to the listener.
 */
public class AMenuDialog {

    public final Context context;
    public final PopupWindow popupWindow;
    public final ListView listView;
    public final List<String> items = new ArrayList<>();
    public final float density;

    public AMenuDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(0x1F000000));
        listView.setDividerHeight(1);
        listView.setAdapter(new MenuAdapter());
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8 * density);
    }

    /**
     * Shows the menu at (x, y) inside the anchor, moved left or up where it would leave the
     * screen.
     */
    public void showItems(View anchor, int x, int y, List<String> menuItems,
                          AdapterView.OnItemClickListener listener) {
        setItems(menuItems, listener);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int width = popupWindow.getWidth();
        int height = items.size() * (itemHeight() + 1);
        int left = Math.max(0, Math.min(location[0] + x, screenWidth - width));
        int top = location[1] + y;
        if (top + height > screenHeight) {
            top = Math.max(0, top - height);
        }
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, left, top);
    }

    public void showAsDropDown(View anchor, List menuItems, AdapterView.OnItemClickListener listener) {
        setItems(menuItems, listener);
        popupWindow.showAsDropDown(anchor);
    }

    public final void setItems(List<?> menuItems, final AdapterView.OnItemClickListener listener) {
        items.clear();
        for (Object item : menuItems) {
            items.add(String.valueOf(item));
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        // The list measures one row only, so the menu is as wide as its widest item.
        int width = (int) (160 * density);
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels - (int) (32 * density);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < items.size(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            row.measure(unspecified, unspecified);
            width = Math.max(width, row.getMeasuredWidth());
        }
        popupWindow.setWidth(Math.min(width, maxWidth));
    }

    public int itemHeight() {
        return (int) (48 * density);
    }

    public class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                textView.setTextColor(0xFF212121);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMinHeight(itemHeight());
                int padding = (int) (16 * density);
                textView.setPadding(padding, 0, padding, 0);
                textView.setSingleLine(true);
            }
            textView.setText(items.get(position));
            return textView;
        }
    }
}
