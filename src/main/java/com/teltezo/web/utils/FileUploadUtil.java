package com.teltezo.web.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * The web page's file input: opens the system picker and hands the chosen files back to the
 * page's callback. The activity passes its result on through onActivityResult (BaseActivity does).
 */
public class FileUploadUtil {

    public static final int REQUEST_CODE_FILE_CHOOSER = 0x5A01;

    /**
     * The page's callback while the picker is open; the web view takes a Uri array.
     */
    public static ValueCallback<Uri[]> pendingCallback;

    @SuppressWarnings("unchecked")
    public static void openFileChooser(Activity activity, ValueCallback<?> callback, String acceptType,
                                       WebChromeClient.FileChooserParams params) {
        // A page that asks again before the last answer gets an empty answer for the old request.
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
        }
        pendingCallback = (ValueCallback<Uri[]>) callback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) || !acceptType.contains("/") ? "*/*" : acceptType);
        if (params != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_CHOOSER);
        } catch (Exception e) {
            e.printStackTrace();
            deliver(null);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    result[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        deliver(result);
    }

    public static void deliver(Uri[] result) {
        ValueCallback<Uri[]> callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
