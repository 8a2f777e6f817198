package com.teltezo.web.utils;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.Locale;

/**
 * Duration of a video file as the lists show it.
 */
public class VideoUtil {

    /** "m:ss", or "h:mm:ss" from an hour on; "" when the duration can't be read. */
    public static String getVideoTime(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return "";
            }
            long seconds = Long.parseLong(duration) / 1000;
            long hours = seconds / 3600;
            long minutes = seconds % 3600 / 60;
            if (hours > 0) {
                return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
            }
            return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
        } catch (Exception e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release() declares IOException from API 29 on
            }
        }
    }
}
