/*
 * Binds one CompletedWorkout to a feed row showing its photo, author, notes, duration, distance
 * with pace or calories, relative date and like and comment counts. bind runs each time the holder
 * shows an item and reinstalls click handlers that capture that item; setListener can be called
 * before or after because the listener is read only when a click happens. Tapping the row reports
 * the workout, and tapping the like icon flips the like state on the item's SocialObjectOverview,
 * reports it, then updates the count and icon in place.
 */
package com.aldatra.android.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.HealthUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.SocialObjectOverview;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.Workout;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;

public class CompletedWorkoutViewHolder extends RecyclerView.ViewHolder {
    @Nullable private Listener listener;
    ImageView ivWorkout;
    ImageView ivProfile;
    TextView tvWorkoutTitle;
    TextView tvNotes;
    TextView tvUserName;
    TextView tvPace;
    TextView tvDistance;
    View llDistance;
    View llPace;
    TextView tvMinutes;
    TextView tvCalories;
    View llDuration;
    View llCalories;
    TextView tvLikes;
    TextView tvComments;
    TextView tvDate;
    ImageView ivMore;
    ImageView ivLike;
    View separator;
    LinearLayout llInfo;

    /**
     * Callbacks for row, overflow and like taps; the like callback receives the new liked state
     * after the flip.
     */
    public interface Listener {
        void onWorkoutClick(CompletedWorkout completedWorkout);
        void onOverflowClick(CompletedWorkout completedWorkout, View anchorView);
        void onLikeClick(CompletedWorkout completedWorkout, boolean liked);
    }

    public CompletedWorkoutViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        ivWorkout = itemView.findViewById(R.id.ivWorkout);
        ivProfile = itemView.findViewById(R.id.ivProfile);
        tvWorkoutTitle = itemView.findViewById(R.id.tvWorkoutTitle);
        tvNotes = itemView.findViewById(R.id.tvNotes);
        tvUserName = itemView.findViewById(R.id.tvUserName);
        tvPace = itemView.findViewById(R.id.tvPace);
        tvDistance = itemView.findViewById(R.id.tvDistance);
        tvMinutes = itemView.findViewById(R.id.tvMinutes);
        tvLikes = itemView.findViewById(R.id.tvLikes);
        tvComments = itemView.findViewById(R.id.tvComments);
        tvDate = itemView.findViewById(R.id.tvDate);
        ivMore = itemView.findViewById(R.id.ivMore);
        ivLike = itemView.findViewById(R.id.ivLike);
        separator = itemView.findViewById(R.id.separator);
        llPace = itemView.findViewById(R.id.llPace);
        llDuration = itemView.findViewById(R.id.llDuration);
        llDistance = itemView.findViewById(R.id.llDistance);
        llCalories = itemView.findViewById(R.id.llCalories);
        llInfo = itemView.findViewById(R.id.llInfo);
        tvCalories = itemView.findViewById(R.id.tvCalories);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(CompletedWorkout completedWorkout, boolean showActionButtons) {
        // The separator line shows only when there is no photo, so one of the two always divides
        // the row.
        if (completedWorkout.getImageUrl() != null && !completedWorkout.getImageUrl().isEmpty()) {
            ivWorkout.setVisibility(View.VISIBLE);
            Picasso.get().load(completedWorkout.getImageUrl()).into(ivWorkout);
            separator.setVisibility(View.GONE);
        } else {
            ivWorkout.setVisibility(View.GONE);
            separator.setVisibility(View.VISIBLE);
        }

        // The handler is replaced on every bind so a recycled row reports the item it currently
        // shows.
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onWorkoutClick(completedWorkout);
            }
        });

        ivMore.setVisibility(View.GONE);

        if (completedWorkout.getTitle() != null) {
            tvWorkoutTitle.setText(completedWorkout.getTitle());
        }

        UserSearchResult userSearchResult = completedWorkout.getUserSearchResult();
        if (userSearchResult != null) {
            if (userSearchResult.profileImageUrl != null && !userSearchResult.profileImageUrl.isEmpty()) {
                ivProfile.setVisibility(View.VISIBLE);
                Picasso.get().load(userSearchResult.profileImageUrl).into(ivProfile);
            } else {
                // Without a profile URL a placeholder account icon is shown; the view's visibility
                // is left as it was.
                ivProfile.setImageResource(R.drawable.ic_action_account);
            }

            // The name is first then space then last, so first "A" and last "B" give "A B", while
            // only a last name "B" gives " B" with a leading space.
            if (userSearchResult.firstName != null || userSearchResult.lastName != null) {
                String userName = "";
                userName += userSearchResult.firstName != null ? userSearchResult.firstName : "";
                userName += userSearchResult.lastName != null ? " " + userSearchResult.lastName : "";
                tvUserName.setText(userName);

            }
        }

        if (completedWorkout.getComments() != null && !completedWorkout.getComments().isEmpty()) {
            tvNotes.setVisibility(View.VISIBLE);
            tvNotes.setText(completedWorkout.getComments());
        } else {
            tvNotes.setVisibility(View.GONE);
        }
        // A calorie value of 0 is treated as not recorded and replaced by an estimate from
        // HealthUtils using distance and total time.
        int calories = completedWorkout.getCalories();
        // getWorkout() is checked for null here, as getPace and the strength check below
        // both do.
        int distance = completedWorkout.getWorkout() != null ? (int)completedWorkout.getWorkout().getTotalDistance() : 0;
        String distanceDisplay = completedWorkout.getWorkout() != null ? completedWorkout.getWorkout().getDistanceDisplay() : "";
        int totalTime = completedWorkout.getTotalTime();

        if (calories == 0) {
            calories = HealthUtils.calculateCalories(distance, totalTime, true);
        }
        try {
            // getPace returns an empty string for a null workout, giving just "/100"; any
            // exception here leaves the pace text unchanged.
            tvPace.setText(getPace(completedWorkout.getWorkout()) +  "/100");

        } catch (Exception e) {
        }

        // Strength-only workouts swap distance and pace for calories; a null workout takes the
        // else branch and shows distance and pace.
        if (completedWorkout.getWorkout() != null && completedWorkout.getWorkout().isAllStrength()) {
            llDistance.setVisibility(View.GONE);
            llPace.setVisibility(View.GONE);
            llCalories.setVisibility(View.VISIBLE);
            tvCalories.setText(String.valueOf(calories));
        } else {
            llDistance.setVisibility(View.VISIBLE);
            llPace.setVisibility(View.VISIBLE);
            llCalories.setVisibility(View.GONE);
        }

        tvMinutes.setText(TimeUtils.getNumMinutes(totalTime) + " min");

        tvDistance.setText(distanceDisplay);
        // The completion date is shown as a relative time using the row's resources.
        tvDate.setText(TimeUtils.ago(completedWorkout.getDateCompleted(), itemView.getContext().getResources()));

        SocialObjectOverview socialObjectOverview = completedWorkout.getSocialObjectOverview();
        if (socialObjectOverview != null) {
            tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));
            tvComments.setText(String.valueOf(socialObjectOverview.numComments));

            ivLike.setImageResource(
                    socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overview object is mutated directly, so the new state persists if the
                    // row is rebound; for example 4 likes while not liked becomes liked with 5,
                    // and unliking then drops it back to 4.
                    socialObjectOverview.setLikedByUser(!socialObjectOverview.isLikedByUser());
                    if (listener != null) {
                        listener.onLikeClick(completedWorkout, socialObjectOverview.isLikedByUser());
                    }
                    socialObjectOverview.setNumLikes(socialObjectOverview.isLikedByUser() ?
                            socialObjectOverview.getNumLikes() + 1 : socialObjectOverview.getNumLikes() - 1);
                    tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));

                    ivLike.setImageResource(
                            socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
                }
            });
        }
    }

    /**
     * Pace is seconds per 100 distance units: 1800 s over 2000 gives 90, which TimeUtils formats;
     * with zero distance the double division yields infinity, which the int cast turns into
     * Integer.MAX_VALUE before formatting.
     */
    private String getPace(Workout workout) {
        if (workout == null) {
            return "";
        }

        String pace = "";
        try {
            double distance = workout.getTotalDistance();
            double paceInSeconds = ((double)workout.getTotalTime() / distance) * 100d;
            Context context = itemView.getContext();
            pace = TimeUtils.getTimeDisplay(context, (int)paceInSeconds , false);
        } catch (Exception e) {
        }
        return pace;
    }
}
