/*
 * Builds a mixed video list from VideoListItem entries: a filter header, video rows and tag title
 * headers. A row's kind is set by the first non-null of filter, video and tag, tested in the same
 * order in getItemViewType and onBindViewHolder, so the holder cast during binding matches the one
 * created. A video row shows the title, description, tags joined with " - ", an optional thumbnail
 * loaded by Picasso and a formatted duration. Clicking a video row passes the Video to the
 * VideoListener. The Context given at construction is used for string lookups and duration
 * formatting during binding.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.VideoListItem;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; their values only need to
     * be distinct.
     */
    private static final int VIEW_TYPE_FILTER = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_TAG = 3;

    /**
     * Needed during binding for getString and for TimeUtils.getTimeDisplay.
     */
    private final Context context;

    private final List<VideoListItem> videoListItemList = new ArrayList<>();
    private VideoListener listener;

    public VideoListItemAdapter(Context context) {
        this.context = context;
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and refills the adapter's own list from the given one; no change notification is sent
     * from this method.
     */
    public void setVideoListItemList(List<VideoListItem> videoListItemList) {
        this.videoListItemList.clear();
        this.videoListItemList.addAll(videoListItemList);
    }

    @Override
    public int getItemViewType(int position) {
        // The priority is filter, then video, then tag; an item with none of them set yields -1.
        VideoListItem item = videoListItemList.get(position);

        if (item.filter != null) {
            return VIEW_TYPE_FILTER;
        } else if (item.video != null) {
            return VIEW_TYPE_VIDEO;
        } else if (item.tag != null) {
            return VIEW_TYPE_TAG;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch inflates with attachToRoot false because the RecyclerView attaches the
        // returned row itself.
        if (VIEW_TYPE_FILTER == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_filter_header,
                    parent,
                    false);

            return new FilterViewHolder(view);
        } else if (VIEW_TYPE_VIDEO == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_video_list_row,
                    parent,
                    false);

            return new VideoViewHolder(view);
        } else if (VIEW_TYPE_TAG == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_title_header,
                    parent,
                    false);

            return new HeaderTitleViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final VideoListItem videoListItem = videoListItemList.get(position);

        if (videoListItem.filter != null) {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;
            // The header text is always the fixed filter string resource; nothing inside
            // item.filter is read.
            holder.tvTitle.setText(context.getString(R.string.filter));

        } else if (videoListItem.video != null) {
            final VideoViewHolder holder = (VideoViewHolder) viewHolder;
            holder.tvTitle.setText(videoListItem.video.getTitle());

            String description = videoListItem.video.getDescription();

            holder.tvSubTitle.setText(description);

            // Joins the tags with " - ", using the counter to skip the separator after the last
            // one. Example: ["swim","drill","kick"] gives "swim - drill - kick"; a single tag
            // gives just that tag, and an empty list gives "".
            List<String> tagList = videoListItem.video.getTagList();
            int counter = 0;
            StringBuilder tags = new StringBuilder();
            for (String tag : tagList) {
                tags.append(tag);
                counter++;
                if (counter != tagList.size()) {
                    tags.append(" - ");
                }
            }
            holder.tvMeta.setText(tags.toString());

            String imageUrl = videoListItem.video.getImageUrl();
            // A thumbnail is requested only for a non-null, non-empty URL.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.get().load(imageUrl).into(holder.ivVideo);
            }

            String timeDisplay = TimeUtils.getTimeDisplay(context, videoListItem.video.getDurationSeconds(), false);
            holder.tvDuration.setText(timeDisplay);
            // One listener is shared by the row and three of its child views, so a tap on any of
            // them reports the same video; v is whichever view was tapped.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (listener == null) {
                        return;
                    }
                    // Uses the video captured when the row was bound, not a lookup by current
                    // position.
                    listener.onVideoClick(videoListItem.video, v);
                }
            };

            holder.itemView.setOnClickListener(clickListener);
            holder.tvTitle.setOnClickListener(clickListener);
            holder.tvSubTitle.setOnClickListener(clickListener);
            holder.ivVideo.setOnClickListener(clickListener);
        } else if (videoListItem.tag != null && !videoListItem.tag.isEmpty()) {
            HeaderTitleViewHolder holder = (HeaderTitleViewHolder) viewHolder;
            StringBuilder stringBuilder = new StringBuilder(videoListItem.tag);
            // Only the first character changes; for example, "running" becomes "Running".
            stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0))); // capitalize first letter
            holder.tvTitle.setText(stringBuilder.toString());
        }
    }

    @Override
    public int getItemCount() {
        return videoListItemList.size();
    }

    /**
     * Holds the video row's views, looked up once when the holder is created.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSubTitle;
        ImageView ivVideo;
        TextView tvMeta;
        TextView tvDuration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            tvMeta = itemView.findViewById(R.id.tvMeta);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }

    /**
     * Holds the filter header's title view.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public FilterViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Holds the tag header's views; binding sets only tvTitle.
     */
    public class HeaderTitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvAction;

        public HeaderTitleViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);

        }

        private void bindViews(View itemView) {
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAction = itemView.findViewById(R.id.tvAction);
        }
    }

    /**
     * Click callbacks for the list's owner; this adapter calls onVideoClick from video rows.
     */
    public interface VideoListener {
        void onVideoClick(Video video, View view);

        void onFilterClick();
    }
}
