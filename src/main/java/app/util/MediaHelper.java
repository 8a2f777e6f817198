package app.util;

import android.media.MediaScannerConnection;

import app.config.AppSettings;

import com.teltezo.web.AppApplication;
import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a status file into the download folder, where the saved list reads it from.
 */
public class MediaHelper {

    private static File savedFile(String path) {
        // Only the file name is kept: two sources with the same name share one saved file, and the
        // later save overwrites it.
        return new File(AppSettings.getDownloadPath(), new File(path).getName());
    }

    public static boolean isSaved(String path) {
        return savedFile(path).exists();
    }

    /**
     * Copies the item's file and has the media store scan the copy; false if the copy fails. The
     * saved item goes out as event 1004, on which the status lists update.
     */
    public static boolean saveMedia(WebMediaData item) {
        File target = savedFile(item.path);
        File dir = target.getParentFile();
        // A failed mkdirs surfaces as the FileOutputStream open failing, so the method returns
        // false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(item.path);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            // Removes a partly written copy so isSaved doesn't report it as saved.
            target.delete();
            return false;
        }
        // The scan is asynchronous; this returns before the media store has the file.
        MediaScannerConnection.scanFile(AppApplication.getAppContext(),
                new String[]{target.getAbsolutePath()}, null, null);
        // The flag is set before posting, so receivers of the event see the item as saved.
        item.fileExist = true;
        EventUtil.post(EEventConstants.EVT_SAVE_STATUS, item);
        return true;
    }
}
