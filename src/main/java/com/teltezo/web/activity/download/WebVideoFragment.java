/*
 * Shows the files of the download video folder as a three-column grid of thumbnails with
 * durations, loaded and sorted by a background task that replaces the adapter's list when done. A
 * tap opens the detail screen with the whole list; a long press enters edit mode, which shows the
 * host activity's top and bottom bars and lets cells be checked. The isChecked flags on the
 * adapter's items are the shared selection state: getCheckedFiles reads them for delete, share and
 * the count label. Leaving edit mode, through back, cancel, the page becoming hidden or the folder
 * turning empty, clears every flag. Deleting files starts a fresh load.
 */
package com.teltezo.web.activity.download;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.e.b.TaskExecutor;
import app.util.LogUtil;
import base.common.util.ResUtil;
import fileorder.VideosFileComparator;
import lib.data.store.tools.file.ops.FileDeleter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltezo.web.activity.story.StoryGalleryDetailActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.utils.ImageUtil;
import com.teltezo.web.utils.VideoUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WebVideoFragment extends WebFileFragment {

    @Bind(R.id.layout_file_empty)
    public RelativeLayout layout_file_empty;
    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;

    /**
     * Set only by showEditBar. Every path that sets editMode to true runs showEditBar, so
     * updateEditMode(false) finds both set.
     */
    public LinearLayout bottomBar;
    public RelativeLayout deleteTopBar;
    /**
     * Created in initView; setUserVisibleHint checks it for null to cover calls made before then.
     */
    public DownloaderFileAdapter adapter;

    @Override
    public int getLayoutId() {
        // Whatever layout this id names must contain layout_file_empty and recycler_view, which
        // the binder requires.
        return R.layout.fragment_web_image;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view.setAdapter(adapter = new DownloaderFileAdapter());
        // The file list is filled in off the main thread; until onPostExecute runs the adapter holds an
        // empty list.
        TaskExecutor.getInstance().execute(new LoadFilesTask(this));
    }

    @Override
    public void onEvent(EventInfo info) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page while editing ends edit mode; handleBackPressed finishes the activity
        // only outside edit mode, and editMode is true here.
        if (isVisibleToUser == false && adapter != null) {
            if (adapter.editMode) {
                handleBackPressed();
            }
        }
    }

    @Override
    public void confirmDelete() {
        // The checked files are read once, before the dialog shows, and the delete acts on this
        // list.
        final ArrayList<File> files = adapter.getCheckedFiles();
        // With nothing checked, no dialog appears.
        if (files.size() > 0) {
            new CustomDialog.Builder(getActivity())
                    .setTitle(R.string.delete_a_video_tips)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            FileDeleter.deleteFiles(files);
                            // The reload runs in the background; if no files remain, onPostExecute
                            // also ends edit mode.
                            loadFiles();
                        }
                    }).create().show();
        }
    }

    @Override
    public void shareFiles() {
        ArrayList<File> files = adapter.getCheckedFiles();
        shareFiles(getActivity(), files);
    }

    @Override
    public void shareToWhatsApp() {
        ArrayList<File> files = adapter.getCheckedFiles();
        shareToWhatsApp(getActivity(),files);
    }




    @Override
    public void toggleSelectAll() {
        // The flag flips whatever the current checks are. With allSelected false and 2 of 5 items
        // checked, one press checks all 5 and the label reads 5; a second press unchecks all and
        // it reads 0.
        allSelected = !allSelected;
        selectIcon.setSelected(allSelected);
        for (WebMediaData webFileBean : adapter.items) {
            webFileBean.isChecked = allSelected;
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    public void startEditMode() {
        // Edit mode is entered only when at least one item is shown.
        if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
            showEditBar();
        }
    }

    @Override
    public void handleBackPressed() {
        if (adapter.editMode) {
            updateEditMode(false);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Every change of mode clears all checks and the select-all flag, so a selection never carries
     * over into the next edit session.
     */
    public final void updateEditMode(boolean isEdit) {
        if (isEdit) {
            viewPager.setScanScroll(false);
            // This count uses the checks from before the clearing below. The last exit from edit
            // mode already cleared them, so it normally reads 0.
            updateSelectedCount();
        } else {
            viewPager.setScanScroll(true);
            deleteTopBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        adapter.editMode = isEdit;
        // The select-all flag restarts at false, so the next press after a mode change always
        // checks everything.
        allSelected = false;
        selectIcon.setSelected(false);
        for (WebMediaData webFileBean : adapter.items) {
            webFileBean.isChecked = false;
        }
        adapter.notifyDataSetChanged();
    }

    public class DownloaderFileAdapter extends RecyclerView.Adapter {

        /**
         * Read by the holders and the load task as well as the fragment.
         */
        public boolean editMode = false;
        /**
         * The load task swaps in a new list, so code must not hold on to an old reference to this
         * list.
         */
        public ArrayList<WebMediaData> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            return new DownloadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_file_image, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadViewHolder videoHolder = (DownloadViewHolder) holder;
            String absolutePath = items.get(position).path;
            File file = new File(absolutePath);
            ImageUtil.loadFile(videoHolder.iv_download_item, file);
            // The thumbnail and duration are both derived from the file each time a row is bound.
            String videoTime = VideoUtil.getVideoTime(file);
            // The duration label shows only when a time is known, so a recycled row never keeps
            // the label of a video shown before.
            if (!TextUtils.isEmpty(videoTime)) {
                videoHolder.tv_video_duration.setText(videoTime);
                videoHolder.tv_video_duration.setVisibility(View.VISIBLE);
            } else {
                videoHolder.tv_video_duration.setVisibility(View.GONE);
            }

            if (editMode) {
                videoHolder.iv_status.setVisibility(View.VISIBLE);
                // The icon's selected state mirrors the item's flag, so a recycled row always
                // shows the flag of its current item.
                videoHolder.iv_status.setSelected(items.get(position).isChecked);
            } else {
                videoHolder.iv_status.setVisibility(View.GONE);
            }
        }

        /**
         * Builds a new list in grid order from the stored paths on each call; it is empty when
         * nothing is checked.
         */
        public final ArrayList<File> getCheckedFiles() {
            ArrayList<File> files = new ArrayList<>();
            for (WebMediaData webMediaData : items) {
                if (webMediaData.isChecked) {
                    File file = new File(webMediaData.path);
                    files.add(file);
                }
            }
            return files;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            @Bind(R.id.iv_download_item)
            public ImageView iv_download_item;
            @Bind(R.id.iv_status)
            public ImageView iv_status;
            @Bind(R.id.tv_video_duration)
            public TextView tv_video_duration;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A holder without an adapter position ignores the tap, so no stale index reaches
                // items.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (adapter.editMode) {
                    // Only this row's icon is updated, rather than notifying the adapter; the
                    // label is then recounted from all flags.
                    adapter.items.get(getAdapterPosition()).isChecked = !adapter.items.get(getAdapterPosition()).isChecked;
                    iv_status.setSelected(adapter.items.get(getAdapterPosition()).isChecked);
                    updateSelectedCount();
                } else {
                    try {
                        Intent intent = new Intent(getContext(), StoryGalleryDetailActivity.class);
                        intent.putExtra("position",getAdapterPosition());
                        // The ArrayList travels as a Serializable extra, so every WebMediaData in
                        // it must be serializable; any failure is caught and only printed.
                        intent.putExtra("list",adapter.items);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onLongClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                int position = getAdapterPosition();
                // Only the first long press sets up edit mode; later ones just toggle a cell.
                // Example: a long press on cell 4 in view mode shows the bars, clears all checks,
                // then checks cell 4, and the label reads 1.
                if (!adapter.editMode) {
                    adapter.editMode = true;
                    showEditBar();
                }
                // showEditBar rebinds every row, which cancels the finger's touch, so the pressed
                // cell is toggled here as a tap would and the long press is consumed.
                adapter.items.get(position).isChecked = !adapter.items.get(position).isChecked;
                iv_status.setSelected(adapter.items.get(position).isChecked);
                updateSelectedCount();
                return true;
            }
        }
    }

    public void showEditBar() {
        //显示底部栏
        deleteTopBar = getActivity().findViewById(R.id.rl_delete_top_bar);
        TextView cancel = getActivity().findViewById(R.id.tv_cancel_top_bar);
        TextView selectAll = getActivity().findViewById(R.id.tv_select_top_bar);
        bottomBar = getActivity().findViewById(R.id.ll_download_bottom_bar);
        LinearLayout llDelete = getActivity().findViewById(R.id.rl_download_bottom_delete);
        LinearLayout llShare = getActivity().findViewById(R.id.rl_download_bottom_share);

        // Shown before updateEditMode(true), which does not touch the bars; leaving edit mode
        // hides them again.
        deleteTopBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        updateEditMode(true);

        // setOnClickListener replaces any earlier listener, so calling showEditBar again does not
        // add a second handler.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareFiles();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTopBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                // handleBackPressed ends edit mode here; it finishes the activity only if edit
                // mode is already off.
                handleBackPressed();
            }
        });

        // The tag is set but not read here; the select state is kept in allSelected.
        selectAll.setTag(false);

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
    }

    public void updateSelectedCount() {
        ArrayList<File> files = adapter.getCheckedFiles();
        // The label is the checked count, a space and the localized word, for example 3 followed
        // by the word.
        countText.setText(files.size() + " " + ResUtil.getString(R.string.selected));
    }

    public final void loadFiles() {
        TaskExecutor.getInstance().execute(new LoadFilesTask(this));
    }

    /**
     * Holds the fragment so that onPostExecute can update its views and adapter.
     */
    public static class LoadFilesTask extends TaskExecutor.Task {
        private final WebVideoFragment fragment;

        public LoadFilesTask(WebVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Object doInBackground() {
            List<File> files = new ArrayList<>();
            ArrayList<WebMediaData> webFileBeanList = new ArrayList<>();
            try {
                File[] mediaFiles;
                File mediaVideoPath = new File(FileUtil.getDownloadVideoPath());
                // A missing folder leaves the list empty, which shows the empty layout.
                if (mediaVideoPath.exists()) {
                    // Every entry in the folder is listed; nothing is filtered here.
                    mediaFiles = mediaVideoPath.listFiles();
                    files = new ArrayList<>(Arrays.asList(mediaFiles));
                }
                Collections.sort(files,new VideosFileComparator(this));
                for (File file : files) {
                    WebMediaData webFileBean = new WebMediaData();
                    webFileBean.path = file.getAbsolutePath();
                    webFileBean.filename = file.getName();
                    webFileBeanList.add(webFileBean);
                }
            } catch (Exception e) {
                // A failure is logged, and the entries built before it are still returned; if
                // listFiles gives null, the copy fails and the list stays empty.
                LogUtil.logException(e);
            }
            return webFileBeanList;
        }

        @Override
        public void onPostExecute(Object result) {
            // The same list sent by doInBackground, which is always an ArrayList, so the cast below
            // holds.
            List<WebMediaData> mediaBeans = (List<WebMediaData>) result;
            if (mediaBeans != null && mediaBeans.size() > 0) {
                fragment.layout_file_empty.setVisibility(View.GONE);
                DownloaderFileAdapter adapter = fragment.adapter;
                // The new list replaces the old items, so any checks made before the reload are
                // dropped.
                adapter.items = (ArrayList<WebMediaData>) mediaBeans;
                adapter.notifyDataSetChanged();
            } else {
                fragment.layout_file_empty.setVisibility(View.VISIBLE);
                DownloaderFileAdapter adapter = fragment.adapter;
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                // If the folder empties while editing, edit mode ends and the bars are hidden.
                if (adapter.editMode) {
                    fragment.handleBackPressed();
                }
            }
        }
    }
}
