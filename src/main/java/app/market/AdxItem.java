/*
 * Serializable entry for one promoted app: title and dec hold string resource ids, as AdxRegistry
 * fills them, icon holds an asset file name, and packageName holds the target app.
 */
package app.market;

import java.io.Serializable;

public class AdxItem implements Serializable {
    public int title;
    public int dec;
    public String icon;
    public String packageName;

    public AdxItem() {
    }

    public AdxItem(int title, int dec, String icon, String packageName) {
        this.title = title;
        this.dec = dec;
        this.icon = icon;
        this.packageName = packageName;
    }
}
