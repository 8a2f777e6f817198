// Stand-in for the video player library's decoder: the platform's android.media.MediaPlayer.
package app.core.video.player;

import android.media.MediaPlayer;

public class VideoPlayer extends MediaPlayer {
}
