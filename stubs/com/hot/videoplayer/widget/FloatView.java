// Stand-in for the video player library's floating player window, placed at x, y.
package com.hot.videoplayer.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatView extends FrameLayout {

    public FloatView(Context context, int x, int y) {
        super(context);
        setTranslationX(x);
        setTranslationY(y);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
