/*
 * Shows a row of selectable images given as drawable resource ids, with a blue rounded background
 * on the chosen one. setDrawableList selects the first id and reports it to
 * ImageSelectionListener; a tap then moves the highlight and reports the tapped id.
 * selectedDrawable holds the chosen id and selectedHolder holds the holder last given the
 * highlight, so the next tap can clear it without a rebind.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SocialShareImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Integer> drawableList = new ArrayList<>();
    private final Context context;
    private final ImageSelectionListener listener;
    private final int screenWidth;
    /**
     * Stays -1 until a list is set.
     */
    private int selectedDrawable = -1;
    /**
     * Holder currently drawn highlighted. It is updated on bind and on tap so the old highlight
     * can be cleared directly.
     */
    private ShareImageViewHolder selectedHolder = null;

    public SocialShareImageAdapter(final Context context, final ImageSelectionListener listener) {
        this.context = context;
        this.screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
        this.listener = listener;
    }

    public void setDrawableList(final List<Integer> drawableList) {
        this.drawableList = drawableList;
        // An empty list throws here, since get(0) has no element to return.
        final int selectedDrawable = drawableList.get(0);
        this.selectedDrawable = selectedDrawable;
        if (listener != null) {
            listener.onImageSelected(selectedDrawable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_share_list_image, parent, false);
        return new ShareImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int drawableId = drawableList.get(position);
        final ShareImageViewHolder shareImageViewHolder = (ShareImageViewHolder) holder;
        shareImageViewHolder.ivShare.setImageResource(drawableId);
        // Matched by id rather than position, so duplicate ids in the list would all show the
        // highlight.
        if (drawableId == selectedDrawable) {
            selectedHolder = shareImageViewHolder;
            shareImageViewHolder.wrapperView.setBackground(context.getDrawable(R.drawable.slight_round_blue));
        } else {
            shareImageViewHolder.wrapperView.setBackground(null);
        }
        // Clears the previous highlight, then marks this holder. The id is captured at bind, so it
        // matches what the row shows.
        shareImageViewHolder.itemView.setOnClickListener(view -> {
            if (selectedHolder != null) {
                selectedHolder.wrapperView.setBackground(null);
            }
            selectedDrawable = drawableId;
            selectedHolder = shareImageViewHolder;
            shareImageViewHolder.wrapperView.setBackground(context.getDrawable(R.drawable.slight_round_blue));
            listener.onImageSelected(selectedDrawable);
        });
    }

    @Override
    public int getItemCount() {
        return drawableList.size();
    }

    public interface ImageSelectionListener {
        void onImageSelected(final Integer drawableRes);
    }

    class ShareImageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShare;
        View wrapperView;

        public ShareImageViewHolder(final View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(final View itemView) {
            ivShare = itemView.findViewById(R.id.ivShare);
            wrapperView = itemView.findViewById(R.id.wrapperView);
        }
    }
}
