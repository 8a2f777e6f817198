package com.teltezo.web.activity.gallery.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import gallery.touch.ZoomController;

/**
 * An image view that zooms by pinch and double tap and pans by drag (through ZoomController).
 * A tap still reaches the view's click listener.
 */
public class PhotoView extends AppCompatImageView {

    public ZoomController zoom;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // zoom is created only after the super constructor has run.
        zoom = new ZoomController(this);
    }

    /**
     * Each image change lets the controller recompute for the new drawable.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can set an image before zoom exists, hence the null check in each
        // setter.
        if (zoom != null) {
            zoom.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (zoom != null) {
            zoom.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (zoom != null) {
            zoom.update();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The zoom draws through the image matrix, which only the MATRIX type applies.
        super.setScaleType(ScaleType.MATRIX);
    }
}
