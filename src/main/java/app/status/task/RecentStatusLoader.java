package app.status.task;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.teltezo.web.activity.status.RecentFragment;
import com.teltezo.web.bean.WebMediaData;

import b.e.b.TaskExecutor;
import app.common.utils.ScreenUtils;
import app.util.MediaHelper;

import java.util.ArrayList;

/**
 * Loads recent status media off the main thread, marks whether each item is saved, then fills
 * the grid.
 */
public class RecentStatusLoader extends TaskExecutor.Task {

    public final RecentFragment fragment;

    public RecentStatusLoader(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() {

        // The list is replaced on the fragment itself, so the adapter built afterwards and any
        // other reader see the same instance.
        fragment.mediaList = fragment.loadAllStatuses();

        ArrayList<WebMediaData> localData = RecentFragment.getMediaList(fragment);

        for (WebMediaData webMediaData: localData){
            // Marks each entry by whether it is already saved in the download folder.
            webMediaData.fileExist = MediaHelper.isSaved(webMediaData.path);
        }

        return RecentFragment.getMediaList(fragment);

    }

    @Override
    public void onPostExecute(Object data) {
        ArrayList<WebMediaData> mediaList = (ArrayList<WebMediaData>) data;

        // The fragment may have been detached while loading; touching its views then would fail.
        if (!ScreenUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }
        fragment.fl_progress.setVisibility(View.GONE);
        // A null or empty result shows the empty-state layout instead of the list.
        if (mediaList == null || mediaList.size() == 0) {
            fragment.layout_status_empty.setVisibility(View.VISIBLE);
        } else {
            fragment.layout_status_empty.setVisibility(View.GONE);
        }
        // Three columns per row; an empty result empties the grid.
        fragment.rv_recent.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
        fragment.adapter = fragment. new WhatsappStatusAdapter(fragment.getActivity(), mediaList);
        fragment.rv_recent.setAdapter(fragment.adapter);
    }
}
