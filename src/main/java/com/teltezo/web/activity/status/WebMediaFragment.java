/*
 * Shared base for the status pages: it lists image and video files from folders on external
 * storage and wraps each one as a WebMediaData holding its path and name. loadStatusList reads the
 * app's download folder. loadAllStatuses reads two status folders whose location depends on the
 * Android version. Both sort the files newest first and keep only those that pass isMediaFile.
 */
package com.teltezo.web.activity.status;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.config.AppSettings;

import com.teltezo.web.activity.download.WebFileFragment;
import com.teltezo.web.bean.WebMediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class WebMediaFragment extends WebFileFragment {


    public ArrayList<WebMediaData> loadStatusList() {
        ArrayList<WebMediaData> mediaDataList = new ArrayList<>();

        // listFiles returns null when the folder is missing or unreadable; the sort inside the try
        // then throws, the catch logs it, and an empty list is returned.
        File[] files = new File(AppSettings.getDownloadPath()).listFiles();
        try {
            // Sorts descending by last-modified time: times 100, 300 and 200 become 300, 200, 100;
            // equal times compare as 0 and keep their relative order.
            Arrays.sort(files, (f1, f2) -> (f1.lastModified() > f2.lastModified()) ? -1 : (f1.lastModified() < f2.lastModified() ? +1 : 0));

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                Uri fileUri = Uri.fromFile(file);
                String fileSrc = fileUri.toString();
                // The URI string ends with the file's name, so the extension test works on it and
                // files with other endings are skipped.
                if (isMediaFile(fileSrc)) {
                    mediaDataList.add(new WebMediaData(files[i].getAbsolutePath(), file.getName()));
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mediaDataList;
    }
    public ArrayList<WebMediaData> loadAllStatuses() {
        ArrayList<WebMediaData> mediaDataList = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        // Android 10 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        }
        // A null listing here is handled as in loadStatusList: the first try block logs it and the
        // second folder is still read.
        File[] files = new File(path).listFiles();

        String path_wa_business = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
        // Android 10 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path_wa_business = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
        }

        File[] file_wa_business = new File(path_wa_business).listFiles();

        // The two folders sit in separate try blocks, so a failure in the first keeps whatever it
        // had already added and still lets the second run.
        try {
            Arrays.sort(files, (f1, f2) -> (f1.lastModified() > f2.lastModified()) ? -1 : (f1.lastModified() < f2.lastModified() ? +1 : 0));


            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                Uri fileUri = Uri.fromFile(file);
                String fileSrc = fileUri.toString();
                if (isMediaFile(fileSrc)) {
                    mediaDataList.add(new WebMediaData(files[i].getAbsolutePath(), file.getName()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Each folder is sorted on its own, so the result lists all of the first folder's
            // files newest first, then all of the second's, rather than one merged order.
            Arrays.sort(file_wa_business, (f1, f2) -> (f1.lastModified() > f2.lastModified()) ? -1 : (f1.lastModified() < f2.lastModified() ? +1 : 0));

            for (int i = 0; i < file_wa_business.length; i++) {
                File file = file_wa_business[i];
                Uri fileUri = Uri.fromFile(file);
                String fileSrc = fileUri.toString();
                if (isMediaFile(fileSrc)) {
                    mediaDataList.add(new WebMediaData(file_wa_business[i].getAbsolutePath(), file.getName()));
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mediaDataList;
    }


    /**
     * The match is case-sensitive and checks the end of the whole string: a.jpg passes, while
     * a.JPG and a.jpeg do not.
     */
    public boolean isMediaFile(String path) {
        return (path.endsWith(".png") || path.endsWith(".jpg")) || path.endsWith(".mp4");
    }
}
