// Stand-in for the video player library's global settings: only the debug-log switch, off by default.
package app.core.video.player;

public class VideoConfig {

    private static final VideoConfig INSTANCE = new VideoConfig();

    public boolean enableDebug;

    public static VideoConfig getInstance() {
        return INSTANCE;
    }
}
