/*
 * Background task that lists the image URIs shown by DownloadActivity's grid, newest first.
 * doInBackground queries MediaStore images in the app's download location. It matches on the
 * relative path on Android 10 and later, and on a file-path prefix before that. onPostExecute then
 * replaces the adapter's list and redraws. A failed query yields null rather than an empty list,
 * so the two cases stay distinct.
 */
package app.web.listener;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import b.e.b.TaskExecutor;
import app.util.LogUtil;
import app.config.AppSettings;

import com.teltezo.web.activity.DownloadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadLoader extends TaskExecutor.Task {
    public final DownloadActivity activity;

    public DownloadLoader(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object data) {
        List<Uri> uris = (List<Uri>) data;
        // A null result (query failed) leaves the adapter's current list untouched; an empty one
        // empties the grid.
        if (uris == null) {
            return;
        }
        DownloadActivity.DownloadAdapter adapter = activity.adapter;
        // The cast holds because doInBackground returns only an ArrayList or null.
        adapter.files = (ArrayList<Uri>) uris;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Object doInBackground() {
        List<Uri> uris = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, rows match when RELATIVE_PATH equals the given Pictures
                // subfolder exactly, so the trailing separator has to match too.
                String selection = MediaStore.Images.Media.RELATIVE_PATH + "=?";
                String[] argument = {Environment.DIRECTORY_PICTURES + File.separator + "InsProfile/"};

                // try-with-resources closes the cursor even if reading a row throws.
                try (Cursor query = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, selection, argument, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (query.moveToNext()) {
                        long id = query.getLong(query.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        // Each row id becomes a content URI, for example the images collection URI
                        // followed by /42 for id 42.
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        uris.add(contentUri);
                    }
                }

            } else {
                String downloadPath = AppSettings.getDownloadPath();
                // On older releases this is a LIKE prefix match on the file path: a download path
                // /sdcard/X gives the argument /sdcard/X%, so files in subfolders match too.
                String selection = MediaStore.Images.Media.DATA + " like ?";
                String[] argument = {downloadPath + "%"};

                try (Cursor query = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, selection, argument, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                    while (query.moveToNext()) {
                        long id = query.getLong(query.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        uris.add(contentUri);
                    }
                }
            }
        }catch (Exception e){
            // Rows collected before the exception are thrown away along with the list.
            LogUtil.logException(e);
            uris = null;
        }
        return uris;
    }
}
