/*
 * Passes each seek bar change straight to VideoMoreView.setSpeed.
 */
package app.video.widget.listener;

import android.widget.SeekBar;

import com.hot.videoplayer.widget.VideoMoreView;

public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoMoreView moreView;

    public SpeedSeekListener(VideoMoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Raw progress goes through unscaled, unlike ProgressSeekListener, and it fires for
        // programmatic changes as well as touches.
        moreView.setSpeed(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
