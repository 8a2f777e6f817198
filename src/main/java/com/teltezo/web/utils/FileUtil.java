package com.teltezo.web.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.config.AppSettings;

import com.teltezo.web.AppApplication;

import java.io.File;

/**
 * The download folders by kind, and content Uris for files through the app's FileProvider.
 */
public class FileUtil {

    public static String getDownloadImagePath() {
        return AppSettings.getDownloadPath() + File.separator + "Images";
    }

    public static String getDownloadVideoPath() {
        return AppSettings.getDownloadPath() + File.separator + "Videos";
    }

    public static String getDownloadDocPath() {
        return AppSettings.getDownloadPath() + File.separator + "Documents";
    }

    /** The FileProvider's authority is the package name. */
    public static Uri file2Uri(String path) {
        Context context = AppApplication.getAppContext();
        return FileProvider.getUriForFile(context, context.getPackageName(), new File(path));
    }
}
