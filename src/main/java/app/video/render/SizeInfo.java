/*
 * Mutable holder for two sizes: a view's width and height and the video's own dimensions.
 */
package app.video.render;

public class SizeInfo {
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
}
