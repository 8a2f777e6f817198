/*
 * Builds action strings by appending ".gallery" and ".video" to the context's package name. That
 * name is read from AppHolder once, when this class first initializes.
 */
package app.paths;

import b.e.AppHolder;

public class PathConfig {

    public static final String PACKAGE_NAME = AppHolder.getInstance().context.getOpPackageName();

    public static final String GALLERY_ACTION = PACKAGE_NAME + ".gallery";

    public static final String VIDEO_ACTION = PACKAGE_NAME + ".video";

    static {
        String audioAction = PACKAGE_NAME + ".audio";
    }
}
