/*
 * Chooses which video-detection script to inject into a page, based on its domain, and tells
 * whether a URL belongs to one of three social sites. Domains in a fixed list get the bundled
 * "js/js_delay_video.js" asset, Facebook gets its own remote script, and every other domain gets
 * the remote restart script. The lazily created shared instance only carries two URL strings, both
 * starting empty.
 */
package web.bridge;

import app.shared.base.tools.kit.common.AppUtils;

import com.teltezo.web.utils.Remote;
import com.teltezo.web.utils.UrlUtil;

public class VideoSpiderHelper {

    public static VideoSpiderHelper instance;

    public String pageUrl = "";

    public String videoUrl = "";

    public static VideoSpiderHelper getInstance() {
        if (instance == null) {
            synchronized (VideoSpiderHelper.class) {
                if (instance == null) {
                    instance = new VideoSpiderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Matches by substring, so "m.facebook.com" counts; a failure while reading the domain is
     * printed and the method returns false.
     */
    public static boolean isSocialDomain(String url) {
        try {
            String domainForUrl = UrlUtil.getDomainForUrl(url);
            if (domainForUrl.contains("facebook.com") || domainForUrl.contains("instagram.com") || domainForUrl.contains("vk.com")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getSpiderScript(String url) {
        // This lookup is outside the try below, so an exception it throws reaches the caller
        // rather than being printed.
        String domainForUrl = UrlUtil.getDomainForUrl(url);
        boolean isDelayVideoSite = false;
        try {
            String[] domains = new String[]{"instagram.com", "vk.com", "tumblr.com", "pinterest.com", "tiktok.com"};
            String domain = UrlUtil.getDomainForUrl(url);
            int length = domains.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (domain.contains(domains[i])) {
                    isDelayVideoSite = true;
                    break;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list check runs before the Facebook check, so a listed domain always gets the asset
        // script.
        if (isDelayVideoSite) {
            return AppUtils.readAsset("js/js_delay_video.js");
        }
        if (domainForUrl.contains("facebook.com")) {
            return Remote.getFacebookVideoSpiderJs();
        }
        return Remote.getVideoSpiderRestartJs();
    }
}
