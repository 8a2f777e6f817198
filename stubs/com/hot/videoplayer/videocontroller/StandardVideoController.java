// Stand-in for the video player library's controller: shows its components only while nothing plays.
package com.hot.videoplayer.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.hot.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public class StandardVideoController extends FrameLayout {

    private final List<View> components = new ArrayList<>();
    private View privateComponent;

    public StandardVideoController(Context context) {
        super(context);
    }

    /**
     * Adds a component. A private one stays where its owner placed it and follows this player only
     * until the next private one replaces it; the replaced one is shown again.
     */
    public void addControlComponent(View component, boolean isPrivate) {
        if (isPrivate) {
            if (privateComponent != null && privateComponent != component) {
                privateComponent.setVisibility(VISIBLE);
            }
            privateComponent = component;
        } else {
            components.add(component);
            addView(component);
        }
    }

    /** Hides the components while the video loads or plays. */
    public void onPlayStateChanged(int playState) {
        boolean busy = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_PREPARED
                || playState == VideoView.STATE_PLAYING;
        int visibility = busy ? GONE : VISIBLE;
        for (View component : components) {
            component.setVisibility(visibility);
        }
        if (privateComponent != null) {
            privateComponent.setVisibility(visibility);
        }
    }
}
