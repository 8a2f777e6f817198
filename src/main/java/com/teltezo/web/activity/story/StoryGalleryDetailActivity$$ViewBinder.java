/*
 * Connects StoryGalleryDetailActivity to its layout. bind looks up six views by id and stores them
 * in the activity's public fields. It then gives each of four views a click handler, and every
 * handler forwards to the activity's single onClick, which tells the views apart by id. unbind
 * clears the six fields but leaves the listeners in place. Every lookup is required, so bind must
 * run after the layout has been set.
 */
package com.teltezo.web.activity.story;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class StoryGalleryDetailActivity$$ViewBinder<T extends StoryGalleryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout. A renamed or removed id therefore breaks bind at startup instead of leaving a null
    // field.
    target.mToolBar = finder.castView(finder.findRequiredView(source, R.id.fl_gallery_title_bar, "field 'mToolBar'"), R.id.fl_gallery_title_bar, "field 'mToolBar'");
    target.mBottomBar = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_bar, "field 'mBottomBar'"), R.id.ll_bottom_bar, "field 'mBottomBar'");
    target.vp_gallery = finder.castView(finder.findRequiredView(source, R.id.vp_gallery, "field 'vp_gallery'"), R.id.vp_gallery, "field 'vp_gallery'");
    target.tv_gallery_title = finder.castView(finder.findRequiredView(source, R.id.tv_gallery_title, "field 'tv_gallery_title'"), R.id.tv_gallery_title, "field 'tv_gallery_title'");
    target.ic_file_delete = finder.castView(finder.findRequiredView(source, R.id.ic_file_delete, "field 'ic_file_delete'"), R.id.ic_file_delete, "field 'ic_file_delete'");
    target.tv_file_delete = finder.castView(finder.findRequiredView(source, R.id.tv_file_delete, "field 'tv_file_delete'"), R.id.tv_file_delete, "field 'tv_file_delete'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_gallery_back, "method 'onClick'");
    // The debouncing wrapper ignores further clicks until the main thread has moved past the
    // current one. A quick double tap on delete or share therefore does not open two dialogs or
    // two choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_repost, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are released here; the click listeners set in bind stay on their
    // views.
    target.mToolBar = null;
    target.mBottomBar = null;
    target.vp_gallery = null;
    target.tv_gallery_title = null;
    target.ic_file_delete = null;
    target.tv_file_delete = null;
  }
}
