/*
 * Click handler that turns full-screen mode off on the given WebActivity through its static
 * setFullScreenMode helper.
 */
package app.web.listener;

import android.view.View;

import com.teltezo.web.activity.WebActivity;

public class BackClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity.setFullScreenMode(activity, false);
    }
}
