package lib.core.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.teltezo.web.utils.FileUtil;

import java.io.File;
import java.util.Locale;

/**
 * MIME type of a file by its extension, and the intent that views it in another app.
 */
public class MimeUtils {

    /** Null when the extension is unknown. */
    public static String getMimeType(File file) {
        String name = file.getName();
        // lastIndexOf makes "a.tar.gz" give "gz". A name ending in a dot gives an empty extension.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Locale.ROOT lets "JPG" match without the device locale changing any letters.
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** A view intent for the file's content Uri and type; null when the file is missing. */
    public static Intent getOpenIntent(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type is null for an unknown extension.
        intent.setDataAndType(FileUtil.file2Uri(file.getAbsolutePath()), getMimeType(file));
        // NEW_TASK allows a context that is not an activity. The read grant lets the other app
        // open the Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
