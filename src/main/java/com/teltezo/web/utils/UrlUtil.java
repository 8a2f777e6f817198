package com.teltezo.web.utils;

import android.net.Uri;

/**
 * Host and domain of a URL.
 */
public class UrlUtil {

    /** The URL's host, or "" when it has none. */
    public static String getHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The last two labels of the host ("m.facebook.com" gives "facebook.com"). */
    public static String getDomainForUrl(String url) {
        String host = getHost(url);
        int last = host.lastIndexOf('.');
        if (last <= 0) {
            return host;
        }
        int previous = host.lastIndexOf('.', last - 1);
        return previous < 0 ? host : host.substring(previous + 1);
    }
}
