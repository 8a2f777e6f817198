/*
 * Forwards seek bar moves to VideoMoreView as a fractional progress value.
 */
package app.video.widget.listener;

import android.widget.SeekBar;

import com.hot.videoplayer.widget.VideoMoreView;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoMoreView moreView;

    public ProgressSeekListener(VideoMoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 1000, so 250 becomes 0.25 and 1000 becomes 1.0. Both user and
        // programmatic changes are forwarded.
        VideoMoreView.setProgress(moreView, progress / 1000.0F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
