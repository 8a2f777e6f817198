/*
 * Keeps a page's url and title from its constructor, plus a mutable valid flag that starts true.
 */
package web.model;

import android.graphics.Bitmap;

public class WebPageInfo {

    public final String title;

    public final String url;

    public boolean valid = true;

    public WebPageInfo(String url, String title, String originalUrl, Bitmap icon) {
        this.title = title;
        this.url = url;
    }
}
