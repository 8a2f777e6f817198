/*
 * Shows downloaded images as a three-column grid with a select mode. A tap opens
 * StoryGalleryDetailActivity at that position, or toggles the cell's check while selecting. A long
 * press enters select mode, which shows a top and bottom bar found in the hosting activity, with
 * delete, share, cancel and select all. Selection lives in each WebMediaData's isChecked flag, and
 * getCheckedFiles gathers the checked entries for the count, delete and share. ImageLoadTask
 * reloads the list after a delete, and leaving the page or pressing back exits select mode.
 */
package com.teltezo.web.activity.download;

import android.content.Intent;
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
import base.common.util.ResUtil;
import lib.data.store.tools.file.ops.FileDeleter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltezo.web.activity.story.StoryGalleryDetailActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.utils.ImageUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;

public class WebImageFragment extends WebFileFragment {

    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;
    @Bind(R.id.layout_file_empty)
    public RelativeLayout layout_file_empty;
    /**
     * Created in initView; ImageLoadTask and the static accessors read it, so it is null before
     * initView runs.
     */
    public DownloaderFileAdapter adapter;
    /**
     * Both bars are looked up in the activity by showEditBars and stay null until it first runs.
     */
    public RelativeLayout deleteTopBar;
    public LinearLayout downloadBottomBar;

    public static DownloaderFileAdapter getAdapter(WebImageFragment fragment) {
        return fragment.adapter;
    }

    public static void loadFilesOf(WebImageFragment fragment) {
        fragment.loadFiles();
    }

    public static void setEditModeOf(WebImageFragment fragment, boolean isSelectMode) {
        fragment.setEditMode(isSelectMode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_image;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Three columns per row.
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler_view.setAdapter(adapter = new DownloaderFileAdapter());
        // Listing and sorting the folder run off the main thread, and ImageLoadTask.onPostExecute fills
        // the adapter.
        TaskExecutor.getInstance().execute(new ImageLoadTask(this));
    }

    public class DownloaderFileAdapter extends RecyclerView.Adapter {

        /**
         * Replaced wholesale by ImageLoadTask; each entry's isChecked flag is the selection state.
         */
        public ArrayList<WebMediaData> items = new ArrayList<>();
        /**
         * Decides whether rows show the status icon and whether a tap toggles a check or opens the
         * detail screen.
         */
        public boolean selectMode = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_file_image, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
            ImageUtil.loadFile(holder.iv_download_item, new File(items.get(position).path));
            // The status icon appears only in select mode, its selected state mirroring the
            // entry's isChecked.
            if (selectMode) {
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setSelected(items.get(position).isChecked);
            } else {
                holder.iv_status.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Builds a new list in grid order on each call, empty when nothing is checked.
         */
        public final ArrayList<File> getCheckedFiles() {
            ArrayList<File> checkedFiles = new ArrayList<>();
            for (WebMediaData info : items) {
                if (info.isChecked) {
                    checkedFiles.add(new File(info.path));
                }
            }
            return checkedFiles;
        }

        public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            @Bind(R.id.iv_download_item)
            public ImageView iv_download_item;
            @Bind(R.id.iv_status)
            public ImageView iv_status;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives NO_POSITION while the row is being removed or laid out,
                // and indexing items with it would fail.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (selectMode) {
                    // Only this cell's icon is updated, so the rest of the grid is not rebound.
                    items.get(getAdapterPosition()).isChecked = !items.get(getAdapterPosition()).isChecked;
                    iv_status.setSelected(items.get(getAdapterPosition()).isChecked);
                    updateSelectedCount();
                } else {
                    // The detail screen gets the tapped position and the whole list; a failure to
                    // start it is printed and ignored.
                    try {
                        Intent intent = new Intent(WebImageFragment.this.getContext(), StoryGalleryDetailActivity.class);
                        intent.putExtra("position", getAdapterPosition());
                        intent.putExtra("list", items);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onLongClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                // The position is read once so all steps below use the same entry.
                int position = getAdapterPosition();
                // From normal mode, showEditBars runs setEditMode(true), which clears every check,
                // so after the toggle below exactly one cell is checked: a long press on the
                // fourth cell shows "1 selected" with only that cell marked.
                if (!selectMode) {
                    selectMode = true;
                    showEditBars();
                }
                // showEditBars rebinds every row, which cancels the finger's touch, so the pressed
                // cell is toggled here as a tap would and the long press is consumed.
                items.get(position).isChecked = !items.get(position).isChecked;
                iv_status.setSelected(items.get(position).isChecked);
                updateSelectedCount();
                return true;
            }
        }
    }

    @Override
    public void handleBackPressed() {
        // Back first leaves select mode; only a second press finishes the activity.
        if (adapter.selectMode) {
            setEditMode(false);
        } else {
            getActivity().finish();
        }
    }

    public final void setEditMode(boolean isSelectMode) {
        // Entering select mode shows the current count at once, and viewPager.setScanScroll is
        // given false here and true on exit.
        if (isSelectMode) {
            viewPager.setScanScroll(false);
            updateSelectedCount();
        } else {
            viewPager.setScanScroll(true);
            // The bars are only hidden on exit; showEditBars (the helper button or a long press)
            // assigned them.
            deleteTopBar.setVisibility(View.GONE);
            downloadBottomBar.setVisibility(View.GONE);
        }
        // Set before notifyDataSetChanged so the rebind shows or hides the status icons.
        adapter.selectMode = isSelectMode;
        // Checks are cleared on both entry and exit, so each select session starts empty and
        // select all starts unset.
        allSelected = false;
        selectIcon.setSelected(false);
        for (WebMediaData info : adapter.items)
            info.isChecked = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * The views are looked up in the hosting activity on each call, and each listener set below
     * replaces the one from an earlier call.
     */
    public void showEditBars() {
        deleteTopBar = getActivity().findViewById(R.id.rl_delete_top_bar);
        TextView cancel = getActivity().findViewById(R.id.tv_cancel_top_bar);
        TextView selectAll = getActivity().findViewById(R.id.tv_select_top_bar);
        downloadBottomBar = getActivity().findViewById(R.id.ll_download_bottom_bar);
        LinearLayout delete = getActivity().findViewById(R.id.rl_download_bottom_delete);
        LinearLayout share = getActivity().findViewById(R.id.rl_download_bottom_share);
        // The bars are made visible before select mode starts, so setEditMode(true) runs with them
        // already showing.
        deleteTopBar.setVisibility(View.VISIBLE);
        downloadBottomBar.setVisibility(View.VISIBLE);
        setEditMode(true);

        delete.setOnClickListener(v -> confirmDelete());
        share.setOnClickListener(v -> shareFiles());
        // Hides the bars, then handleBackPressed leaves select mode, since it is on while the bars
        // are shown.
        cancel.setOnClickListener(v -> {
            deleteTopBar.setVisibility(View.GONE);
            downloadBottomBar.setVisibility(View.GONE);
            handleBackPressed();
        });
        // The tag is reset to false each time the bars open; the select-all state used here is
        // allSelected.
        selectAll.setTag(false);
        selectAll.setOnClickListener(v -> toggleSelectAll());
    }

    /**
     * Select mode is offered only when at least one image is listed.
     */
    public void showEditBarsIfAny() {
        if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
            showEditBars();
        }
    }

    /**
     * Flips allSelected and applies it to every entry: with five images and two checked, the first
     * press checks all five and shows "5 selected", and the next unchecks all and shows "0
     * selected".
     */
    @Override
    public void toggleSelectAll() {
        allSelected = !allSelected;
        selectIcon.setSelected(allSelected);
        for (WebMediaData info : adapter.items) {
            info.isChecked = allSelected;
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    public void updateSelectedCount() {
        // The text is the checked count, a space and the localized word, such as "3 selected".
        countText.setText(adapter.getCheckedFiles().size() + " " + ResUtil.getString(R.string.selected));
    }

    @Override
    public void confirmDelete() {
        // The checked files are taken when the dialog is built, and the delete button acts on that
        // list; with none checked no dialog opens.
        final ArrayList<File> files = adapter.getCheckedFiles();
        if (files.size() > 0) {
            new CustomDialog.Builder(getActivity())
                    .setTitle(R.string.delete_a_pic_tips)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, dialog -> {
                        dialog.dismiss();
                        FileDeleter.deleteFiles(files);
                        // A reload replaces the list; if it comes back empty, onPostExecute leaves
                        // select mode.
                        loadFiles();
                    })
                    .create().show();
        }
    }

    @Override
    public void shareFiles() {
        ArrayList<File> files = adapter.getCheckedFiles();
        // Hands the checked files, possibly none, to the shareFiles overload taking the activity
        // and a file list.
        shareFiles(getActivity(), files);
    }

    @Override
    public void shareToWhatsApp() {
        ArrayList<File> files = adapter.getCheckedFiles();
        shareToWhatsApp(getActivity(), files);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page while selecting exits select mode; adapter is checked since this can
        // arrive before initView.
        if (!isVisibleToUser) {
            if (adapter != null && adapter.selectMode) {
                handleBackPressed();
            }
        }
    }

    /**
     * Each call starts a new task, whose onPostExecute replaces the adapter's list.
     */
    public final void loadFiles() {
        TaskExecutor.getInstance().execute(new ImageLoadTask(this));
    }

    /**
     * Events are ignored here.
     */
    @Override
    public void onEvent(EventInfo event) {

    }
}
