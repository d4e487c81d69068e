/*
 * Lays out CardContent items as image cards with a header and subheader, sized from the screen
 * width and tagged with transition names. A tap hands the card's image view to that item's own
 * action listener, so the caller can start a shared-element animation from it.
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
import com.aldatra.android.app.entity.CardContent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CardContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CardContent> cardContentList = new ArrayList<>();
    private final int screenWidth;
    private final float widthRatio;
    private final float heightRatio;

    /**
     * Ratios of -1 select the default sizing in onBindViewHolder: the layout width is kept and the
     * height is half the screen width.
     */
    public CardContentAdapter(Context context) {
        this.screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
        this.widthRatio = -1;
        this.heightRatio = -1;
    }

    /**
     * Both ratios are fractions of the screen width, including the height ratio.
     */
    public CardContentAdapter(Context context, float widthRatio, float heightRatio) {
        this.screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter to redraw.
     */
    public void setCardContentList(List<CardContent> cardContentList) {
        this.cardContentList = cardContentList;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflatable_content_card, parent, false);
        return new ContentViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardContent cardContent = cardContentList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Both ratios must be positive to size width and height. For example, a 1080 px screen
        // with 0.8 and 0.45 gives 864 by 486 px. Otherwise the same screen yields a 540 px height.
        if (widthRatio > 0 && heightRatio > 0) {
            layoutParams.width = (int) (screenWidth * widthRatio);
            layoutParams.height = (int) (screenWidth * heightRatio);
        } else {
            layoutParams.height = (int) (screenWidth * 0.5);
        }
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        // A URL wins over a local resource; an imageResource of -1 means none, and the image is
        // then cleared.
        if (cardContent.imageUrl != null && !cardContent.imageUrl.isEmpty()) {
            Picasso.get().load(cardContent.imageUrl).into(contentViewHolder.ivContent);
        } else if (cardContent.imageResource != -1) {
            Picasso.get().cancelRequest(contentViewHolder.ivContent);
            contentViewHolder.ivContent.setImageResource(cardContent.imageResource);
        } else {
            Picasso.get().cancelRequest(contentViewHolder.ivContent);
            contentViewHolder.ivContent.setImageDrawable(null);
        }

        // Combines position and header, so position 3 with header Swim becomes cc_trans_3_Swim,
        // which keeps names distinct across rows. A null header leaves cc_trans_3.
        String transitionName = "cc_trans_" + String.valueOf(position);
        if (cardContent.header != null) transitionName = transitionName + "_" + cardContent.header;

        contentViewHolder.ivContent.setTransitionName(transitionName);
        // A null header clears the text, so a recycled card shows no old header.
        contentViewHolder.tvHeader.setText(cardContent.header);
        // A null subheader clears the recycled holder's old text.
        if (cardContent.subHeader != null) contentViewHolder.tvSubHeader.setText(cardContent.subHeader);
        else contentViewHolder.tvSubHeader.setText(null);
        // Cards without an action listener ignore taps. The listener is rebuilt on each bind so it
        // refers to this card and holder.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (cardContent.actionListener != null) cardContent.actionListener.onAction(contentViewHolder.ivContent);
            }
        };
        contentViewHolder.itemView.setOnClickListener(listener);
    }

    @Override public int getItemCount() {
        return cardContentList.size();
    }

    /**
     * Caches the three views, looked up once per inflated card.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivContent;
        TextView tvHeader;
        TextView tvSubHeader;

        public ContentViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            ivContent = (ImageView) view.findViewById(R.id.ivContent);
            tvHeader = (TextView) view.findViewById(R.id.tvHeader);
            tvSubHeader = (TextView) view.findViewById(R.id.tvSubHeader);
        }
    }
}
