/*
 * Binds achievements into RecyclerView rows. Each row shows an image chosen by unlocked state and
 * a title, and reports taps to a listener. The list comes from setAchievementList, and row widths
 * can be scaled from the screen width captured at construction. Binding resets views whose data is
 * missing, so recycled rows show no stale content.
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
import com.aldatra.data.entity.Achievement;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AchievementsHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Achievement> achievementList = new ArrayList<>();
    private final AchievementListener achievementListener;
    /**
     * Read once in the constructor, so this adapter keeps the same width basis for its whole life.
     */
    private final int screenWidth;
    private final float widthRatio;
    private final float heightRatio;

    public AchievementsHAdapter(Context context, float widthRatio, float heightRatio, AchievementListener achievementListener) {
        this.screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.achievementListener = achievementListener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards for the RecyclerView
     * to redraw.
     */
    public void setAchievementList(List<Achievement> achievementList) {
        this.achievementList = achievementList;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_h_achievement, parent, false);
        return new AchievementViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Achievement achievement = achievementList.get(position);
        AchievementViewHolder achievementViewHolder = (AchievementViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only the width is scaled, and only when both ratios are positive, so heightRatio serves
        // just as a gate here. With a 1080 px screen and a widthRatio of 0.4, the row is 432 px
        // wide.
        if (widthRatio > 0 && heightRatio > 0) layoutParams.width = (int) (screenWidth * widthRatio);
        String url = null;
        // Unlocked achievements show unlockedUrl, and locked ones show lockedUrl.
        if (achievement.isUnlocked) {
            url = achievement.unlockedUrl;
        } else {
            url = achievement.lockedUrl;
        }
        // Null or empty URLs skip loading, and the recycled holder's image is cleared instead.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(achievementViewHolder.ivAchievement);
        } else {
            Picasso.get().cancelRequest(achievementViewHolder.ivAchievement);
            achievementViewHolder.ivAchievement.setImageDrawable(null);
        }

        // A missing name likewise clears the recycled holder's old title.
        if (achievement.name != null && !achievement.name.isEmpty()) {
            achievementViewHolder.tvTitle.setText(achievement.name);
        } else {
            achievementViewHolder.tvTitle.setText(null);
        }

        // Rebound on every bind so the listener captures this position's achievement, not the one
        // the recycled holder last showed.
        achievementViewHolder.itemView.setOnClickListener(view -> achievementListener.onAchievementClick(achievement));
    }

    @Override public int getItemCount() {
        return achievementList.size();
    }

    /**
     * Holds the image and title views, looked up once when the row is inflated.
     */
    public class AchievementViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAchievement;
        TextView tvTitle;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            ivAchievement = (ImageView) view.findViewById(R.id.ivAchievement);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    public interface AchievementListener {
        void onAchievementClick(Achievement achievement);
    }
}
