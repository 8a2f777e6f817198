// Stand-in for the video player library's view helper: detaches a player view from its parent.
package app.core.util;

import android.view.View;
import android.view.ViewGroup;

public class VideoUtils {

    public static void release(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
