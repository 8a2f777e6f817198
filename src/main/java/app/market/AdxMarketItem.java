/*
 * Serializable market entry that MarketLoader fills from JSON, with text fields, a score and a
 * type code.
 */
package app.market;

import java.io.Serializable;

public class AdxMarketItem implements Serializable {
    public String title;
    public String dec;
    public String packageName;
    public String icon;
    public float score;
    public int type;
}
