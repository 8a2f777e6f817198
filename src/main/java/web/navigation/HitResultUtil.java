/*
 * Classifies a HitTestResult by its numeric type and its extra string. isDownloadable accepts
 * types 5, 6 and 8 and needs a non-null result. isExternalUrl accepts link types unless the extra
 * is an in-page "#" anchor; otherwise it accepts only extras starting with "wtai:", in any letter
 * case.
 */
package web.navigation;

import web.model.HitTestResult;

public class HitResultUtil {
    public static boolean isDownloadable(HitTestResult result) {
        int type = result.type;
        return type == 5 || type == 6 || type == 8;
    }

    public static boolean isExternalUrl(HitTestResult result) {
        boolean isWtaiLink = true;
        if (result == null) {
            return false;
        }
        boolean isLink = false;
        int type = result.type;
        // anchor, image anchor, src anchor and src image anchor hit types
        if (type == 1 || type == 6 || type == 7 || type == 8) {
            isLink = true;
        }
        // For example, type 1 with extra "#top" is rejected here, and since it does not start with
        // wtai it returns false.
        if (isLink && result.extra != null && result.extra.toLowerCase().startsWith("#")) {
            isLink = false;
        }
        if (isLink) {
            return true;
        }
        if (result.extra == null || !result.extra.toLowerCase().startsWith("wtai:")) {
            isWtaiLink = false;
        }
        return isWtaiLink;
    }
}
