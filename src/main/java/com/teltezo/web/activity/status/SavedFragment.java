/*
 * Shows saved statuses in a three-column grid and lets the user select, delete and share them.
 * loadFiles runs loadStatusList on the TaskExecutor and, if the host activity is still alive,
 * builds a fresh adapter from the result. A long press enters selection mode through
 * showSelectionBars, which stores the host activity's bars, locks ViewPager paging and wires the
 * bar buttons. Back, cancel or leaving the page ends selection through setSelectionMode(false),
 * which needs those stored bars and the adapter. Deleting reloads the grid and posts
 * EVT_DELETE_SAVED, and save or delete events also reload it.
 */
package com.teltezo.web.activity.status;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.e.b.TaskExecutor;
import app.common.utils.ScreenUtils;
import base.common.util.ResUtil;
import com.bumptech.glide.Glide;
import lib.data.store.tools.file.ops.FileDeleter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltezo.web.activity.download.WebFileFragment;
import com.teltezo.web.activity.story.StoryGalleryDetailActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.utils.VideoUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;

public class SavedFragment extends WebMediaFragment {


    @Bind(R.id.cl_guide)
    public ViewGroup cl_guide;
    @Bind(R.id.fl_progress)
    public FrameLayout fl_progress;
    @Bind(R.id.layout_status_empty)
    public ViewGroup layout_status_empty;
    @Bind(R.id.rv_recent)
    public RecyclerView rv_recent;
    @Bind(R.id.tv_empty_title)
    public TextView tv_empty_title;

    public WhatsappStatusAdapter adapter;

    /**
     * Both bars are looked up from the host activity in showSelectionBars and stay null until
     * then. setSelectionMode(false) hides them, so it relies on that lookup having run.
     */
    public RelativeLayout deleteTopBar;
    public LinearLayout downloadBottomBar;
    /**
     * Holds the latest loaded list, and showSelectionBarIfNotEmpty checks it to decide whether
     * selection may start.
     */
    public ArrayList<WebMediaData> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saved;
    }

    @Override
    public void handleBackPressed() {
        // The first back only leaves selection mode, and only a back outside selection closes the
        // activity.
        if (adapter != null && adapter.selectionMode)
            setSelectionMode(false);
        else
            getActivity().finish();
    }

    @Override
    public void confirmDelete() {
        // The files are gathered before the dialog opens, so the dialog deletes exactly what was
        // checked at that moment.
        final ArrayList<File> checkedFiles = adapter.getCheckedFiles();
        // With nothing checked, no dialog appears and the call does nothing.
        if (checkedFiles.size() > 0) {
            new CustomDialog.Builder(getActivity())
                    .setMessage(R.string.sure_to_delete)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            // After deleting, selection is ended so the checks are cleared, and
                            // the grid is rebuilt from disk. The event then tells other listeners,
                            // such as the recent tab, to reload.
                            FileDeleter.delete(checkedFiles);
                            setSelectionMode(false);
                            reload(SavedFragment.this);
                            EventUtil.post(EEventConstants.EVT_DELETE_SAVED);
                        }
                    }).create().show();
        }
    }

    @Override
    public void shareToWhatsApp() {
        ArrayList<File> checkedFiles = adapter.getCheckedFiles();
        // The checked files, possibly none, are handed as they are to the shared WhatsApp share
        // helper.
        WebFileFragment.shareToWhatsApp(getActivity(), checkedFiles);
    }

    @Override
    public void toggleSelectAll() {
        // The flag flips on each call, so select all checks every row and a second press unchecks
        // them all. The count label is then refreshed to match.
        allSelected = !allSelected;
        selectIcon.setSelected(allSelected);
        for (WebMediaData item : adapter.items) {
            item.isChecked = allSelected;
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    @Override
    public void shareFiles() {
        ArrayList<File> checkedFiles = adapter.getCheckedFiles();
        WebFileFragment.shareFiles(getActivity(), checkedFiles);
    }

    public void showSelectionBarIfNotEmpty() {
        // A null or empty list never enters selection mode.
        if (items != null && items.size() > 0)
            showSelectionBars();
    }


    public final void loadFiles() {
        // Paging is unlocked first, since a reload follows deletes and events that end selection.
        viewPager.setScanScroll(true);
        TaskExecutor.getInstance().execute(new TaskExecutor.LoaderTask() {

            @Override
            public Object doInBackground() {
                // Runs off the main thread, so it must not touch views; view work waits for
                // onPostExecute.
                ArrayList<WebMediaData> statusList = loadStatusList();
                items = statusList;
                return statusList;
            }

            @Override
            public void onPostExecute(Object result) {
                ArrayList<WebMediaData> statusList = (ArrayList<WebMediaData>) result;
                // The result is dropped if the host activity has gone, so no view of a dead screen
                // is touched.
                if (!ScreenUtils.isActivityAlive(getActivity()))
                    return;
                fl_progress.setVisibility(View.GONE);
                // A null or empty result shows the empty-state layout, and any other result hides
                // it.
                if (statusList == null || statusList.size() == 0) {
                    layout_status_empty.setVisibility(View.VISIBLE);
                } else {
                    layout_status_empty.setVisibility(View.GONE);
                }
                // A new 3-column grid and adapter are built on each load, dropping any previous
                // selection state; an empty result empties the grid.
                rv_recent.setLayoutManager(new GridLayoutManager(getContext(), 3));
                adapter = new WhatsappStatusAdapter(getActivity(), statusList);
                rv_recent.setAdapter(adapter);
            }
        });
    }

    public void showSelectionBars() {
        // These views belong to the host activity, not this fragment, so its layout must hold
        // every one of these ids.
        deleteTopBar = getActivity().findViewById(R.id.rl_delete_top_bar);


        TextView tv_cancel = getActivity().findViewById(R.id.tv_cancel_top_bar);
        TextView tv_select = getActivity().findViewById(R.id.tv_select_top_bar);
        downloadBottomBar = getActivity().findViewById(R.id.ll_download_bottom_bar);
        LinearLayout deleteBottomBar = getActivity().findViewById(R.id.rl_download_bottom_delete);
        LinearLayout rl_download_bottom_share = getActivity().findViewById(R.id.rl_download_bottom_share);
        deleteTopBar.setVisibility(View.VISIBLE);
        downloadBottomBar.setVisibility(View.VISIBLE);
        // Entering selection here locks paging, clears every check and shows the count, which
        // starts at 0 checked.
        setSelectionMode(true);

        // Listeners are set again on each call, replacing the ones from the previous selection
        // session.
        deleteBottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        rl_download_bottom_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFiles();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bars are hidden before handleBackPressed runs. In selection mode that only
                // ends selection, but outside it the activity is closed.
                deleteTopBar.setVisibility(View.GONE);
                downloadBottomBar.setVisibility(View.GONE);
                SavedFragment.this.handleBackPressed();
            }
        });
        tv_select.setTag(false);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
    }

    public final void setSelectionMode(boolean selecting) {
        // Entering locks the ViewPager so a swipe cannot leave the page mid-selection. Leaving
        // unlocks it and hides both bars.
        if (selecting) {
            viewPager.setScanScroll(false);
            updateSelectedCount();
        } else {
            viewPager.setScanScroll(true);
            deleteTopBar.setVisibility(View.GONE);
            downloadBottomBar.setVisibility(View.GONE);
        }
        // The adapter must already exist here, since this call is not null-checked.
        adapter.setSelectionMode(selecting);
        // The adapter clears every check, so select all starts unset in each session.
        allSelected = false;
        selectIcon.setSelected(false);
    }

    public void updateSelectedCount() {
        int count = adapter.getCheckedFiles().size();
        // For example, two checked rows give "2 " followed by the localized "selected" string.
        countText.setText(count + " " + ResUtil.getString(R.string.selected));
    }

    @Override
    public void onEvent(EventInfo event) {
        switch (event.getId()) {
            // Both a new save and a delete change what is on disk, so either one reloads the whole
            // grid.
            case EEventConstants.EVT_SAVE_STATUS:
                loadFiles();
                break;
            case EEventConstants.EVT_DELETE_SAVED:
                loadFiles();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolling away from this page while selecting ends selection. Because selectionMode is
        // true, handleBackPressed takes its exit branch instead of finishing the activity.
        if (!isVisibleToUser) {
            // The adapter check covers calls made before the first load has built it.
            if (adapter != null && adapter.selectionMode) {
                handleBackPressed();
            }
        }
    }

    /**
     * Static wrappers that let the dialog listener and other code call the instance methods on a
     * given fragment.
     */
    public static void reload(SavedFragment statusFragment) {
        statusFragment.loadFiles();
    }

    public static void applySelectionMode(SavedFragment statusFragment, boolean selecting) {
        statusFragment.setSelectionMode(selecting);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The guide is always hidden here, the empty title is set for saved items, and the first
        // load starts right after.
        cl_guide.setVisibility(View.GONE);
        tv_empty_title.setText(ResUtil.getString(R.string.no_statuses_saved));
        loadFiles();
    }

    /**
     * Grid adapter for saved items: a plain tap opens the viewer, while in selection mode a tap
     * toggles a check and a long press starts selection.
     */
    public class WhatsappStatusAdapter extends RecyclerView.Adapter<WhatsappStatusAdapter.WhatsappStatusHolder> {

        public ArrayList<WebMediaData> items;
        public Context context;
        public LayoutInflater inflater;
        /**
         * Shared with the holders: it decides whether a tap checks a row or opens the viewer.
         */
        public boolean selectionMode = false;

        public WhatsappStatusAdapter(Context context, ArrayList<WebMediaData> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Checks are cleared both on entering and on leaving, and every row is rebound so its
         * status icon shows or hides.
         */
        public void setSelectionMode(boolean selecting) {
            selectionMode = selecting;
            for (WebMediaData item : items) {
                item.isChecked = false;
            }
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return items == null ? 0 : items.size();
        }

        public final ArrayList<File> getCheckedFiles() {
            // Builds new File objects for the checked rows in list order, and gives an empty list
            // when nothing is checked.
            ArrayList<File> fileArrayList = new ArrayList<>();
            for (WebMediaData webMediaData : items) {
                if (webMediaData.isChecked)
                    fileArrayList.add(new File(webMediaData.path));
            }
            return fileArrayList;
        }


        @NonNull
        @Override
        public WhatsappStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One inflater, taken from the first parent's context, serves every later row.
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            return new WhatsappStatusHolder(inflater.inflate(R.layout.item_rv_media, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WhatsappStatusHolder holder, int position) {

            WebMediaData item = items.get(position);
            if (item.path.endsWith(".mp4")) {
                String duration = VideoUtil.getVideoTime(new File(item.path));
                if (!TextUtils.isEmpty(duration)) {
                    holder.tv_video_duration.setText(duration);
                    holder.tv_video_duration.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_video_duration.setVisibility(View.GONE);
                }
            } else {
                holder.tv_video_duration.setVisibility(View.GONE);
            }
            Glide.with(context).load(item.path)
                    .into(holder.iv_download_item);

            // Saved items need no download button, so the checkbox view is always hidden. The
            // status icon appears only while selecting and shows the row's check.
            holder.checkbox.setVisibility(View.GONE);
            holder.iv_status.setVisibility(selectionMode? View.VISIBLE:View.GONE);
            holder.iv_status.setSelected(item.isChecked);
        }

        public class WhatsappStatusHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            @Bind(R.id.iv_download_item)
            public ImageView iv_download_item;
            @Bind(R.id.iv_status)
            public ImageView iv_status;
            @Bind(R.id.tv_video_duration)
            public TextView tv_video_duration;
            @Bind(androidx.appcompat.R.id.checkbox)
            public ImageView checkbox;

            public WhatsappStatusHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // In selection mode a tap flips this row's check and redraws only its icon and the
                // count. Outside it, the viewer opens without the "recent" flag.
                if (selectionMode) {
                    items.get(getAdapterPosition()).isChecked = !items.get(getAdapterPosition()).isChecked;
                    iv_status.setSelected(items.get(getAdapterPosition()).isChecked);
                    updateSelectedCount();
                } else {
                    try {
                        Intent intent = new Intent(context, StoryGalleryDetailActivity.class);
                        intent.putExtra("position", getAdapterPosition());
                        intent.putExtra("list", items);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onLongClick(View v) {
                // Returning false for a row being removed leaves the long press unhandled.
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return false;
                int position = getAdapterPosition();
                // Enters selection once; showing the bars then clears checks, locks paging and
                // rebinds every row, which cancels the finger's touch, so this item is checked
                // here as a tap would and the long press is consumed.
                if (!selectionMode) {
                    selectionMode = true;
                    showSelectionBars();
                }
                items.get(position).isChecked = !items.get(position).isChecked;
                iv_status.setSelected(items.get(position).isChecked);
                updateSelectedCount();
                return true;
            }


        }
    }

}
