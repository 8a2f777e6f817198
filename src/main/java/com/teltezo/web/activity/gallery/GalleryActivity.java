/*
 * Full-screen image gallery that pages through a list of files passed in the intent, with share
 * and delete actions. Nothing is wired until storage permission is granted; only then are the
 * adapter, click listeners and page listener set up and the intent's files loaded. Tapping a page
 * toggles the top and bottom bars by sliding them. The title shows the one-based page and the
 * total, and it is refreshed after each drag ends. The time between onResume and onStop is logged
 * as an analytics event.
 */
package com.teltezo.web.activity.gallery;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.LogUtil;
import base.common.util.ResUtil;
import gallery.actions.DeleteFileClickListener;
import gallery.actions.DismissDialogListener;

import butterknife.Bind;

import com.teltezo.web.activity.gallery.adapter.CGalleryPagerAdapter;
import com.teltezo.web.activity.gallery.view.GalleryViewPager;
import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity
    implements View.OnClickListener, ViewPager.OnPageChangeListener, CGalleryPagerAdapter.GalleryClickListener {
  @Bind(R.id.vp_gallery) public GalleryViewPager mGalleryViewPager;
  @Bind(R.id.iv_gallery_tool_bar_left) public ImageView mToolBarLeft;
  @Bind(R.id.tv_gallery_title) public TextView mTitle;
  @Bind(R.id.fl_gallery_title_bar) public FrameLayout mToolBar;
  @Bind(R.id.iv_gallery_bottom_bar_left) public ImageView mBottomBarLeft;
  @Bind(R.id.iv_gallery_bottom_bar_right) public ImageView mBottomBarRight;
  @Bind(R.id.fl_gallery_bottom_bar) public View mBottomBar;

  /**
   * Shares the same list object as the intent's extra after loadIntent, while the adapter keeps
   * its own copy.
   */
  public List<File> files = new ArrayList<>();
  public CGalleryPagerAdapter adapter;
  public int pageScrollState;
  public long resumeTimeMillis;

  /**
   * Reads the "files" list and the start "position" (default 0) from the intent. Until the adapter
   * exists, the local list stays empty, so share and delete do nothing.
   */
  public final void loadIntent(Intent intent) {
    if (intent == null) return;
    ArrayList<File> filesList = (ArrayList<File>) intent.getSerializableExtra("files");
    int position = intent.getIntExtra("position", 0);
    files.clear();
    if (adapter != null) {
      files = filesList;
      adapter.setFiles(filesList);
    }
    mGalleryViewPager.setCurrentItem(position);
    // updateTitle reads adapter.getCount(), so it must not run before permission is granted.
    if (adapter != null) updateTitle(position);
  }

  /**
   * From API 23 the activity is added to or removed from the pager's listeners. Below that it
   * replaces the single listener, and passing null clears it.
   */
  @TargetApi(23) public void setPageListener(boolean enable) {
    if (enable) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mGalleryViewPager.addOnPageChangeListener(GalleryActivity.this);
      } else {
        //noinspection deprecation
        mGalleryViewPager.setOnPageChangeListener(GalleryActivity.this);
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mGalleryViewPager.removeOnPageChangeListener(GalleryActivity.this);
      } else {
        //noinspection deprecation
        mGalleryViewPager.setOnPageChangeListener(null);
      }
    }
  }

  /**
   * Slides both bars over 250 ms. Showing moves the top bar down from one height above and the
   * bottom bar up from one height below, to 0. Hiding reverses this; for example, a 120 px toolbar
   * goes from 0 to -120.
   */
  public final void animateBars(boolean shown) {
    if (shown) {
      ObjectAnimator.ofFloat(mToolBar, "translationY", -mToolBar.getHeight(), 0).setDuration(250).start();
      ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getHeight(), 0).setDuration(250).start();
    } else {
      ObjectAnimator.ofFloat(mToolBar, "translationY", 0, -mToolBar.getHeight()).setDuration(250).start();
      ObjectAnimator.ofFloat(mBottomBar, "translationY", 0, mBottomBar.getHeight()).setDuration(250).start();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_gallery;
  }

  @Override public int getThemeColor() {
    return ResUtil.getColor(android.R.color.black);
  }

  @Override public void initView(View view) {
    setToolbarVisible(false);
    PermissionUtil.requestPermission(this,
        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
        new PermissionUtil.PermissionListener() {

      @Override public void onGranted() {
        // The grant can arrive after the screen is gone, and wiring views then would be pointless.
        if (isDestroyed()) return;
        mToolBarLeft.setOnClickListener(GalleryActivity.this);
        mBottomBarLeft.setOnClickListener(GalleryActivity.this);
        mBottomBarRight.setOnClickListener(GalleryActivity.this);
        // The adapter is set before loadIntent so the files reach it and the title can be
        // computed.
        adapter = new CGalleryPagerAdapter(GalleryActivity.this);
        adapter.setClickListener(GalleryActivity.this);
        mGalleryViewPager.setAdapter(adapter);
        setPageListener(true);
        loadIntent(getIntent());
        AnalyticsUtil.logEvent("gallery_enter");
      }

      @Override public void onDenied() {
        finish();
      }
    });
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_gallery_bottom_bar_left:
        int position = mGalleryViewPager.getCurrentItem();
        // Guards against an empty list or a current item past the end, e.g. while the pager still
        // shows a page the list no longer has.
        if (files.size() == 0 || files.size() <= position) return;
        String path = files.get(position).toString();
        CommonUtil.shareImage(GalleryActivity.this, "", path);
        break;
      case R.id.iv_gallery_bottom_bar_right:
        int pos = mGalleryViewPager.getCurrentItem();
        if (files.size() == 0 || files.size() <= pos) return;
        final File file = files.get(pos);
        try {
          new CustomDialog.Builder(GalleryActivity.this).setTitle(R.string.sure_to_delete)
              .setPositiveButton(R.string.delete, new DeleteFileClickListener(this, file))
              .setNegativeButton(R.string.base_cancel, new DismissDialogListener(this))
              .create()
              .show();
        } catch (Exception e) {
          LogUtil.logException(e);
        }
        break;
      case R.id.iv_gallery_tool_bar_left:
        onBackPressed();
        break;
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * The adapter exists only after permission is granted, and only then was the page listener
   * added.
   */
  @Override public void onDestroy() {
    if (adapter != null) {
      setPageListener(false);
      adapter.clearRecycled();
    }
    super.onDestroy();
  }

  @Override public void onEvent(EventInfo eventInfo) {

  }

  @Override public void onGalleryClick(View v) {
    if (mBottomBar == null || mToolBar == null) return;
    // A translation of exactly 0 means the bars are fully shown, so a tap hides them; any other
    // value, including a bar caught mid-animation, shows them.
    if (mBottomBar.getTranslationY() == 0) {
      animateBars(false);
    } else {
      animateBars(true);
    }
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Kept as the screen's intent, so onGranted shows this list when the permission comes later.
    setIntent(intent);
    loadIntent(intent);
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageScrollStateChanged(int state) {
    // The title is refreshed once a drag settles or goes idle, and the next drag is tracked from
    // then.
    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
      pageScrollState = state;
    }
    // For example, DRAGGING followed by SETTLING updates the title on the SETTLING call and stores
    // SETTLING, so a later IDLE call does nothing until the next drag.
    if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING && state != ViewPager.SCROLL_STATE_DRAGGING) {
      updateTitle(mGalleryViewPager.getCurrentItem());
      pageScrollState = state;
    }
  }

  @Override public void onPageSelected(int position) {

  }

  /**
   * Turns a zero-based page index into a one-based label, capped at the count. With 3 files,
   * position 0 gives "1/3" and position 3 gives "3/3". With no files, the label is "0/0".
   */
  public final void updateTitle(int position) {
    if (position >= adapter.getCount()) {
      position = adapter.getCount();
    } else {
      position = position + 1;
    }
    mTitle.setText(position + "/" + adapter.getCount());
  }

  @Override public void onResume() {
    super.onResume();
    resumeTimeMillis = System.currentTimeMillis();
  }

  @Override public void onStop() {
    // The elapsed milliseconds are converted to float so the division keeps the fraction before
    // rounding; for example, 2600 ms gives 2.6 and is logged as 3.
    float time = (System.currentTimeMillis() - resumeTimeMillis);
    long galleryTime = Math.round((time) / 1000);
    AnalyticsUtil.logEvent("gallery_show_time", "gallery_time", String.valueOf(galleryTime));
    super.onStop();
  }
}
