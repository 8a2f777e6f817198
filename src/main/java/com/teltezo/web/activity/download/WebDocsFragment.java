/*
 * Lists the files in the download documents folder and lets the user open, share or delete one
 * file from a row menu, or many at once in a select mode driven by bars that live in the host
 * activity. DocsLoader lists the folder through TaskExecutor and fills the adapter's two parallel
 * lists in onPostExecute: files, which clicks and the menu index into, and items, which hold names
 * and selection flags. The two lists must stay index-aligned. Long press or startSelectMode enters
 * select mode through showSelectBar. The cancel button, back handling, the page becoming hidden,
 * or a reload that finds no files leaves it through setSelectMode(false). Both delete paths reload
 * through loadDocs.
 */
package com.teltezo.web.activity.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paths.PathConfig;
import b.e.b.TaskExecutor;
import app.util.LogUtil;
import fileorder.DocsFileComparator;
import lib.core.util.MimeUtils;
import base.common.util.ResUtil;
import lib.data.store.tools.file.ops.FileDeleter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.bean.FileItem;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.AMenuDialog;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WebDocsFragment extends WebFileFragment {

    @Bind(R.id.layout_file_empty)
    public RelativeLayout layout_file_empty;

    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;
    /**
     * Assigned in initView, so the null checks in startSelectMode and setUserVisibleHint cover
     * calls made before the view exists.
     */
    public DownloaderFileAdapter adapter;

    /**
     * Both bars belong to the activity layout and are looked up only in showSelectBar, so they
     * stay null until select mode has been entered that way once.
     */
    public RelativeLayout deleteTopBar;
    public LinearLayout bottomBar;



    @Override
    public void confirmDelete() {
        // The selection is read before the dialog opens, so the files deleted are those selected
        // at tap time; with nothing selected no dialog appears.
        final ArrayList<File> files = adapter.getSelectedFiles();
        if (files.size() > 0) {
            new CustomDialog.Builder(getActivity()).setTitle(R.string.delete_a_doc_tips).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                            FileDeleter.delete(files);

                            // The reload rebuilds the list from disk with every selection flag
                            // cleared, and leaves select mode if the folder is now empty.
                            loadDocs();
                        }
                    }).create().show();
        }
    }

    @Override
    public void shareToWhatsApp() {
        ArrayList<File> files = adapter.getSelectedFiles();
        WebFileFragment.shareToWhatsApp(getActivity(), files);
    }

    @Override
    public void shareFiles() {
        ArrayList<File> files = adapter.getSelectedFiles();
        WebFileFragment.shareFiles(getActivity(), files);
    }

    @Override
    public void toggleSelectAll() {
        // The shared flag is flipped and copied onto every item, so a second tap clears all rows
        // rather than restoring an earlier partial selection.
        allSelected = !allSelected;
        selectIcon.setSelected(allSelected);
        Iterator<FileItem> iterator = adapter.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = allSelected;
        }
        // A full refresh is needed because any row's status icon may have changed; the count label
        // is then recomputed from the items.
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    @Override
    public int getLayoutId() {
        // Uses the image page's layout, which must provide both layout_file_empty and
        // recycler_view for the binder.
        return R.layout.fragment_web_image;
    }

    @Override
    public void initView(View view) {
        // The parent looks up the pager, count label and select icon first; the select-mode code
        // below depends on them.
        super.initView(view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists before the first load starts, so that load's onPostExecute has a list
        // to fill.
        recycler_view.setAdapter(adapter = new DownloaderFileAdapter());
        loadDocs();
    }

    @Override
    public void onEvent(EventInfo event) {
    }

    public void startSelectMode() {
        // This entry point only shows the bars when at least one file is listed.
        if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
            showSelectBar();
        }
    }

    /**
     * The loader runs on the task executor and then fills the adapter from its onPostExecute callback.
     */
    public final void loadDocs() {
        TaskExecutor.getInstance().execute(new DocsLoader(this));
    }

    /**
     * Used from the delete listener in showItemMenu; it has the same effect as calling loadDocs
     * directly.
     */
    public static void reloadDocs(WebDocsFragment fragment) {
        fragment.loadDocs();
    }

    /**
     * Lets the static DocsLoader reach the adapter of the fragment it was built with.
     */
    public static DownloaderFileAdapter getAdapter(WebDocsFragment fragment) {
        return fragment.adapter;
    }

    public void showSelectBar() {
        // Every view here is looked up in the activity, not the fragment, so the bars are shared
        // with the other pages and their listeners are set again each time select mode starts,
        // pointing them at this fragment.
        deleteTopBar = getActivity().findViewById(R.id.rl_delete_top_bar);
        TextView cancel = getActivity().findViewById(R.id.tv_cancel_top_bar);
        TextView tvSelectTopBar = getActivity().findViewById(R.id.tv_select_top_bar);
        bottomBar = getActivity().findViewById(R.id.ll_download_bottom_bar);
        LinearLayout deleteBtn = getActivity().findViewById(R.id.rl_download_bottom_delete);
        LinearLayout shareBtn = getActivity().findViewById(R.id.rl_download_bottom_share);
        deleteTopBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        // Sets the adapter flag, turns off pager scrolling, clears all selections and refreshes
        // the count before the listeners are attached.
        setSelectMode(true);
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareFiles();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The bars are hidden here and again by setSelectMode(false), which
                // handleBackPressed reaches because the adapter is in select mode at this point.
                deleteTopBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                handleBackPressed();
            }
        });
        tvSelectTopBar.setTag(false);
        tvSelectTopBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleSelectAll();
            }
        });
    }

    public void updateSelectedCount() {
        ArrayList<File> files = adapter.getSelectedFiles();
        // Counts by scanning every item; for example, three selected rows give the label 3
        // followed by a space and the localized selected word.
        countText.setText(files.size() + " " + ResUtil.getString(R.string.selected));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page stops being the visible one during selection, select mode ends, so the
        // shared bars and the pager lock do not stay behind for another page.
        if (!isVisibleToUser && adapter != null && adapter.selectMode) {
            handleBackPressed();
        }
    }

    public static void setSelectModeOf(WebDocsFragment fragment, boolean selectMode) {
        fragment.setSelectMode(selectMode);
    }

    @Override
    public void handleBackPressed() {
        // Back first leaves select mode, and finishes the activity only when not selecting; the
        // adapter must already exist.
        if (adapter.selectMode) {
            setSelectMode(false);
        } else {
            getActivity().finish();
        }
    }

    public final void setSelectMode(boolean selectMode) {
        if (selectMode) {
            // Pager scrolling stays off for the whole of select mode and is restored when it ends.
            viewPager.setScanScroll(false);
            // The count is computed before the loop below clears the flags; a long press calls
            // updateSelectedCount again after toggling its row, so the label ends at 1.
            updateSelectedCount();
        } else {
            viewPager.setScanScroll(true);
            // Requires deleteTopBar and bottomBar to be set by showSelectBar (the helper button
            // or a long press).
            deleteTopBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }

        adapter.selectMode = selectMode;
        // Entering or leaving select mode always clears every item's selection, and with it the
        // select-all state.
        allSelected = false;
        selectIcon.setSelected(false);
        Iterator<FileItem> iterator = adapter.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = false;
        }
        adapter.notifyDataSetChanged();
    }

    public void showItemMenu(View v, final int position) {
        // Indexes files, not items; after each load both lists hold the same files in the same
        // order, so the row position matches.
        final File file = adapter.files.get(position);
        AMenuDialog aMenuDialog = new AMenuDialog(getContext());
        final List menuItems = new ArrayList();
        menuItems.add(getString(R.string.base_open));
        menuItems.add(getString(R.string.share));
        menuItems.add(getString(R.string.delete));
        aMenuDialog.showAsDropDown(v, menuItems, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choices are matched by comparing the clicked label with the localized strings,
                // not by position.
                if (menuItems.get(i).equals(getString(R.string.base_open))) {
                    openFile(getContext(), file);
                } else if (menuItems.get(i).equals(getString(R.string.share))) {
                    ArrayList<File> files = new ArrayList<>();
                    files.add(file);
                    WebFileFragment.shareFiles(getContext(), files);
                } else if (menuItems.get(i).equals(getString(R.string.delete))) {
                    // A failure while building or showing the confirmation dialog is logged
                    // instead of propagating out of the click.
                    try {
                        new CustomDialog.Builder(getActivity()).setTitle(R.string.sure_to_delete)
                                .setPositiveButton(R.string.delete, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog customDialog) {
                                        customDialog.dismiss();

                                        ArrayList<File> files = new ArrayList<>();
                                        files.add(file);
                                        FileDeleter.delete(files);
                                        // The reload rebuilds files and items from disk, so
                                        // positions held by other rows stay valid.
                                        reloadDocs(WebDocsFragment.this);
                                    }
                                }).setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog customDialog) {
                                customDialog.dismiss();
                            }
                        }).create().show();
                    } catch (Exception e) {
                        LogUtil.logException(e);
                    }
                }
            }
        });
    }

    public boolean openFile(final Context context, final File file) {
        try {
            Uri contentUri;
            // From API 24 a file uri can't be handed to other apps, so a content uri from the
            // FileProvider whose authority is the package name is used; earlier versions pass the
            // plain file uri.
            if (Build.VERSION.SDK_INT >= 24) {
                contentUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            } else {
                contentUri = Uri.fromFile(file);
            }

            final Uri uri = contentUri;
            final Intent intent = MimeUtils.getOpenIntent(context, file);
            // An unopenable file is turned into an exception so it ends in the toast below.
            if (intent == null) {
                throw new IllegalArgumentException("load download file error");
            } else {
                String mimeType = MimeUtils.getMimeType(file);
                // Use the full APK mime type
                if ("application/vnd.android".equals(mimeType)) {
                    // An abbreviated type is replaced with the full package-archive type before
                    // the type checks.
                    mimeType = "application/vnd.android.package-archive";
                }
                // For video, the file is first prepared in a MediaPlayer. A successful prepare
                // starts the video player's action, and only a failed prepare the generic intent.
                if (mimeType != null && mimeType.contains("video/")) {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        // Preparation is asynchronous, so this method returns before it is known
                        // whether the video plays; the outcome is handled only in the two
                        // listeners.
                        mediaPlayer.setDataSource(context, uri);
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                try {
                                    Intent intent = new Intent(PathConfig.VIDEO_ACTION);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The File object itself goes in as the title extra, which is
                                    // allowed because File is Serializable.
                                    intent.putExtra("videoTitle", file);
                                    intent.putExtra("videoUrl", uri.toString());
                                    intent.putExtra("fromOrientation", context.getResources().getConfiguration().orientation);
                                    // The player was only needed to test the file, so it is
                                    // released before the player activity starts.
                                    mp.release();
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                try {
                                    mp.release();
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Returning false lets MediaPlayer go on to call a completion
                                // listener, and none is set here.
                                return false;
                            }
                        });
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed data source releases the player and returns false without
                        // showing the toast.
                        mediaPlayer.release();
                        return false;
                    }
                } else if (mimeType == null || !mimeType.contains("image")) {
                    // Non-image files, and files of unknown type, go to the generic view intent
                    // with the resolved type.
                    intent.setDataAndType(uri, mimeType);
                    context.startActivity(intent);
                } else {
                    ArrayList<File> files = new ArrayList<>();
                    files.add(file);
                    Intent mediaIntent = new Intent(PathConfig.GALLERY_ACTION);
                    mediaIntent.putExtra("files", files);
                    if (!(context instanceof Activity)) {
                        // Starting an activity from a context that is not an activity requires
                        // NEW_TASK, so the flag is added only then.
                        mediaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(mediaIntent);
                    // The result is false for images and for a failed video setup and true
                    // otherwise, including after the error toast; the callers in this file ignore
                    // it.
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the uri or starting an activity, such as having no app
            // for the type, ends in a short toast.
            Toast.makeText(context, context.getString(R.string.third_apps_tips), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Keeps two lists that the loader sets in step: files for opening and the row menu, and items
     * for names and selection flags. The row count comes from items.
     */
    public class DownloaderFileAdapter extends RecyclerView.Adapter {

        public ArrayList<File> files = new ArrayList<>();
        public ArrayList<FileItem> items = new ArrayList<>();
        /**
         * Binding and the click handlers read this to switch a row between its check icon and its
         * more button.
         */
        public boolean selectMode = false;

        /**
         * Builds a new list on each call, in list order; it is empty when nothing is selected.
         */
        public final ArrayList<File> getSelectedFiles() {
            ArrayList<File> selectedFiles = new ArrayList<>();
            Iterator<FileItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                FileItem item = iterator.next();
                if (item.selected) {
                    selectedFiles.add(item.file);
                }
            }
            return selectedFiles;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
            viewHolder.tv_item_name.setText(items.get(position).file.getName());
            String mimeType = MimeUtils.getMimeType(items.get(position).file);
            // Audio types get the music icon; every other type, and an unknown one, gets the
            // document icon.
            if (mimeType == null || !mimeType.startsWith("audio/")) {
                viewHolder.iv_item_cover.setImageResource(R.drawable.ic_document);
            } else {
                viewHolder.iv_item_cover.setImageResource(R.drawable.ic_music);
            }
            // In select mode the status icon shows the item's flag and the more button is hidden;
            // otherwise the reverse.
            if (selectMode) {
                viewHolder.iv_status.setVisibility(View.VISIBLE);
                viewHolder.iv_status.setSelected(items.get(position).selected);
                viewHolder.iv_file_more.setVisibility(View.GONE);
            } else {
                viewHolder.iv_status.setVisibility(View.GONE);
                viewHolder.iv_file_more.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_file_docs, viewGroup, false));
        }

        /**
         * Handles taps and long presses on the whole row and taps on the more button. Each handler
         * checks for NO_POSITION, which a row reports while its position is unknown, such as after
         * its data has changed.
         */
        public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            @Bind(R.id.iv_item_cover)
            public ImageView iv_item_cover;
            @Bind(R.id.tv_item_name)
            public TextView tv_item_name;
            @Bind(R.id.iv_status)
            public ImageView iv_status;
            @Bind(R.id.iv_file_more)
            public ImageView iv_file_more;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                // Binding must come first, because iv_file_more is null until ButterKnife fills
                // it.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                this.iv_file_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            showItemMenu(view, getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public boolean onLongClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                int position = getAdapterPosition();
                if (!selectMode) {
                    // This sets the adapter flag before showSelectBar, which sets it again.
                    selectMode = true;
                    showSelectBar();
                }
                // showSelectBar rebinds every row, which cancels the finger's touch, so the pressed
                // row is toggled here as a tap would and the long press is consumed.
                items.get(position).selected = !items.get(position).selected;
                // Only this row's icon is updated in place, with no rebind of the list.
                iv_status.setSelected(items.get(position).selected);
                updateSelectedCount();
                return true;
            }

            @Override
            public void onClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (selectMode) {
                    // In select mode a tap only toggles the row's flag, updates its icon in place
                    // and refreshes the count.
                    items.get(getAdapterPosition()).selected = !items.get(getAdapterPosition()).selected;
                    iv_status.setSelected(items.get(getAdapterPosition()).selected);
                    updateSelectedCount();
                    return;
                } else {
                    // Outside select mode a tap opens the file at the same position in the
                    // parallel files list.
                    openFile(getContext(), files.get(getAdapterPosition()));
                }
            }
        }
    }

    /**
     * doInBackground lists and sorts the folder through TaskExecutor, and onPostExecute applies
     * the result to the fragment it was built with, which it holds until the task ends.
     */
    public static class DocsLoader extends TaskExecutor.Task {

        public final WebDocsFragment fragment;

        public DocsLoader(WebDocsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Object doInBackground() {
            ArrayList<File> files = new ArrayList<>();
            try {
                File folder = new File(FileUtil.getDownloadDocPath());
                // A missing folder leaves the empty list, which onPostExecute treats as having no
                // files.
                if (folder.exists()) {
                    files = new ArrayList<>(Arrays.asList(folder.listFiles()));
                }
                // If sorting throws, the listed but unsorted files are still returned, since files
                // was already assigned.
                Collections.sort(files, new DocsFileComparator(this));
            } catch (Exception e) {
                LogUtil.logException(e);
            }

            return files;
        }

        @Override
        public void onPostExecute(Object result) {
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
                    fragment.handleBackPressed();
                }
            } else {
                this.fragment.layout_file_empty.setVisibility(View.GONE);
                WebDocsFragment.DownloaderFileAdapter adapter = WebDocsFragment.getAdapter(this.fragment);
                // The loaded list becomes adapter.files itself, and items is rebuilt from it in
                // the same order with every flag cleared, which keeps the two lists index-aligned.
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
}
