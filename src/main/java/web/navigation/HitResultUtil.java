package web.navigation;

import web.model.HitTestResult;

public class HitResultUtil {
    public static boolean isDownloadable(HitTestResult result) {
        int i = result.type;
        return i == 5 || i == 6 || i == 8;
    }

    public static boolean isExternalUrl(HitTestResult result) {
        boolean z = true;
        if (result == null) {
            return false;
        }
        boolean z2 = false;
        int i = result.type;
        // anchor, image anchor, src anchor and src image anchor hit types
        if (i == 1 || i == 6 || i == 7 || i == 8) {
            z2 = true;
        }
        if (z2 && result.extra != null && result.extra.toLowerCase().startsWith("#")) {
            z2 = false;
        }
        if (z2) {
            return true;
        }
        if (result.extra == null || !result.extra.toLowerCase().startsWith("wtai:")) {
            z = false;
        }
        return z;
    }
}
