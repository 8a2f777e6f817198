/*
 * Shows the media list passed in the intent in a full-screen pager, and lets the user share,
 * repost, delete or, in recent mode, download the current item. initView builds the pager adapter,
 * copies the list into it and jumps to the start position. After that, user drags, deletes and
 * downloads refresh the title and action label through updateItemInfo. The activity and the
 * adapter each keep their own list, so any change to mediaList must be pushed back with setMedia.
 * Video playback lives in the adapter and is stopped, paused or resumed from the lifecycle and
 * page callbacks, and the time spent on screen is logged on destroy.
 */
package com.teltezo.web.activity.story;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.shared.base.tools.kit.common.AppUtils;
import app.common.utils.ScreenUtils;
import app.util.MediaHelper;
import base.common.util.ResUtil;
import common.util.PrefUtils;
import lib.data.store.tools.file.ops.FileDeleter;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltezo.web.AppApplication;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.File;
import java.util.List;

public class StoryGalleryDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        StoryGalleryPagerAdapter.OnGalleryTapListener {


    /**
     * Start index read from the intent. Later navigation reads vp_gallery's current item instead
     * of this field.
     */
    public int position = 0;
    /**
     * Set from the intent's recent flag. When true, items may be missing on disk and the delete
     * button doubles as a download button.
     */
    public boolean isRecent = false;
    public StoryGalleryPagerAdapter adapter;
    public List<WebMediaData> mediaList;
    /**
     * Last scroll state kept by onPageScrollStateChanged, used to detect when a user drag ends.
     */
    public int pageScrollState;


    @Bind(R.id.fl_gallery_title_bar)
    public ViewGroup mToolBar;
    @Bind(R.id.ll_bottom_bar)
    public ViewGroup mBottomBar;
    @Bind(R.id.vp_gallery)
    public ViewPager vp_gallery;
    @Bind(R.id.tv_gallery_title)
    public TextView tv_gallery_title;
    @Bind(R.id.ic_file_delete)
    public ImageView ic_file_delete;
    @Bind(R.id.tv_file_delete)
    public TextView tv_file_delete;
    /**
     * Set at the end of initView; onDestroy turns the elapsed time into a stay-time bucket.
     */
    public long startTime = 0L;

    /**
     * Out-of-range positions and a missing list are ignored, so a stale index after a delete
     * leaves the old title showing. The delete/download label only changes in recent mode.
     */
    public final void updateItemInfo(int position) {
        if (mediaList != null && mediaList.size() > position) {

            WebMediaData media = mediaList.get(position);


            tv_gallery_title.setText(media.filename);
            if (isRecent) {
                // fileExist picks the label: an item on disk can be deleted, and one that is not
                // on disk can be saved.
                if (mediaList.get(position).fileExist) {
                    tv_file_delete.setText(R.string.delete);
                    ic_file_delete.setImageResource(R.drawable.ic_file_delete);
                } else {
                    tv_file_delete.setText(R.string.download);
                    ic_file_delete.setImageResource(R.drawable.ic_file_downloads);

                }
            }
        }

    }

    @Override
    public int getThemeColor() {
        return ResUtil.getColor(R.color.black);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onEvent(EventInfo event) {
    }

    /**
     * Asks for confirmation, then deletes the current item's file and removes the item from the
     * list. The index is read once, before the dialog opens, and that value is used inside the
     * dialog's callback.
     */
    public final void deleteCurrentItem() {
        int position = vp_gallery.getCurrentItem();
        // With no list or a stale index there is nothing to delete, so no dialog is shown.
        if (mediaList == null || mediaList.size() == 0 || mediaList.size() <= position) {
            return;
        }

        new CustomDialog.Builder(this)
                .setTitle(R.string.sure_to_delete)
                .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(final CustomDialog dialog) {
                        dialog.dismiss();
                        // An item without a path skips the disk step but is still removed from the
                        // list below.
                        final WebMediaData data = mediaList.get(position);
                        if (data.path != null) {
                            File file = new File(data.path);

                            // The file is removed from disk here; one that can't be removed
                            // stays listed. The media store is then rescanned so that the
                            // gallery apps drop the entry.
                            if (!FileDeleter.deleteFile(file)) {
                                return;
                            }

                            String[] paths = new String[]{data.path};

                            MediaScannerConnection.scanFile(AppApplication.getAppContext(), paths, null,null);

                        }

                        // Reached only after a successful delete or for an item without a path,
                        // because a failed delete returns above.
                        EventUtil.post(EEventConstants.EVT_DELETE_SAVED);


                        // The list and the pager are changed 500 ms later, not at once, and only
                        // if the activity is still alive by then.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!ScreenUtils.isActivityAlive(StoryGalleryDetailActivity.this)) {
                                    return;
                                }

                                // Removal is by object, not by index, so it targets the captured
                                // item. The adapter reports POSITION_NONE for every page, so
                                // notifying rebuilds all pages, and setMedia then hands the
                                // adapter the shortened copy. Example: deleting index 2 of 3
                                // leaves 2 items, and the title is refreshed for whichever page is
                                // now current.
                                mediaList.remove(data);
                                adapter.notifyDataSetChanged();
                                boolean isEmpty = mediaList == null || mediaList.size() == 0;
                                // When the last item goes, the screen closes instead of showing an
                                // empty pager.
                                if (isEmpty) {
                                    StoryGalleryDetailActivity.this.onBackPressed();
                                } else {
                                    if (adapter != null) {
                                        adapter.setMedia(mediaList);

                                        updateItemInfo(vp_gallery.getCurrentItem());
                                    }

                                }


                            }
                        }, 500);
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .create().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_story_gallery_detail;
    }

    @Override
    public void initView(View view) {
        setLightStatusBar(false);
        // The adapter and listeners are attached before the list is read, so the pager starts
        // empty and fills when setMedia runs. The position is applied afterwards so that
        // setCurrentItem has pages to move to.
        adapter = new StoryGalleryPagerAdapter(this);
        adapter.setListener(this);
        vp_gallery.addOnPageChangeListener(this);
        vp_gallery.setAdapter(adapter);
        isRecent = getIntent().getBooleanExtra("recent", false);
        position = getIntent().getIntExtra("position", 0);

        mediaList = getIntent().getParcelableArrayListExtra("list");
        // An absent or empty list leaves the adapter empty; updateItemInfo then does nothing and
        // the pager stays blank.
        if (mediaList != null && mediaList.size() > 0) {
            adapter.setMedia(mediaList);
        }
        updateItemInfo(position);
        vp_gallery.setCurrentItem(position);
        startTime = System.currentTimeMillis();


    }

    @OnClick({R.id.ll_share, R.id.ll_repost, R.id.ll_delete, R.id.iv_gallery_back,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gallery_back:
                finish();
                break;
            // getMediaItem returns null for an out-of-range index, as with no list, and the tap
            // then does nothing.
            case R.id.ll_share: {
                int currentItem = vp_gallery.getCurrentItem();
                WebMediaData data = adapter.getMediaItem(currentItem);
                if (data == null) {
                    break;
                }

                // The file path becomes a Uri for the send intent. The MIME type is a wildcard
                // picked by isVideo, so the chooser offers apps for that kind of media.
                Uri uri = FileUtil.file2Uri(new File(data.path).getAbsolutePath());
                String type = data.isVideo() ? "video/*" : "image/*";
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType(type);
                i.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(i, ""));
                AnalyticsUtil.logEvent("story_detail_share");
                // Each share or repost sets this preference flag to true.
                PrefUtils.put("whats_status_enable", true);

            }
            break;
            case R.id.ll_repost: {
                int currentItem = vp_gallery.getCurrentItem();
                WebMediaData data = adapter.getMediaItem(currentItem);
                if (data == null) {
                    break;
                }

                Uri uri = FileUtil.file2Uri(new File(data.path).getAbsolutePath());
                String type = data.isVideo() ? "video/*" : "image/*";
                String targetPackage = "com.whatsapp";
                // Targets "com.whatsapp" unless only "com.whatsapp.w4b" is installed. If both fail,
                // the first one is kept.
                if (!AppUtils.isAppInstalled(targetPackage) && AppUtils.isAppInstalled("com.whatsapp.w4b")) {
                    targetPackage = "com.whatsapp.w4b";
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType(type);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                // setPackage limits the chooser to the single app chosen above.
                i.setPackage(targetPackage);
                startActivity(Intent.createChooser(i, ""));
                AnalyticsUtil.logEvent("story_detail_repost");
                PrefUtils.put("whats_status_enable", true);

            }
            break;
            case R.id.ll_delete: {
                int currentItem = vp_gallery.getCurrentItem();
                WebMediaData data = adapter.getMediaItem(currentItem);
                if (data == null) {
                    break;
                }
                // Outside recent mode the button always deletes. In recent mode it deletes only
                // when the file is on disk, and otherwise it saves the item.
                if (!isRecent) {
                    deleteCurrentItem();
                    AnalyticsUtil.logEvent("story_detail_delete");
                } else {
                    if (data.fileExist) {
                        deleteCurrentItem();
                        AnalyticsUtil.logEvent("story_detail_delete");
                    } else {
                        // The save result becomes the new fileExist. A failed save keeps the
                        // download label, and a successful one switches the label to delete in
                        // updateItemInfo.
                        adapter.getMediaItem(currentItem).fileExist = MediaHelper.saveMedia(data);
                        updateItemInfo(currentItem);
                    }
                }

                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Playback is stopped here, while onPause only pauses it.
        if (adapter != null) {
            if (adapter.getVideoView() != null) {
                adapter.pauseVideo();
            }
        }
        String stayTime = "";
        // Counts whole seconds, rounded down, and sorts them into buckets. Example: 1.7 s gives 1,
        // which lands in "2s"; 12 s gives "10-15s"; anything from 20 s up gives "20+".
        long time = (System.currentTimeMillis() - this.startTime) / 1000;
        if (time < 1) {
            stayTime = "0-1s";
        } else if (time < 2) {
            stayTime = "2s";
        } else if (time < 3) {
            stayTime = "3s";
        } else if (time < 4) {
            stayTime = "4s";
        } else if (time < 5) {
            stayTime = "5s";
        } else if (time < 10) {
            stayTime = "5-10s";
        } else if (time < 15) {
            stayTime = "10-15s";
        } else if (time < 20) {
            stayTime = "15-20s";
        } else {
            stayTime = "20+";
        }

        if (!TextUtils.isEmpty(stayTime)) {
            AnalyticsUtil.logEvent("story_detail_stay_time", stayTime);
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (vp_gallery == null) {
            return;
        }
        // A drag is remembered. The first later state that is not dragging refreshes the title
        // once and overwrites the remembered state, so the idle state that follows does not
        // refresh again. Page changes made without a drag, such as setCurrentItem, do not take
        // this path.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            pageScrollState = ViewPager.SCROLL_STATE_DRAGGING;
        }

        if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING
                && state != ViewPager.SCROLL_STATE_DRAGGING) {


            updateItemInfo(vp_gallery.getCurrentItem());
            pageScrollState = state;
        }


    }

    @Override
    public void onPageSelected(int position) {
        // Every page change stops the shared player, so a video does not keep playing on a page
        // that has gone out of view.
        if (adapter != null) {
            adapter.pauseVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused here and resumed in onResume, unlike page changes and onDestroy,
        // which stop it.
        if (adapter != null) {
            if (adapter.getVideoView() != null) {
                adapter.getVideoView().pause();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            if (adapter.getVideoView() != null) {
                adapter.getVideoView().resume();
            }
        }
    }

    @Override
    public void onTap() {
        // Skips the toggle when the bars are not bound.
        if (mBottomBar != null && mToolBar != null) {
            // The bars count as hidden whenever the bottom bar is shifted at all. A tap then
            // slides both back to 0 over 250 ms; otherwise it slides the toolbar up and the bottom
            // bar down by their own heights.
            boolean isShow = mBottomBar.getTranslationY() != 0;
            if (isShow) {
                ObjectAnimator.ofFloat(mToolBar, "translationY", -mToolBar.getHeight(), 0)
                        .setDuration(250).start();

                ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getHeight(), 0)
                        .setDuration(250).start();

            } else {

                ObjectAnimator.ofFloat(mToolBar, "translationY", 0, -mToolBar.getHeight())
                        .setDuration(250).start();

                ObjectAnimator.ofFloat(mBottomBar, "translationY", 0, mBottomBar.getHeight())
                        .setDuration(250).start();
            }


        }
    }
}
