// Stand-in for the video player library's render view: a TextureView the player draws into.
package com.hot.videoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import app.core.video.player.VideoPlayer;
import app.video.render.RenderView;
import app.video.render.SizeInfo;

public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    private final SizeInfo size = new SizeInfo();
    private VideoPlayer player;
    private Surface surface;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setVideoSize(int w, int h) {
        size.videoWidth = w;
        size.videoHeight = h;
        requestLayout();
    }

    @Override
    public void attachPlayer(@NonNull VideoPlayer videoPlayer) {
        player = videoPlayer;
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    /** Only the default scale, the whole video fitted in the view, is drawn. */
    @Override
    public void setScaleType(int type) {
    }

    @Override
    public void setVideoRotation(int rotation) {
        setRotation(rotation);
    }

    @Override
    public void release() {
        player = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /** Fits the video's aspect ratio into the space given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        size.width = MeasureSpec.getSize(widthMeasureSpec);
        size.height = MeasureSpec.getSize(heightMeasureSpec);
        if (size.videoWidth > 0 && size.videoHeight > 0) {
            int fittedHeight = size.width * size.videoHeight / size.videoWidth;
            boolean heightFree = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
            if (heightFree || fittedHeight <= size.height) {
                size.height = fittedHeight;
            } else {
                size.width = size.height * size.videoWidth / size.videoHeight;
            }
        }
        setMeasuredDimension(size.width, size.height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
