/*
 * Contract for a surface that draws a VideoPlayer's frames: it takes the video size, scale type
 * and rotation, and exposes its Android View.
 */
package app.video.render;

import android.view.View;

import androidx.annotation.NonNull;

import app.core.video.player.VideoPlayer;

public interface RenderView {

    void setVideoSize(int w, int h);
    void attachPlayer(@NonNull VideoPlayer videoPlayer);
    void setScaleType(int type);
    void setVideoRotation(int rotation);
    void release();
    View getView();
}
