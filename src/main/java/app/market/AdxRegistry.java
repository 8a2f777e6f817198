/*
 * Keeps a static, mutable list of promoted apps and drops entries that depend on another app being
 * present. The list is seeded once when the class loads. pruneInstalledApps checks for each source
 * app and calls removeItem for every downloader whose source is missing, so later readers of items
 * see only the entries that remain. Pruning has to run before the list is read for the filter to
 * show.
 */
package app.market;

import app.shared.base.tools.kit.common.AppUtils;

import com.belbefen.adx.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdxRegistry {
    /**
     * Copy-on-write list built in the instance initializer of an anonymous subclass. Each of the
     * ten adds copies the array, which is cheap at this size, and iterators see a fixed snapshot.
     */
    public static List<AdxItem> items = new CopyOnWriteArrayList<AdxItem>() {
        {
            add(new AdxItem(R.string.adx_tiktok_title, R.string.adx_tiktok_dec,
                    "adx_tiktok_logo.png", "tik.tiktok.video.downloader.no.watermark"));

            add(new AdxItem(R.string.adx_facebook_title, R.string.adx_facebook_dec,
                    "adx_fb_logo.png", "fb.facebook.video.downloader.facebook.saver"));

            add(new AdxItem(R.string.adx_instagram_title, R.string.adx_instagram_dec,
                    "adx_ins_logo.png", "ins.story.saver.instagram.save.download.video"));

            add(new AdxItem(R.string.adx_pinterest_title, R.string.adx_pinterest_dec,
                    "adx_pin_icon.png", "pin.pinterest.video.downloader"));

            add(new AdxItem(R.string.adx_whats_title, R.string.adx_whats_dec,
                    "adx_whats_web.png", "com.teltezo.web.whatsweb.whatscan.whatsapp"));

            add(new AdxItem(R.string.adx_hotbrowser_title, R.string.adx_hotbrowser_dec,
                    "adx_hotbrowser_logo.png", "phx.hot.browser"));

            add(new AdxItem(R.string.adx_hotdownloader_title, R.string.adx_hotdownloader_dec,
                    "adx_hotdownloader_logo.png", "phx.hot.video.downloader"));

            add(new AdxItem(R.string.adx_starmaker_title, R.string.adx_starmaker_dec,
                    "adx_starmaker_icon.png", "com.starmakerinteractive.starmaker.downloader"));

            add(new AdxItem(R.string.adx_sumle_title, R.string.adx_sumle_dec,
                    "adx_sumle_icon.png", "smule.downloader.sing.downloader.forsmule"));

            add(new AdxItem(R.string.adx_ins_pro_title, R.string.adx_ins_pro_dec,
                    "adx_ins_pro_logo.png", "big.profile.picture.instagram.downloader"));
        }
    };

    /**
     * Removes every entry whose packageName equals the argument, and a missing match leaves the
     * list unchanged. Removing inside the for-each loop works because the copy-on-write iterator
     * walks a snapshot and never throws a concurrent modification error.
     */
    public static void removeItem(String packageName) {
        for (AdxItem item : items) {
            if(item.packageName.equals(packageName)){
                items.remove(item);
            }
        }
    }

    /**
     * The first downloader is dropped only when neither of its two source packages is installed,
     * and the others when their single source is missing. An exception from any install check
     * skips the checks after it and is printed, which can leave the list partly pruned.
     */
    public static void pruneInstalledApps() {
        try {
            //starmaker source
            if (!AppUtils.isAppInstalled("com.starmakerinteractive.starmaker")
                    && !AppUtils.isAppInstalled("com.starmakerinteractive.thevoice")) {
                removeItem("com.starmakerinteractive.starmaker.downloader");
            }
            //smule source
            if (!AppUtils.isAppInstalled("com.smule.singandroid")) {
                removeItem("smule.downloader.sing.downloader.forsmule");
            }
            //sing source
            if(!AppUtils.isAppInstalled("com.tencent.wesing")){
                removeItem("sing.wesing.karaoke.downloader");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
