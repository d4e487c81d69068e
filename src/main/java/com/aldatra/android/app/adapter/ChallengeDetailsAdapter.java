/*
 * Renders a challenge's detail screen as a RecyclerView list of mixed rows: a title, ranked
 * participant progress rows, the current user's own progress with a bar, and a separator row. Each
 * ChallengeDetailItem is classified by which of its fields is non-null, checked in a fixed order
 * (title, ranked progress, own progress, separator). getItemViewType and onBindViewHolder use that
 * same order, so the holder cast in binding matches the layout created for it.
 * setChallengeDetailItemList only swaps the row list, while updateLeaderboard stores search
 * results and rebinds every row so matching names turn bold. Progress text is formatted by the
 * metric type fixed at construction, and row taps are passed to ChallengeDetailListener.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.DistanceUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.ChallengeProgress;
import com.aldatra.data.entity.UserSearchResult;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder picks a layout and holder class
     * from them.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_PROGRESS = 2;
    private static final int VIEW_TYPE_MY_PROGRESS = 3;
    private static final int VIEW_TYPE_TOP_THREE_SEPARATOR = 4;

    private final Context context;
    private final Challenge.MetricType metricType;
    /**
     * Challenge goal, in the same units as each participant's progress; it is the denominator of
     * the own-progress percentage, and 0 leaves the bar untouched.
     */
    private final int totalProgress;
    /**
     * Compared with each ranked row's userId to highlight the viewer's own entry.
     */
    private final String userId;
    private final ChallengeDetailListener listener;

    private List<ChallengeDetailItem> challengeDetailItemList;
    /**
     * Starts empty, so no extra names are bolded until updateLeaderboard supplies results.
     */
    private List<UserSearchResult> userSearchResultList = new ArrayList<>();
    private boolean joined = false;

    public ChallengeDetailsAdapter(Context context, Challenge.MetricType metricType,
                                   int totalProgress, String userId, ChallengeDetailListener listener) {
        this.context = context;
        this.metricType = metricType;
        this.totalProgress = totalProgress;
        this.userId = userId;
        this.challengeDetailItemList = new ArrayList<>();
        this.listener = listener;
    }

    public void setChallengeDetailItemList(List<ChallengeDetailItem> challengeDetailItemList) {

        // Stops at the first row carrying the user's own progress; joined is only ever set to true
        // here, never back to false.
        for (ChallengeDetailItem item : challengeDetailItemList) {
            if (item.myChallengeProgress != null) {
                joined = true;
                break;
            }
        }
        this.challengeDetailItemList = challengeDetailItemList;
    }

    @Override
    public int getItemViewType(int position) {
        // The first non-null field wins, e.g. an item with both title and separatorString is a
        // TITLE row.
        ChallengeDetailItem item = challengeDetailItemList.get(position);
        if (item.title != null) {
            return VIEW_TYPE_TITLE;
        }
        if (item.challengeProgressPosition != null) {
            return VIEW_TYPE_PROGRESS;
        }
        if (item.myChallengeProgress != null) {
            return VIEW_TYPE_MY_PROGRESS;
        }
        if (item.separatorString != null) {
            return VIEW_TYPE_TOP_THREE_SEPARATOR;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for a view type outside the four constants.
        RecyclerView.ViewHolder holder = null;

        if (VIEW_TYPE_TITLE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_title_and_sub_center, parent, false);
            holder = new TitleViewHolder(view);
        } else if (VIEW_TYPE_PROGRESS == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_challenge_progress, parent, false);
            holder = new ChallengeProgressViewHolder(view);
        } else if (VIEW_TYPE_MY_PROGRESS == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_my_progress, parent, false);
            holder = new MyChallengeProgressViewHolder(view);
        } else if (VIEW_TYPE_TOP_THREE_SEPARATOR == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_leaderboard_separator, parent, false);
            holder = new SeparatorViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks fields in the same order as getItemViewType so each cast targets the holder type
        // created for this position.
        ChallengeDetailItem item = challengeDetailItemList.get(position);

        if (item.title != null) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tvTitle.setText(item.title);
            if (item.subTitle != null) {
                titleViewHolder.tvSubTitle.setText(item.subTitle);
            }
        } else if (item.challengeProgressPosition != null) {
            ChallengeProgressViewHolder challengeProgressViewHolder =
                    (ChallengeProgressViewHolder) holder;
            // Rank is shown with a trailing dot, e.g. position 3 becomes "3.".
            challengeProgressViewHolder.tvNumber.setText(item.challengeProgressPosition.position
                    + ".");
            String name = item.challengeProgressPosition.challengeProgress.userFirstName
                    + " "
                    + item.challengeProgressPosition.challengeProgress.userLastName;
            challengeProgressViewHolder.tvName.setText(name);
            // The viewer's own row gets bold text and a baby-blue background; the else branch
            // resets both because recycled holders would otherwise keep the highlight from an
            // earlier binding.
            if (item.challengeProgressPosition.challengeProgress.userId != null
                    && item.challengeProgressPosition.challengeProgress.userId.equals(userId)) {
                challengeProgressViewHolder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
                challengeProgressViewHolder.itemView.setBackgroundColor(
                        context.getColor(R.color.msp_blue_baby));
            } else {
                challengeProgressViewHolder.tvName.setTypeface(Typeface.DEFAULT);
                challengeProgressViewHolder.itemView.setBackgroundColor(
                        context.getColor(R.color.msp_white));
                // Bold names that match a user from the leaderboard search results
                for (UserSearchResult userSearchResult : userSearchResultList) {
                    // Matches on first and last name only, both required non-null, so every ranked
                    // row with the same name as a search result is bolded; the loop stops at the
                    // first match.
                    if (item.challengeProgressPosition.challengeProgress.userFirstName != null
                            && item.challengeProgressPosition.challengeProgress.userLastName != null
                            && item.challengeProgressPosition.challengeProgress.userFirstName
                            .equals(userSearchResult.firstName)
                            && item.challengeProgressPosition.challengeProgress.userLastName
                            .equals(userSearchResult.lastName)) {
                        challengeProgressViewHolder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    }
                }
            }
            // The text depends on metricType; with any other value details stays empty. For
            // example, TOTAL_WORKOUTS with progress 12 gives "12 workouts".
            int progress = item.challengeProgressPosition.challengeProgress.progress;
            String details = "";
            if (Challenge.MetricType.TOTAL_TIME.equals(metricType)) {
                details = TimeUtils.getTimeDisplayHourMinute(progress);
            } else if (Challenge.MetricType.TOTAL_WORKOUTS.equals(metricType)) {
                details = progress + " workouts";
            } else if (Challenge.MetricType.TOTAL_DISTANCE.equals(metricType)) {
                details = DistanceUtils.getDistanceDisplay(progress, true) + " km";
            }
            challengeProgressViewHolder.tvDetails.setText(details);

            // The click listener is replaced on every bind and captures this item, so a recycled
            // holder reports the row it currently shows.
            challengeProgressViewHolder.itemView.setOnClickListener(v ->
                    listener.onChallengeProgressClick(
                            item.challengeProgressPosition.challengeProgress));
        } else if (item.myChallengeProgress != null) {
            MyChallengeProgressViewHolder myChallengeProgressViewHolder =
                    (MyChallengeProgressViewHolder) holder;

            // Shows progress against the goal in the metric's units; distance gets a "k" suffix
            // here while ranked rows use " km". For example, 4 of 10 workouts gives "4 / 10
            // workouts".
            String progressDisplay = "";
            if (Challenge.MetricType.TOTAL_TIME.equals(metricType)) {
                String progress =
                        TimeUtils.getTimeDisplayHourMinute(item.myChallengeProgress.progress);
                String goal = TimeUtils.getTimeDisplayHourMinute(totalProgress);
                progressDisplay = progress + " / " + goal;
            } else if (Challenge.MetricType.TOTAL_DISTANCE.equals(metricType)) {
                String progress =
                        DistanceUtils.getDistanceDisplay(item.myChallengeProgress.progress, true);
                String goal = DistanceUtils.getDistanceDisplay(totalProgress, true);
                progressDisplay = progress + " / " + goal + "k";
            } else if (Challenge.MetricType.TOTAL_WORKOUTS.equals(metricType)) {
                String progress = item.myChallengeProgress.progress + "";
                String goal = totalProgress + "";
                progressDisplay = progress + " / " + goal + " workouts";
            }
            myChallengeProgressViewHolder.tvProgress.setText(progressDisplay);

            // Skipping a zero goal avoids dividing by zero. Division is done in double and then
            // truncated, e.g. 7 of 30 gives 23.33 and the bar is set to 23.
            if (totalProgress != 0) {
                int progress = (int)((double)item.myChallengeProgress.progress / (double)totalProgress * 100);
                myChallengeProgressViewHolder.progressBar.setProgress(progress);
            }
        } else if (item.separatorString != null) {
            SeparatorViewHolder separatorViewHolder = (SeparatorViewHolder) holder;
            separatorViewHolder.tvTitle.setText(item.separatorString);
            // Tapping the separator row calls onOthersClick, with no item data passed.
            separatorViewHolder.itemView.setOnClickListener(v ->
                    listener.onOthersClick());
        }
    }

    /**
     * Replaces the search results and rebinds all rows, so the name-matching bold in
     * onBindViewHolder is recomputed against the new list.
     */
    public void updateLeaderboard(List<UserSearchResult> userSearchResultList) {
        this.userSearchResultList = userSearchResultList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts every row kind, including title and separator rows, not only participants.
        return challengeDetailItemList.size();
    }

    /**
     * Holds the title and centered subtitle views of the title layout; subtitle text is set only
     * when the item has one.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSubTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle = view.findViewById(R.id.tvSubTitleCenter);
        }
    }

    /**
     * Holds the bar and the "progress / goal" text for the current user's own row.
     */
    public class MyChallengeProgressViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView tvProgress;

        public MyChallengeProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            progressBar = view.findViewById(R.id.progressBar);
            tvProgress = view.findViewById(R.id.tvProgress);
        }
    }

    /**
     * Holds the rank, full name and formatted progress views for one leaderboard entry.
     */
    public class ChallengeProgressViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvNumber;
        TextView tvDetails;

        public ChallengeProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvName = view.findViewById(R.id.tvName);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvDetails = view.findViewById(R.id.tvDetails);
        }
    }

    /**
     * Holds the single label of the separator row, whose text comes from separatorString.
     */
    public class SeparatorViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public SeparatorViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * One list row. Which row kind it becomes depends on which field is non-null, with title
     * taking precedence over challengeProgressPosition, then myChallengeProgress, then
     * separatorString.
     */
    public static class ChallengeDetailItem {
        public final ChallengeProgressPosition challengeProgressPosition;
        public final ChallengeProgress myChallengeProgress;
        public final String title;
        public final String subTitle;
        /**
         * Read only when title is non-null, as the centered subtitle under it.
         */
        public final String separatorString;

        public ChallengeDetailItem(ChallengeProgressPosition challengeProgressPosition,
                                   ChallengeProgress myChallengeProgress,
                                   String title, String subTitle, String separatorString) {
            this.challengeProgressPosition = challengeProgressPosition;
            this.myChallengeProgress = myChallengeProgress;
            this.title = title;
            this.subTitle = subTitle;
            this.separatorString = separatorString;
        }

    }

    /**
     * Pairs a participant's progress with the rank shown before the name; the rank comes from the
     * caller and is not computed by this adapter.
     */
    public static class ChallengeProgressPosition {
        public final ChallengeProgress challengeProgress;
        public final int position;

        public ChallengeProgressPosition(ChallengeProgress challengeProgress, int position) {
            this.challengeProgress = challengeProgress;
            this.position = position;
        }
    }

    /**
     * Receives taps: a ranked row reports its ChallengeProgress, and the separator row reports
     * onOthersClick.
     */
    public interface ChallengeDetailListener {
        void onChallengeProgressClick(ChallengeProgress challengeProgress);
        void onOthersClick();
    }
}
