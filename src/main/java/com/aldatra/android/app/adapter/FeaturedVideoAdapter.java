/*
 * Shows featured videos as fixed-size cards, each with a Picasso-loaded thumbnail and a title.
 * Card size is derived from the screen width, which is read once at construction. Tapping anywhere
 * on a card calls that video's own listener if it has one.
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
import com.aldatra.android.app.ScreenUtils;
import com.aldatra.android.app.entity.FeaturedVideo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeaturedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by reference in setFeaturedVideoList, which does not notify RecyclerView.
     */
    private List<FeaturedVideo> featuredVideoList = new ArrayList<>();
    /**
     * Read once, so cards keep their size until a new adapter is created.
     */
    private final int screenWidth;

    public FeaturedVideoAdapter(Context context) {
        screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
    }

    public void setFeaturedVideoList(List<FeaturedVideo> featuredVideoList) {
        this.featuredVideoList = featuredVideoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_featured_video, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each card is 70% of the screen width wide and half the screen width tall, both truncated
        // to int; on a 1080-pixel-wide screen that is 756 by 540.
        double widthFactor = 0.7;

        double width = screenWidth * widthFactor;

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) (screenWidth * 0.5);

        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        FeaturedVideo featuredVideo = featuredVideoList.get(position);

        // Picasso loads the image asynchronously into the card's image view.
        Picasso.get().load(featuredVideo.imageUrl).into(videoViewHolder.ivVideo);
        videoViewHolder.tvHeader.setText(featuredVideo.title);

        // One listener is shared by the card, title and image, so a tap on any of them does the
        // same thing. A video with a null videoListener ignores taps.
        View.OnClickListener videoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (featuredVideo.videoListener != null) {
                    featuredVideo.videoListener.onVideoClick();
                }
            }
        };

        videoViewHolder.itemView.setOnClickListener(videoClickListener);
        videoViewHolder.tvHeader.setOnClickListener(videoClickListener);
        videoViewHolder.ivVideo.setOnClickListener(videoClickListener);
    }

    @Override
    public int getItemCount() {
        return featuredVideoList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView ivVideo;
        TextView tvHeader;

        public VideoViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {
            ivVideo = (ImageView) v.findViewById(R.id.ivVideo);
            tvHeader = (TextView) v.findViewById(R.id.tvHeader);
        }
    }
}
