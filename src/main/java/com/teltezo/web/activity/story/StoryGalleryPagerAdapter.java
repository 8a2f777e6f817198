/*
 * Pager adapter that shows each media item as a page. Images are loaded by Glide into a zoomable
 * view, while videos show a thumbnail and a prepare control that starts playback in one shared
 * player. Page views are recycled through a pool that destroyItem fills and instantiateItem
 * drains. The single VideoView is created on the first play and moved from page to page, and
 * destroyItem and pauseVideo stop it. Taps on any page go to the OnGalleryTapListener, which must
 * be set before the first tap because it is called without a null check.
 */
package com.teltezo.web.activity.story;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.common.utils.ScreenUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.hot.videoplayer.player.VideoView;
import com.hot.videoplayer.videocontroller.StandardVideoController;
import com.teltezo.web.activity.gallery.view.photoview.PhotoView;
import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.video.VideoPrepareView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StoryGalleryPagerAdapter extends PagerAdapter {
    /**
     * The adapter's own copy of the items. setMedia replaces its contents, so later changes to the
     * caller's list are not seen until setMedia is called again.
     */
    public final List<WebMediaData> mediaList = new ArrayList<>();
    /**
     * Page views handed back by destroyItem, reused first-in first-out by instantiateItem before
     * any new view is inflated.
     */
    public final LinkedList<View> recycledViews;
    public final Context context;
    public StandardVideoController videoController;
    /**
     * One player shared by all pages; it stays null until the first playVideo.
     */
    public VideoView videoView;
    public OnGalleryTapListener listener;

    public StoryGalleryPagerAdapter(Context context) {
        this.context = context;
        recycledViews = new LinkedList<>();
    }

    public void setMedia(List<WebMediaData> mediaList) {
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    public void initVideoView() {
        videoView = new VideoView<>(context);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
        videoController = new StandardVideoController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * Stops rather than pauses, so the next play starts over. It does nothing before any video has
     * played.
     */
    public void pauseVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        // The shared player leaves a page that is taken down, so it neither plays on unseen nor
        // stays in the page when it is reused for another item.
        if (videoView != null && videoView.getParent() == view.findViewById(R.id.player_container)) {
            pauseVideo();
            ScreenUtils.removeViewFromParent(videoView);
        }
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on each
     * notifyDataSetChanged, which is how setMedia and deletes show up.
     */
    @Override
    public int getItemPosition(Object v) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        final ViewGroup view;
        // A recycled page keeps the tap listener set on its photo view when it was inflated, so
        // that listener is added only to new views. Per-item state below is set on every call.
        if (recycledViews.size() != 0) {
            view = (ViewGroup) recycledViews.removeFirst();
        } else {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_story_gallery_item, container, false);


            view.findViewById(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTap();
                }
            });


        }

        PhotoView photoView = view.findViewById(R.id.iv_photo);
        final FrameLayout playerContainer = view.findViewById(R.id.player_container);
        final VideoPrepareView preparePlayView = view.findViewById(R.id.prepare_view);
        final ImageView ivThumb = view.findViewById(R.id.thumb);

        // Each item's path must be non-null here, because the image branch calls contains on it.
        String path = mediaList.get(position).path;
        final boolean videoMedia = mediaList.get(position).isVideo();


        if (videoMedia) {
            photoView.setVisibility(View.GONE);
            preparePlayView.setVisibility(View.VISIBLE);
            // The video's path is handed to Glide for the thumbnail, with a gray placeholder until
            // it loads.
            DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(mediaList.get(position).path);
            requestBuilder.placeholder(android.R.color.darker_gray);
            requestBuilder.into(ivThumb);



            playerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTap();
                }
            });

            preparePlayView.setOnItemPlayListener(new VideoPrepareView.OnItemPlayListener() {
                @Override
                public void onItemPlay() {
                    // Playback starts only on the prepare control's play event, not when the page
                    // appears.
                    playVideo(view, position);
                }

                @Override
                public void onItemClick() {
                    listener.onTap();
                }


            });


        } else {
            photoView.setVisibility(View.VISIBLE);
            preparePlayView.setVisibility(View.GONE);

            // Any path containing ".gif" anywhere takes this branch. Both branches load with a
            // transparent placeholder.
            final boolean isGif = path.contains(".gif");
            if (isGif) {
                DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(path);
                requestBuilder.placeholder(android.R.color.transparent);
                requestBuilder.into(photoView);
            } else {
                DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(path);


                requestBuilder.placeholder(android.R.color.transparent);
                requestBuilder.into(photoView);


            }


        }

        container.addView(view);
        return view;
    }

    /**
     * Returns null for an index at or past the end, including when the list is empty.
     */
    public WebMediaData getMediaItem(int position) {
        if (mediaList.size() > position) {
            return mediaList.get(position);
        }
        return null;
    }

    public void setListener(OnGalleryTapListener listener) {
        this.listener = listener;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * Stops any current video first. If the file exists, the method points the player at it,
     * registers the page's prepare view as a control, takes the player out of its old page, and
     * centers it full-width in this page's container before starting. A missing file shows a
     * dialog with only an OK button, and nothing plays.
     */
    public void playVideo(ViewGroup view, int position) {


        if (videoView == null) {
            initVideoView();
        } else {
            pauseVideo();
        }


        VideoPrepareView preparePlayView = view.findViewById(R.id.prepare_view);
        String filePath = mediaList.get(position).path;
        if (new File(filePath).exists()) {
            videoView.setUrl(filePath);


            ViewGroup playerContainer = view.findViewById(R.id.player_container);
            if (playerContainer == null) {
                return;
            }

            videoController.addControlComponent(preparePlayView, true);
            ScreenUtils.removeViewFromParent(videoView);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            playerContainer.addView(videoView, params);


            videoView.start();


        } else {
            new CustomDialog.Builder(context)
                    .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }


    }

    public interface OnGalleryTapListener {
        void onTap();
    }


}
