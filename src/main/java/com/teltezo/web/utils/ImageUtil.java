package com.teltezo.web.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide loads of a file, a Uri or a URL into an ImageView.
 */
public class ImageUtil {

    /** Centre-cropped, for grid cells. */
    public static void loadFile(ImageView view, File file) {
        loadFile(view, file, 0, true);
    }

    /** placeholder 0 means none; without centreCrop the whole image fits the view. */
    public static void loadFile(ImageView view, File file, int placeholder, boolean centerCrop) {
        DrawableRequestBuilder<File> request = Glide.with(view.getContext()).load(file);
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (centerCrop) {
            request.centerCrop();
        } else {
            request.fitCenter();
        }
        request.into(view);
    }

    public static void loadUri(ImageView view, Uri uri) {
        Glide.with(view.getContext()).load(uri).centerCrop().into(view);
    }

    public static void loadUrl(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
