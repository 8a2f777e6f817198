/*
 * An immutable pair of a numeric hit type and its extra string.
 */
package web.model;

public class HitTestResult {

    public final int type;

    public final String extra;

    public HitTestResult(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }
}
