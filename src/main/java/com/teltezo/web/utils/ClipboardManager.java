/*
 * Keeps a most-recent-first history of up to ten non-empty texts, stored in preferences as one
 * JSON array under a single key. Saving reads the list, puts the text at the front and writes it
 * back. clear removes the key.
 */
package com.teltezo.web.utils;

import android.text.TextUtils;

import common.util.PrefUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class ClipboardManager {
    private static final String CLIPBOARD_KEY = "clipboard_key";

    public static void saveClipboardText(final String text) {
        if (!TextUtils.isEmpty(text)) {
            List<String> list = getClipboardList();
            // Removing the text before re-adding moves an existing entry to the front instead of
            // duplicating it. Saving "b" into [a, b, c] gives [b, a, c], and with ten entries a
            // new text drops the oldest.
            list.remove(text);
            list.add(0, text);
            if (list.size() > 10) {
                list = list.subList(0, 10);
            }
            PrefUtils.put(CLIPBOARD_KEY, JSON.toJSONString(list));
        }
    }

    public static List<String> getClipboardList() {
        List<String> list = new ArrayList<>();
        try {
            String json = PrefUtils.getString(CLIPBOARD_KEY);
            final JSONArray array = JSON.parseArray(json);
            // A missing or malformed stored value throws inside this block. The exception is
            // caught, and whatever was collected so far, often nothing, is returned. Empty strings
            // in the array are skipped.
            for (int i = 0; i < array.size(); i++) {
                if (!TextUtils.isEmpty(array.getString(i))) {
                    list.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return list;
    }

    public static void clear() {
        PrefUtils.remove(CLIPBOARD_KEY);
    }
}
