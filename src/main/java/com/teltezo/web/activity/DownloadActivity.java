/*
 * Shows downloaded images in a two-column grid. A DownloadLoader run on the TaskExecutor supplies
 * the list. A tap opens GalleryActivity with every file and the tapped index. A long press opens a
 * confirm dialog that deletes the item through the content resolver and removes it from the
 * adapter's list. A gallery delete event reloads the list. When the activity is started with the
 * "rate" extra set, it posts rateTask, which shows a five-star dialog; the user's choice leads to
 * a feedback email or to ChannelUtil.rateUs.
 */
package com.teltezo.web.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.web.listener.DownloadLoader;

import b.e.b.TaskExecutor;
import base.common.util.ResUtil;
import common.util.PrefUtils;
import app.util.LogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.web.AppApplication;
import com.teltezo.web.activity.gallery.GalleryActivity;
import com.teltezo.web.activity.settings.SettingsActivity;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.ChannelUtil;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.utils.ImageUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;

    /**
     * Kept so that showDeleteDialog can notify the grid after it removes an item from
     * adapter.files.
     */
    public DownloadAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initView(View rootView) {
        tv_title.setText(R.string.base_download);

        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_view.setAdapter(adapter = new DownloadAdapter());

        // Loading runs through the TaskExecutor instead of inline, so the grid stays empty until
        // the loader delivers results.
        TaskExecutor.getInstance().execute(
                new DownloadLoader(DownloadActivity.this));
        // The "rate" extra is set by HomeActivity's praiseTask. The dialog runs 500 ms after
        // initView rather than during it, so RatingDialogTask first checks isFinishing.
        boolean praise = getIntent().getBooleanExtra("rate", false);
        if (praise) {
            AppApplication.mainHandler.postDelayed(rateTask, 500);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        // After the gallery deletes a file, a new DownloadLoader runs on the executor to reload
        // the list, instead of one entry being removed here.
        if (info.getId() == EEventConstants.EVT_GALLERY_DELETE) {
            TaskExecutor.getInstance().execute(
                    new DownloadLoader(DownloadActivity.this));
        }
    }

    /**
     * uris is the adapter's live list and pos is the holder's adapter position at the long press.
     * Nothing changes until the positive button is pressed: the item is then deleted, removed from
     * that same list and reported to the adapter, and the download folder is rescanned. An
     * exception while building or showing the dialog is logged, not thrown.
     */
    public final void showDeleteDialog(List<Uri> uris, int pos) {
        try {
            new CustomDialog.Builder(this)
                    .setTitle(R.string.sure_to_delete)
                    .setPositiveButton(R.string.delete, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            try {
                                Uri uri = uris.get(pos);
                                // Deletion runs first. If it throws, the catch skips the list
                                // removal, so the grid keeps the item, but the dialog is still
                                // dismissed below.
                                getContentResolver().delete(uri, null, null);
                                // Removing from the shared list and then calling
                                // notifyItemRemoved(pos) keeps getItemCount and the grid in step.
                                // For example, deleting position 2 of 5 leaves 4 items, and the
                                // later cells move up by one.
                                uris.remove(uri);
                                adapter.notifyItemRemoved(pos);
                                // Rescanning the download folder path lets the media store catch
                                // up with the removal; no scan callback is passed.
                                MediaScannerConnection.scanFile(DownloadActivity.this, new String[]{
                                        AppSettings.getDownloadPath()}, null,
                                        null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.base_cancel, new CustomDialog
                            .OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Backs the grid with files, a list of image URIs. Each cell loads its URI through ImageUtil,
     * and the holder turns taps into the gallery action and long presses into the delete action.
     */
    public class DownloadAdapter extends RecyclerView.Adapter {
        /**
         * This is the backing list. It is passed by reference to the delete dialog; the gallery
         * intent gets the files behind it.
         */
        public ArrayList<Uri> files = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(DownloadActivity.this).inflate(
                    R.layout.layout_item_file_image, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageUtil.loadUri(((DownloadViewHolder) holder).iv_download_item, files.get(position));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public class DownloadViewHolder extends RecyclerView.ViewHolder implements View
                .OnClickListener, View.OnLongClickListener {
            @Bind(R.id.iv_download_item)
            public ImageView iv_download_item;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnLongClickListener(this);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition returns NO_POSITION while the holder has been removed or its
                // layout is still pending, for example just after a delete; the tap is then
                // dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(DownloadActivity.this, GalleryActivity.class);
                // The whole list goes as an extra, so the gallery gets every file plus the tapped
                // index.
                intent.putExtra("files", FileUtil.uris2Files(files));
                // The index matches the file order in the extra because both come from the same
                // files list.
                intent.putExtra("position", getAdapterPosition());
                startActivity(intent);
            }

            @Override
            public boolean onLongClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                showDeleteDialog(files, getAdapterPosition());
                // The long press is consumed, so lifting the finger does not also open the gallery.
                return true;
            }
        }
    }

    public final RatingDialogTask rateTask = new RatingDialogTask();

    /**
     * Builds and shows the five-star rating dialog. The task runs from the main handler after a
     * delay, so the activity may already be closing when it starts.
     */
    public class RatingDialogTask implements Runnable {
        /**
         * Optional headline for the dialog. It is used only when non-empty and is reset to empty
         * on both exits of run.
         */
        public String title;
        /**
         * Zero-based index of the last tapped star, from 0 to 4; the OK handler reads it.
         */
        public int selectedStar;

        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            // If the user has already left, nothing is shown and any pending title is discarded.
            if (isFinishing()) {
                title = "";
                return;
            }

            // Stores a preference and logs a view event each time the dialog is about to be shown.
            PrefUtils.put("5_star_version_v2", 23);
            AnalyticsUtil.logEvent("praise_dialog", "praise_pv");
            View content = ResUtil.inflate(R.layout.dialog_guide_5_star);
            TextView message = content.findViewById(R.id.tv_custom_title);
            Button ok_btn = content.findViewById(R.id.star_ok_btn);
            final ImageView logo = content.findViewById(R.id.iv_custom_icon);
            // OK stays disabled until a star is tapped, so a star has been chosen before OK can be
            // pressed.
            ok_btn.setEnabled(false);
            final ImageView star_1 = content.findViewById(R.id.iv_star_1);
            final ImageView star_2 = content.findViewById(R.id.iv_star_2);
            final ImageView star_3 = content.findViewById(R.id.iv_star_3);
            final ImageView star_4 = content.findViewById(R.id.iv_star_4);
            final ImageView star_5 = content.findViewById(R.id.iv_star_5);
            final List<ImageView> tempStars = new ArrayList<>();
            tempStars.add(star_1);
            tempStars.add(star_2);
            tempStars.add(star_3);
            tempStars.add(star_4);
            tempStars.add(star_5);

            // Only the fifth star pulses: its scale goes from 0.9 to 1.1 and back over 1000 ms,
            // then restarts with no end.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    star_5,
                    PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.1f, 0.9f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.1f, 0.9f)
            );
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.setDuration(1000);
            objectAnimator.setRepeatCount(Animation.INFINITE);
            objectAnimator.start();

            if (!TextUtils.isEmpty(title)) {
                message.setText(title);
            }

            // Built with the button row hidden and cancelable set to false. The dismiss listener
            // logs the close and stores has_5_star, which HomeActivity checks before it posts its
            // praise task.
            final CustomDialog dialog = new CustomDialog.Builder(DownloadActivity.this)
                    .setView(content)
                    .setCustomStyle(CustomDialog.STYLE_GUIDE)
                    .setButtonContainerVisible(View.GONE)
                    .setCloseIcon()
                    .setCancelable(false)
                    .setDismissListener(new CustomDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            AnalyticsUtil.logEvent("praise_dialog", "praise_close");
                            PrefUtils.put("has_5_star", true);
                        }
                    }).create();

            dialog.show();

            // 设置星星点击事件
            for (int i = 0; i < tempStars.size(); i++) {
                final int starIndex = i;
                tempStars.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok_btn.setEnabled(true);
                        for (int j = 0; j < tempStars.size(); j++) {
                            if (j <= starIndex) {
                                tempStars.get(j).setImageDrawable(ResUtil
                                        .getDrawable(R.drawable.dialog_guide_5_star_orange_c));
                            } else {
                                tempStars.get(j).setImageDrawable(ResUtil
                                        .getDrawable(R.drawable.dialog_guide_5_star_white_c));
                            }
                        }
                        // Indexes 0 and 1 share the first logo; indexes 2, 3 and 4 each have their
                        // own.
                        if (starIndex < 2) {
                            logo.setImageDrawable(ResUtil
                                    .getDrawable(R.drawable.dialog_5_star_1_b));
                        } else if (starIndex == 2) {
                            logo.setImageDrawable(ResUtil
                                    .getDrawable(R.drawable.dialog_5_star_3_b));
                        } else if (starIndex == 3) {
                            logo.setImageDrawable(ResUtil
                                    .getDrawable(R.drawable.dialog_5_star_4_b));
                        } else if (starIndex == 4) {
                            logo.setImageDrawable(ResUtil
                                    .getDrawable(R.drawable.dialog_5_star_5_b));
                        }
                        selectedStar = starIndex;
                    }
                });
            }
            // 底部按钮
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indexes 0 to 3 (one to four stars) open the feedback email with empty
                    // strings. Only index 4, five stars, goes to ChannelUtil.rateUs. Either way
                    // the dialog is then force-dismissed.
                    if (selectedStar <= 3) {
                        SettingsActivity.sendFeedbackEmail(DownloadActivity.this, "", "");
                    } else {
                        ChannelUtil.rateUs(DownloadActivity.this);
                    }
                    dialog.forceDismiss();
                }
            });
            // Clearing the title makes the next run keep the layout's own text unless a new title
            // is set first.
            title = "";
        }
    }
}
