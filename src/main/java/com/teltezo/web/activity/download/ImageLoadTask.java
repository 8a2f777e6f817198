/*
 * Lists the download image folder off the main thread and shows the result in a WebImageFragment's
 * grid. doInBackground turns each folder entry into a WebMediaData holding its absolute path and
 * name. onPostExecute either hands that list to the fragment's adapter or shows the empty view.
 * The adapter must already exist when the task finishes, which initView ensures by creating it
 * before starting the task.
 */
package com.teltezo.web.activity.download;

import android.view.View;

import b.e.b.TaskExecutor;
import app.util.LogUtil;
import fileorder.ImagesFileComparator;

import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImageLoadTask extends TaskExecutor.Task {
    private final WebImageFragment fragment;
    public ImageLoadTask(WebImageFragment fragment) {
        this.fragment = fragment;
    }

    // Shows the loaded images, or the empty view when there are none
    @Override
    public void onPostExecute(Object result) {
        // doInBackground always returns an ArrayList, possibly empty, so the cast to ArrayList
        // below holds.
        List<WebMediaData> listData = (List<WebMediaData>) result;
        if(listData!=null&&listData.size()>0){
            fragment.layout_file_empty.setVisibility(View.GONE);
            WebImageFragment.DownloaderFileAdapter adapter = WebImageFragment.getAdapter(fragment);
            // The adapter takes the new list by reference, so the old entries and their check
            // marks are dropped.
            adapter.items = (ArrayList<WebMediaData>) listData;
            adapter.notifyDataSetChanged();
        }else {
            fragment.layout_file_empty.setVisibility(View.VISIBLE);
            WebImageFragment.getAdapter(fragment).items.clear();
            WebImageFragment.getAdapter(fragment).notifyDataSetChanged();
            // When the folder empties while selecting, handleBackPressed sees select mode on and
            // only leaves it, instead of finishing the activity.
            if(WebImageFragment.getAdapter(fragment).selectMode){
                fragment.handleBackPressed();
            }
        }
    }

    // Reads the download image folder into media entries
    @Override
    public Object doInBackground() {
        ArrayList<File> fileList = new ArrayList<>();
        ArrayList<WebMediaData> webInfoList = new ArrayList<>();
        try {
            File directory = new File(FileUtil.getDownloadImagePath());

            // A missing folder leaves fileList empty, so an empty list is returned and the empty
            // view is shown.
            if (directory.exists()) {
                final File[] files = directory.listFiles();
                fileList = new ArrayList<>(Arrays.asList(files));
            }

            // ImagesFileComparator sets the grid order, and every entry in the folder is listed,
            // not only image files.
            Collections.sort(fileList, new ImagesFileComparator(this));
            for (File file : fileList) {
                WebMediaData webInfo = new WebMediaData();
                webInfo.path = file.getAbsolutePath();
                webInfo.filename = file.getName();
                webInfoList.add(webInfo);
            }

        } catch (Exception e) {
            // A failure is logged, and whatever entries were built before it are still returned.
            LogUtil.logException(e);
        }
        return webInfoList;
    }
}
