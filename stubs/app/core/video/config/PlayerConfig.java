// Stand-in for the video player library's player options; no option is read by the app.
package app.core.video.config;

public class PlayerConfig {
}
