/*
 * Shows a user's overview as a RecyclerView list whose rows are one of three kinds: follower and
 * following counts, workout totals, or a bio text. A row's kind is set by the first of
 * followerInfo, profileOverview and bio that is non-null. getItemViewType and onBindViewHolder
 * test these fields in the same order, so the holder cast during binding matches the one created
 * for that view type. setUserOverviewItemList replaces the backing list, which the RecyclerView
 * then reads through getItemCount, getItemViewType and onBindViewHolder.
 */
package com.aldatra.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.UserOverviewItem;
import com.aldatra.data.DistanceUtils;
import com.aldatra.data.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UserOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; their
     * values only need to differ from one another.
     */
    private static final int VIEW_TYPE_FOLLOWER_INFO = 1;
    private static final int VIEW_TYPE_PROFILE_OVERVIEW = 2;
    private static final int VIEW_TYPE_BIO = 3;

    private final List<UserOverviewItem> userOverviewItemList = new ArrayList<>();

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list object do
     * not reach the adapter; no change notification is sent from this method.
     */
    public void setUserOverviewItemList(List<UserOverviewItem> info) {
        userOverviewItemList.clear();
        userOverviewItemList.addAll(info);
    }

    @Override
    public int getItemViewType(int position) {
        // The priority is followerInfo, then profileOverview, then bio, so an item with several
        // fields set is shown by the first match; an item with none of them set yields -1.
        UserOverviewItem item = userOverviewItemList.get(position);
        if (item.followerInfo != null) {
            return VIEW_TYPE_FOLLOWER_INFO;
        } else if (item.profileOverview != null) {
            return VIEW_TYPE_PROFILE_OVERVIEW;
        } else if (item.bio != null) {
            return VIEW_TYPE_BIO;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch inflates with attachToRoot false because the RecyclerView attaches the
        // returned row itself.
        if (VIEW_TYPE_FOLLOWER_INFO == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_other_profile_followers,
                    parent,
                    false);

            return new FollowerViewHolder(view);
        } else if (VIEW_TYPE_PROFILE_OVERVIEW == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_profile_overview,
                    parent,
                    false);

            return new ProfileOverviewViewHolder(view);
        } else if (VIEW_TYPE_BIO == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_bio,
                    parent,
                    false);

            return new BioViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserOverviewItem userOverviewItem = userOverviewItemList.get(position);
        // Uses the same null checks in the same order as getItemViewType, which keeps each cast
        // below matched to the holder created for this position.
        if (userOverviewItem.followerInfo != null) {
            FollowerViewHolder holder = (FollowerViewHolder) viewHolder;
            holder.tvNumFollowers.setText(String.valueOf(userOverviewItem.followerInfo.numFollowers));
            holder.tvNumFollowing.setText(String.valueOf(userOverviewItem.followerInfo.numFollowing));
        } else if (userOverviewItem.profileOverview != null) {
            ProfileOverviewViewHolder holder = (ProfileOverviewViewHolder) viewHolder;
            holder.tvNumWorkouts.setText(String.valueOf(userOverviewItem.profileOverview.numWorkouts));
            // Appends a "km" suffix to the distance string that DistanceUtils produces.
            String distanceDisplay = DistanceUtils.getDistanceDisplay(userOverviewItem.profileOverview.distance) + "km";
            holder.tvDistance.setText(distanceDisplay);
            String timeSeconds = TimeUtils.getTimeDisplayHourMinute(userOverviewItem.profileOverview.timeSeconds);
            holder.tvDuration.setText(timeSeconds);
        } else if (userOverviewItem.bio != null) {
            BioViewHolder holder = (BioViewHolder) viewHolder;
            holder.tvAboutMe.setText(userOverviewItem.bio);
        }

    }

    @Override
    public int getItemCount() {
        return userOverviewItemList.size();
    }

    /**
     * Holds the follower row's views; they are looked up once when the holder is created, so each
     * later bind only sets text.
     */
    public class FollowerViewHolder extends RecyclerView.ViewHolder {

        TextView tvNumFollowers;
        TextView tvNumFollowing;
        View vFollowers;
        View vFollowing;

        public FollowerViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);

        }

        private void bindViews(View itemView) {
            tvNumFollowers = itemView.findViewById(R.id.tvNumFollowers);
            tvNumFollowing = itemView.findViewById(R.id.tvNumFollowing);
            vFollowers = itemView.findViewById(R.id.llFollowers);
            vFollowing = itemView.findViewById(R.id.llFollowing);
        }
    }

    /**
     * Holds the workout-totals row's views, looked up once when the holder is created.
     */
    public class ProfileOverviewViewHolder extends RecyclerView.ViewHolder {

        TextView tvNumWorkouts;
        TextView tvDistance;
        TextView tvDuration;

        public ProfileOverviewViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            tvNumWorkouts = itemView.findViewById(R.id.tvNumWorkouts);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }

    /**
     * Holds the bio row's single text view.
     */
    public class BioViewHolder extends RecyclerView.ViewHolder {

        TextView tvAboutMe;

        public BioViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            tvAboutMe = itemView.findViewById(R.id.tvAboutMe);
        }
    }
}
