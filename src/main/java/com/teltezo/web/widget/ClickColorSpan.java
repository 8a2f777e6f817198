package com.teltezo.web.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable span drawn in its own colour, without the link underline.
 */
public class ClickColorSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick(View view);
    }

    public final int color;
    public final OnClickListener listener;

    public ClickColorSpan(int color, OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
