package app.paths;

import b.e.AppHolder;

public class PathConfig {

    public static final String PACKAGE_NAME = AppHolder.getInstance().context.getOpPackageName();

    public static final String GALLERY_PACKAGE = (PACKAGE_NAME + ".gallery");

    public static final String VIDEO_PACKAGE = (PACKAGE_NAME + ".video");

    static {
        String audioPackage = PACKAGE_NAME + ".audio";
    }
}
