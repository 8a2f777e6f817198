package com.teltezo.web.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.config.AppSettings;

import com.teltezo.web.AppApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    /** The files behind media store Uris, in their order; a Uri whose row is gone is left out. */
    public static ArrayList<File> uris2Files(List<Uri> uris) {
        ArrayList<File> files = new ArrayList<>();
        for (Uri uri : uris) {
            try (Cursor cursor = AppApplication.getAppContext().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    files.add(new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))));
                }
            }
        }
        return files;
    }
}
