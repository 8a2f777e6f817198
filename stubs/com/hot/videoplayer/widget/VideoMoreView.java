// Stand-in for the video player library's "more" panel: sets the playing video's position and speed.
package com.hot.videoplayer.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.hot.videoplayer.player.VideoView;

public class VideoMoreView extends FrameLayout {

    private final VideoView<?> videoView;

    public VideoMoreView(Context context, VideoView<?> videoView) {
        super(context);
        this.videoView = videoView;
    }

    /** Moves the video to the given fraction (0 to 1) of its length. */
    public static void setProgress(VideoMoreView view, float fraction) {
        view.videoView.seekTo((long) (fraction * view.videoView.getDuration()));
    }

    public void setSpeed(float speed) {
        videoView.setSpeed(speed);
    }
}
