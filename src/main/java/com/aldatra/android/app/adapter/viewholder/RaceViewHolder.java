/*
 * Binds a Race result to a feed row showing the author's name and avatar, the event as distance
 * plus stroke, the time to hundredths, the date, an optional meet and team, and like and comment
 * counts. The like icon flips the state on the race's SocialObjectOverview, reports the new state
 * to the Listener when one is set, then updates the count and icon in place. The listener is read
 * only at click time, so it may be set before or after bind.
 */
package com.aldatra.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.SocialObjectOverview;
import com.aldatra.data.entity.UserSearchResult;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

public class RaceViewHolder extends RecyclerView.ViewHolder {
    @Nullable private Listener listener;
    ImageView ivProfile;
    TextView tvUserName;

    TextView tvRaceTitle;
    TextView tvRaceTime;
    TextView tvEvent;
    TextView tvMeet;
    TextView tvTeam;

    TextView tvLikes;
    TextView tvComments;
    TextView tvDate;
    ImageView ivLike;

    /**
     * Receives the race and its like state after the flip.
     */
    public interface Listener {
        void onLikeClick(Race race, boolean liked);
    }

    public RaceViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        ivProfile = itemView.findViewById(R.id.ivProfile);
        tvUserName = itemView.findViewById(R.id.tvUserName);

        tvRaceTitle = itemView.findViewById(R.id.tvRaceTitle);
        tvRaceTime = itemView.findViewById(R.id.tvRaceTime);
        tvEvent = itemView.findViewById(R.id.tvEvent);
        tvMeet = itemView.findViewById(R.id.tvMeet);
        tvTeam = itemView.findViewById(R.id.tvTeam);

        tvLikes = itemView.findViewById(R.id.tvLikes);
        tvComments = itemView.findViewById(R.id.tvComments);
        tvDate = itemView.findViewById(R.id.tvDate);
        ivLike = itemView.findViewById(R.id.ivLike);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void bind(Race race) {
        UserSearchResult userSearchResult = race.getUserSearchResult();
        if (userSearchResult != null) {
            if (userSearchResult.profileImageUrl != null && !userSearchResult.profileImageUrl.isEmpty()) {
                // With no profile URL a placeholder account icon replaces any avatar left from a
                // previous binding.
                Picasso.get().load(userSearchResult.profileImageUrl).into(ivProfile);
            } else {
                ivProfile.setImageResource(R.drawable.ic_action_account);
            }
            // The name is first then space then last, so a row with only a last name "B" shows "
            // B" with a leading space.
            if (userSearchResult.firstName != null || userSearchResult.lastName != null) {
                String userName = "";
                userName += userSearchResult.firstName != null ? userSearchResult.firstName : "";
                userName += userSearchResult.lastName != null ? " " + userSearchResult.lastName : "";
                tvUserName.setText(userName);
            }
        }
        final SocialObjectOverview socialObjectOverview = race.getSocialObjectOverview();
        if (socialObjectOverview != null) {
            tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));
            tvComments.setText(String.valueOf(socialObjectOverview.numComments));

            ivLike.setImageResource(
                    socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
            ivLike.setOnClickListener(view -> {
                // State is flipped before the callback so the listener gets the new value; the
                // count then moves by one, for example 2 likes while not liked becomes liked with
                // 3.
                socialObjectOverview.setLikedByUser(!socialObjectOverview.isLikedByUser());
                if (listener != null) {
                    listener.onLikeClick(race, socialObjectOverview.isLikedByUser());
                }
                socialObjectOverview.setNumLikes(socialObjectOverview.isLikedByUser() ?
                        socialObjectOverview.getNumLikes() + 1 : socialObjectOverview.getNumLikes() - 1);
                tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));

                ivLike.setImageResource(
                        socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
            });
        }

        int distance = race.getDistance();
        String stroke = StringUtils.getFullStrokeDisplayText(itemView.getContext(), race.getStroke());

        // The date is shown as a formatted calendar date, not the relative time used by the
        // workout row.
        tvDate.setText(TimeUtils.formatDate(race.getDateCompleted()));
        String timeDisplay = TimeUtils.getTimeDisplayToHundredth(race.getTotalTime());
        tvRaceTime.setText(timeDisplay);
        // Title and event show the same text, for example a distance of 100 gives "100 " followed
        // by the full stroke name.
        tvEvent.setText(distance + " " + stroke);
        tvRaceTitle.setText(distance + " " + stroke);
        // Meet and team are hidden first and shown again only when non-empty, so a recycled row
        // never keeps an earlier race's values.
        tvMeet.setVisibility(View.GONE);
        tvTeam.setVisibility(View.GONE);
        if (race.getMeet() != null && !race.getMeet().isEmpty()) {
            tvMeet.setVisibility(View.VISIBLE);
            tvMeet.setText(race.getMeet());
        }
        if (race.getTeam() != null && !race.getTeam().isEmpty()) {
            tvTeam.setVisibility(View.VISIBLE);
            tvTeam.setText(race.getTeam());
        }
    }
}
