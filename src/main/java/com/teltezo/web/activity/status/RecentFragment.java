/*
 * Shows recent statuses as grid rows whose icon saves a status and whose body opens the gallery
 * viewer. Each onStart hands this fragment to a RecentStatusLoader run on the shared TaskExecutor,
 * and mediaList is exposed through a static accessor. Events keep rows in step with changes made
 * elsewhere: a save event copies the saved flag onto matching rows, and a delete of saved files
 * triggers a full reload. The selection and sharing actions from the base class are left empty,
 * and back closes the activity.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.status.task.RecentStatusLoader;
import b.e.b.TaskExecutor;
import app.util.MediaHelper;
import com.bumptech.glide.Glide;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teltezo.web.activity.story.StoryGalleryDetailActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.bean.WebMediaData;
import com.teltezo.web.constant.EEventConstants;
import com.teltezo.web.utils.VideoUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.XToast;

import java.io.File;
import java.util.ArrayList;

public class RecentFragment extends WebMediaFragment {


    @Bind(R.id.fl_progress)
    public FrameLayout fl_progress;
    @Bind(R.id.layout_status_empty)
    public ViewGroup layout_status_empty;
    @Bind(R.id.rv_recent)
    public RecyclerView rv_recent;

    public WhatsappStatusAdapter adapter;
    /**
     * onEvent matches incoming media against these rows by exact path string, so duplicate paths
     * are all updated.
     */
    public ArrayList<WebMediaData> mediaList = new ArrayList<>();

    /**
     * Returns the live list itself, not a copy, so changes made through it are seen by this
     * fragment.
     */
    public static ArrayList getMediaList(RecentFragment fragment) {
        return fragment.mediaList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recent;
    }

    /**
     * This tab keeps no selection state, so back goes straight to closing the host activity.
     */
    @Override
    public void handleBackPressed() {
        getActivity().finish();
    }

    @Override
    public void initView(View rootView) {
    }


    @Override
    public void onEvent(EventInfo event) {
        switch (event.getId()) {
            case EEventConstants.EVT_SAVE_STATUS:
                WebMediaData media = (WebMediaData) event.getObj();
                for (WebMediaData data : mediaList) {
                    // Each matching row takes the saved flag and triggers a full redraw, so the
                    // download icon shows the new state.
                    if (media.path.equals(data.path)) {
                        data.fileExist= media.fileExist;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case EEventConstants.EVT_DELETE_SAVED:
                // The whole list is loaded again on the executor rather than patching single rows.
                TaskExecutor.getInstance().execute(new RecentStatusLoader(this));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The load runs on every start, not once, so coming back to the fragment refreshes the
        // list.
        TaskExecutor.getInstance().execute(new RecentStatusLoader(this));
    }

    @Override
    public void confirmDelete() {

    }

    @Override
    public void shareToWhatsApp() {

    }

    @Override
    public void toggleSelectAll() {

    }

    @Override
    public void shareFiles() {

    }

    /**
     * Adapter for the recent grid: the row icon saves a status, and a tap on the row opens the
     * viewer at that position.
     */
    public class WhatsappStatusAdapter extends RecyclerView.Adapter<WhatsappStatusAdapter.WhatsappStatusHolder> {

        public ArrayList<WebMediaData> items;
        public Context context;
        public LayoutInflater inflater;

        public WhatsappStatusAdapter(Context context, ArrayList<WebMediaData> items) {
            AppSettings.getDownloadPath();
            this.context = context;
            this.items = items;
        }


        @NonNull
        @Override
        public WhatsappStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater is made once from the first parent's context and then reused for every
            // later row.
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            return new WhatsappStatusHolder(inflater.inflate(R.layout.item_rv_media, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull WhatsappStatusHolder holder, int position) {

            WebMediaData item = items.get(position);
            // Only ".mp4" paths get a duration, matched case-sensitively; an empty duration hides
            // the label.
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
            // Glide loads the file path straight into the row thumbnail.
            Glide.with(context).load(item.path)
                    .into(holder.iv_download_item);
            holder.checkbox.setImageResource(R.drawable.selector_media_download_status);
            // The checkbox view acts as a download button, and its activated state, taken from
            // fileExist, picks the selector drawable's saved look.
            holder.checkbox.setActivated(item.fileExist );
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // An item the store already reports as saved only shows a toast. Otherwise a
                   // successful saveMedia marks the row and redraws the list, and a failed save
                   // changes nothing.
                   if ( MediaHelper.isSaved(item.path)){
                       XToast.showToast(R.string.base_already_saved);
                   }else {
                       if (  MediaHelper.saveMedia(item)){
                           item.fileExist =true;
                           notifyDataSetChanged();
                       }
                   }

                }
            });
        }

        public class WhatsappStatusHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.iv_download_item)
            public ImageView iv_download_item;
            @Bind(R.id.iv_status)
            public ImageView iv_status;
            @Bind(R.id.tv_video_duration)
            public TextView tv_video_duration;
            @Bind(androidx.appcompat.R.id.checkbox)
            public ImageView  checkbox ;

            public WhatsappStatusHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is leaving or the adapter is mid-update, so the tap is
                // ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                try {
                    Intent intent = new Intent(context, StoryGalleryDetailActivity.class);
                    // The viewer gets the tapped index and the whole list. The extra "recent" flag
                    // set to true is not sent by the saved tab.
                    intent.putExtra("position", getAdapterPosition());
                    intent.putExtra("list", items);
                    intent.putExtra("recent", true);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Any failure to start the viewer is only logged, and the tap then does
                    // nothing.
                    e.printStackTrace();
                }
            }

        }
    }
}
