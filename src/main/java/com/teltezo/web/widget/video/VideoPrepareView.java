package com.teltezo.web.widget.video;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The cover of a video page: a centred play button over the page. The play button asks the
 * listener to start the video; a tap elsewhere is reported as an item click.
 */
public class VideoPrepareView extends FrameLayout {

    public interface OnItemPlayListener {
        void onItemPlay();

        void onItemClick();
    }

    /**
     * While this is null, taps on the button and the page do nothing.
     */
    public OnItemPlayListener listener;
    public final ImageView playButton;

    public VideoPrepareView(Context context) {
        this(context, null);
    }

    public VideoPrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp. At density 2 the button is 128 px square with 32 px padding on each
        // side, which leaves 64 px for the icon.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (64 * density);
        int padding = (int) (16 * density);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        playButton.setBackground(circle);
        playButton.setPadding(padding, padding, padding, padding);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPlay();
                }
            }
        });
        // The button consumes its own taps, so only taps outside it reach onItemClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout (a thumbnail) are added after the constructor; the button stays
        // on top of them.
        playButton.bringToFront();
    }

    public void setOnItemPlayListener(OnItemPlayListener listener) {
        this.listener = listener;
    }
}
