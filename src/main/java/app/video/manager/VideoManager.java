/*
 * Process-wide holder for one video view, one float controller and one float view, all created
 * together from the Application on the first getInstance call.
 */
package app.video.manager;

import android.app.Application;

import com.hot.videoplayer.player.VideoView;
import com.hot.videoplayer.widget.FloatView;
import com.hot.videoplayer.widget.controller.FloatController;

import app.core.util.VideoUtils;
import app.core.video.config.PlayerConfig;

public class VideoManager {

    public final VideoView videoView;
    public final FloatController floatController;
    public final FloatView floatView;
    public boolean initialized;
    public Class playerClass;
    public PlayerConfig playerConfig;

    public static VideoManager instance;

    public VideoManager(Application app) {
        this.videoView = new VideoView(app.getApplicationContext());
        this.floatController = new FloatController(app);
        this.floatView = new FloatView(app, 0, 0);
    }

    /**
     * Double-checked creation: only the Application passed on the first call is used, and later
     * arguments are ignored.
     */
    public static VideoManager getInstance(Application app) {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager(app);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless initialized is true. The float view is hidden before the player is torn
     * down, and the flag is cleared before videoView.release, so a second call returns early.
     */
    public void release() {
        if (!initialized) {
            return;
        }
        floatView.hide();
        VideoUtils.release(videoView);
        initialized = false;
        videoView.release();
    }

}
