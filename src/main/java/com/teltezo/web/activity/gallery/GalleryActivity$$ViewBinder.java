/*
 * Binds the gallery screen's views into the activity's fields and releases them again. bind looks
 * up each required view in the source by its resource id and casts it to the field's declared
 * type; the quoted field name is only used in the error raised when a view is absent or of the
 * wrong type. unbind must follow bind on the same target, and it clears all seven fields.
 */
package com.teltezo.web.activity.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltezo.web.activity.gallery.view.GalleryViewPager;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_gallery, "field 'mGalleryViewPager'");
    target.mGalleryViewPager = finder.castView(view, R.id.vp_gallery, "field 'mGalleryViewPager'");
    view = finder.findRequiredView(source, R.id.iv_gallery_tool_bar_left, "field 'mToolBarLeft'");
    target.mToolBarLeft = finder.castView(view, R.id.iv_gallery_tool_bar_left, "field 'mToolBarLeft'");
    view = finder.findRequiredView(source, R.id.tv_gallery_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_gallery_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.fl_gallery_title_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.fl_gallery_title_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.iv_gallery_bottom_bar_left, "field 'mBottomBarLeft'");
    target.mBottomBarLeft = finder.castView(view, R.id.iv_gallery_bottom_bar_left, "field 'mBottomBarLeft'");
    view = finder.findRequiredView(source, R.id.iv_gallery_bottom_bar_right, "field 'mBottomBarRight'");
    target.mBottomBarRight = finder.castView(view, R.id.iv_gallery_bottom_bar_right, "field 'mBottomBarRight'");
    view = finder.findRequiredView(source, R.id.fl_gallery_bottom_bar, "field 'mBottomBar'");
    // The bottom bar field is declared as a plain View, so no cast is needed here.
    target.mBottomBar = view;
  }

  /**
   * Nulling the fields lets the views be collected once the activity drops them.
   */
  @Override public void unbind(T target) {
    target.mGalleryViewPager = null;
    target.mToolBarLeft = null;
    target.mTitle = null;
    target.mToolBar = null;
    target.mBottomBarLeft = null;
    target.mBottomBarRight = null;
    target.mBottomBar = null;
  }
}
