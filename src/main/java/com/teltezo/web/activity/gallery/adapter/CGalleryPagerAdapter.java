/*
 * Pager adapter that shows one PhotoView per file and reuses the views of destroyed pages.
 * destroyItem queues removed views, and instantiateItem takes the oldest queued view or builds a
 * new one, clears it and loads the file's image into it. Tapping any page is forwarded to the
 * registered GalleryClickListener, which must be set before a page is tapped.
 */
package com.teltezo.web.activity.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.teltezo.web.activity.gallery.view.photoview.PhotoView;
import com.teltezo.web.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CGalleryPagerAdapter extends PagerAdapter {

  public List<File> files = new ArrayList<>();
  public LinkedList<PhotoView> recycledViews;
  public GalleryClickListener clickListener;

  public CGalleryPagerAdapter(Context context) {
    recycledViews = new LinkedList<>();
  }

  /**
   * Copies the elements into the adapter's own list, so later changes to the caller's list are not
   * seen without another call.
   */
  public void setFiles(List<File> files) {
    this.files.clear();
    this.files.addAll(files);
    notifyDataSetChanged();
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    PhotoView view = (PhotoView) object;
    container.removeView(view);
    recycledViews.add(view);
  }

  @Override public int getCount() {
    return files != null ? files.size() : 0;
  }

  @Override public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so replaced file
    // lists never show stale images.
    return POSITION_NONE;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override public View instantiateItem(ViewGroup container, int position) {
    PhotoView view;
    if (recycledViews.size() != 0) {
      view = recycledViews.removeFirst();
    } else {
      view = new PhotoView(container.getContext());
      // Only new views get a listener; recycled views keep the one they were given when first
      // created.
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          clickListener.onGalleryClick(view);
        }
      });
    }
    // Clears the previous page's image so it is not shown while the new file loads.
    view.setImageDrawable(null);
    // MATCH_PARENT in both directions, so each page fills the pager.
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ImageUtil.loadFile(view, files.get(position), 0, false);
    container.addView(view);
    return view;
  }

  public void clearRecycled() {
    recycledViews.clear();
  }

  public void setClickListener(GalleryClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public interface GalleryClickListener {
    void onGalleryClick(View v);
  }
}
