// Stand-in for the video player library's view: plays its file with MediaPlayer through a RenderView.
package com.hot.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.hot.videoplayer.videocontroller.StandardVideoController;

import app.core.video.player.VideoPlayer;
import app.video.render.RenderView;
import app.video.render.RenderViewFactory;
import app.video.render.TextureRenderViewFactory;

/** Generic over its player type, as the library is; this one always drives a VideoPlayer. */
public class VideoView<P extends VideoPlayer> extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Told of each change of the play state. */
    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);
    }

    private final RenderViewFactory renderViewFactory = new TextureRenderViewFactory();
    private VideoPlayer player;
    private RenderView renderView;
    private StandardVideoController controller;
    private OnStateChangeListener stateListener;
    private String url;
    private String playerUrl;
    private int state = STATE_IDLE;
    private boolean playWhenReady;

    public VideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void setVideoController(StandardVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Plays the file set by setUrl: resumes it if it is the one loaded, else loads it afresh. */
    public void start() {
        playWhenReady = true;
        if (player != null && state != STATE_ERROR && url != null && url.equals(playerUrl)) {
            resume();
            return;
        }
        release();
        player = new VideoPlayer();
        playerUrl = url;
        player.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            if (playWhenReady) {
                resume();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> renderView.setVideoSize(width, height));
        player.setOnCompletionListener(mp -> setState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        renderView = renderViewFactory.createRenderView(getContext());
        addView(renderView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.attachPlayer(player);
        try {
            player.setDataSource(url);
            player.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    /** Pauses and frees the player, as its page or screen is left; play starts it afresh. */
    public void stopPlayback() {
        pause();
        release();
    }

    /**
     * Pauses, as the host screen goes to the background; a video still preparing stays paused
     * when ready.
     */
    public void pause() {
        playWhenReady = false;
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Resumes what is loaded and not playing; a video still preparing plays when ready. */
    public void resume() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED) {
            player.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_PREPARING) {
            playWhenReady = true;
        }
    }

    /** Moves playback to the given time, once the video is loaded. */
    public void seekTo(long positionMs) {
        if (isLoaded()) {
            player.seekTo((int) positionMs);
        }
    }

    /** The video's length in ms, or 0 before it is loaded. */
    public long getDuration() {
        return isLoaded() ? player.getDuration() : 0;
    }

    /** Sets the playback speed (from Android 6); a speed of 0 pauses. */
    public void setSpeed(float speed) {
        if (isLoaded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    /** Stops and frees the player and its render view. */
    public void release() {
        if (renderView != null) {
            removeView(renderView.getView());
            renderView.release();
            renderView = null;
        }
        if (player != null) {
            MediaPlayer released = player;
            player = null;
            playerUrl = null;
            released.release();
            setState(STATE_IDLE);
        }
    }

    private boolean isLoaded() {
        return player != null && state >= STATE_PREPARED;
    }

    private void setState(int playState) {
        state = playState;
        if (controller != null) {
            controller.onPlayStateChanged(playState);
        }
        if (stateListener != null) {
            stateListener.onPlayStateChanged(playState);
        }
    }
}
