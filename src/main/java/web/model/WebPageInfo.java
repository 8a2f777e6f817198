package web.model;

import android.graphics.Bitmap;

public class WebPageInfo {

    public final String title;

    public final String url;

    public boolean enabled = true;

    public WebPageInfo(String title, String url, String userAgent, Bitmap icon) {
        this.title = title;
        this.url = url;
    }
}
