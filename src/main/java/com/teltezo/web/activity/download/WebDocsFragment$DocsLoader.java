package com.teltezo.web.activity.download;

import android.view.View;

import fileorder.DocsFileComparator;
import b.e.b.TaskExecutor;
import app.util.LogUtil;

import com.teltezo.web.bean.FileItem;
import com.teltezo.web.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Background task that lists the download document folder and then hands the result back to the
 * fragment.
 */
public class WebDocsFragment$DocsLoader extends TaskExecutor.Task {

    public final WebDocsFragment fragment;

    public WebDocsFragment$DocsLoader(WebDocsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object loadFiles() {
        ArrayList<File> files = new ArrayList<>();
        try {
            File f = new File(FileUtil.getDownloadDocPath());
            if (f.exists()) {
                // listFiles returns null if the path is not a readable directory. Arrays.asList
                // then throws, and the catch leaves the list empty.
                files = new ArrayList(Arrays.asList(f.listFiles()));
            }
            // If the folder does not exist, an empty list is sorted and returned.
            Collections.sort(files, new DocsFileComparator(this));
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return files;
    }

    @Override
    public void onLoaded(Object result) {
        List<File> files = (List<File>) result;
        // On an empty result, the adapter lists are emptied and the empty view is shown. If the
        // user was in select mode, it is ended.
        if (files == null || files.size() <= 0) {
            this.fragment.layout_file_empty.setVisibility(View.VISIBLE);
            WebDocsFragment.DownloaderFileAdapter adapter = WebDocsFragment.getAdapter(this.fragment);
            adapter.files.clear();
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            if (WebDocsFragment.getAdapter(fragment).selectMode) {
                fragment.checkVisibility();
            }
        } else {
            this.fragment.layout_file_empty.setVisibility(View.GONE);
            WebDocsFragment.DownloaderFileAdapter adapter = WebDocsFragment.getAdapter(this.fragment);
            // The adapter keeps the result list itself as files. items is rebuilt in the same
            // order so that positions match.
            adapter.files = (ArrayList<File>) files;
            adapter.items.clear();
            Iterator<File> iterator = files.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                FileItem fileItem = new FileItem();
                fileItem.file = file;
                fileItem.selected = false;
                adapter.items.add(fileItem);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
