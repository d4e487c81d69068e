/*
 * Shows a list of WorkoutListItem entries in a RecyclerView, where each entry becomes either a
 * results-count header row or a workout row. getItemViewType picks the row kind from the entry's
 * fields, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, with
 * separate paths for a WorkoutShell entry and a full Workout entry. The list, the myWorkouts flag
 * and the click listener are supplied through setters, none of which call any notify method, so
 * the caller must tell the RecyclerView about changes itself. Row, overflow and shell clicks are
 * forwarded to the WorkoutListItemClickListener when one is set.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.ImageUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutShell;

import java.util.ArrayList;
import java.util.List;

public class WorkoutListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the two must
     * agree or no layout is inflated.
     */
    private static final int VIEW_TYPE_FILTER = 1;
    private static final int VIEW_TYPE_WORKOUT = 2;

    /**
     * Holds the caller's list reference rather than a copy, so later edits by the caller show up
     * the next time a row is bound.
     */
    private List<WorkoutListItem> workoutListItemList;
    @Nullable private WorkoutListItemClickListener workoutListItemClickListener;
    /**
     * Read during binding to decide whether workout rows show the overflow icon, so a change only
     * affects rows bound afterwards.
     */
    private boolean myWorkouts;

    public WorkoutListItemAdapter(Context context) {
        this.context = context;
        workoutListItemList = new ArrayList<>();
    }

    public void setMyWorkouts(boolean myWorkouts) {
        this.myWorkouts = myWorkouts;
    }

    public void setWorkoutListItemList(List<WorkoutListItem> workoutListItemList) {
        // Replaces the list without notifying the RecyclerView; passing null would make
        // getItemCount throw on the next layout pass.
        this.workoutListItemList = workoutListItemList;
    }

    public void setWorkoutListItemClickListener(WorkoutListItemClickListener workoutListItemClickListener) {
        this.workoutListItemClickListener = workoutListItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        WorkoutListItem workoutListItem = workoutListItemList.get(position);
        // A numResults of -1 marks an entry that is not a header; any other value makes it a
        // header, ahead of any workout it carries.
        if (workoutListItem.numResults != -1) {
            return VIEW_TYPE_FILTER;
        } else if (workoutListItem.workout != null || workoutListItem.workoutShell != null) {
            return VIEW_TYPE_WORKOUT;
        }
        
        // An entry with no count, workout or shell gets -1, a type for which onCreateViewHolder
        // inflates no layout.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated with attachToRoot false because the RecyclerView attaches the
        // row itself.
        if (VIEW_TYPE_FILTER == viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_filter_header, parent, false);
            return new FilterViewHolder(itemView);
        } else if (VIEW_TYPE_WORKOUT == viewType) {
            View itemView2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_workout_list_row, parent, false);
            return new WorkoutViewHolder(itemView2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WorkoutListItem workoutListItem = workoutListItemList.get(position);

        // Branch order follows getItemViewType: header first, then shell before workout, so the
        // cast below matches the holder created for that type.
        if (workoutListItem.numResults > -1) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
            // For example, a numResults of 12 shows "12 " followed by the localized results
            // string.
            filterViewHolder.tvTitle.setText(workoutListItem.numResults + " " + context.getString(R.string.results));

        } else if (workoutListItem.workoutShell != null) {
            final WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;

            workoutViewHolder.tvTitle.setText(workoutListItem.workoutShell.title);
            String shortTimeDisplay = TimeUtils.getTimeDisplay(context, workoutListItem.workoutShell.totalTime, true);
            // Shell distance is shown as a bare number with no unit, unlike the full workout row
            // below.
            if (!workoutListItem.workoutShell.isAllStrength) {
                String distance = String.valueOf(workoutListItem.workoutShell.totalDistance);
                workoutViewHolder.tvDistance.setText(distance);
            }
            // Visibility is set in both branches because holders are recycled; a row last used for
            // a strength-only item would otherwise keep its distance views hidden.
            if (workoutListItem.workoutShell.isAllStrength) {
                workoutViewHolder.tvDistance.setVisibility(View.GONE);
                workoutViewHolder.ivDistance.setVisibility(View.GONE);
            } else {
                workoutViewHolder.tvDistance.setVisibility(View.VISIBLE);
                workoutViewHolder.ivDistance.setVisibility(View.VISIBLE);
            }

            workoutViewHolder.tvTime.setText(shortTimeDisplay);
            // Shell rows blank the subtitle and hide the card, premium tag and overflow icon so
            // content from a previously bound full workout does not linger.
            workoutViewHolder.tvSubTitle.setText("");
            workoutViewHolder.cvWorkout.setVisibility(View.GONE);
            // The name is unique per position, for example position 3 gives "c_trans3", so each
            // row's image can act as a distinct shared-element transition target.
            String transitionName = "c_trans" + String.valueOf(position);
            workoutViewHolder.ivWorkout.setTransitionName(transitionName);

            workoutViewHolder.tvPremium.setVisibility(View.GONE);
            workoutViewHolder.ivMore.setVisibility(View.GONE);

            // The listener field is read at click time, so a listener set after binding still
            // receives the click.
            workoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workoutListItemClickListener != null) {
                        workoutListItemClickListener.onWorkoutShellClick(workoutListItem.workoutShell);
                    }
                }
            });

        } else if (workoutListItem.workout != null) {
            final WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;

            workoutViewHolder.tvTitle.setText(workoutListItem.workout.getTitle());
            String shortTimeDisplay = TimeUtils.getTimeDisplay(context, workoutListItem.workout.getTotalTime(), true);
            if (!workoutListItem.workout.isAllStrength()) {
                // Distance is truncated to an int, so 1500.7 becomes "1500 meters"; only an SCY
                // course gives "yards", and any other course, null included, gives "meters".
                String distance = String.valueOf((int)workoutListItem.workout.getTotalDistance());
                String yards = PoolCourse.SCY.equals(workoutListItem.workout.getPoolCourse()) ? "yards" : "meters";
                distance = distance + " " + yards;
                workoutViewHolder.tvDistance.setText(distance);
            }
            if (workoutListItem.workout.isAllStrength()) {
                workoutViewHolder.tvDistance.setVisibility(View.GONE);
                workoutViewHolder.ivDistance.setVisibility(View.GONE);
            } else {
                workoutViewHolder.tvDistance.setVisibility(View.VISIBLE);
                workoutViewHolder.ivDistance.setVisibility(View.VISIBLE);
            }

            workoutViewHolder.tvTime.setText(shortTimeDisplay);
            String workoutType = StringUtils.getWorkoutTypeDisplayShortExceptFree(context,
                    workoutListItem.workout.getWorkoutType());

            Level level = workoutListItem.workout.getLevel();
            // The subtitle joins the short workout type text and the level name with a comma, for
            // example the type text then ", " then the level name.
            String subTitle = workoutType + ", " + Workout.getLevelName(context, level);

            workoutViewHolder.tvSubTitle.setText(subTitle);
            workoutViewHolder.cvWorkout.setVisibility(View.VISIBLE);
            String imageId = workoutListItem.workout.getImageId();
            // A non-empty image id is mapped to a drawable through ImageUtils; a null or empty id
            // falls back to the distance tile.
            if (imageId != null && !imageId.isEmpty()) {
                workoutViewHolder.ivWorkout.setImageResource(ImageUtils.getImageResource(imageId));
            } else {
                workoutViewHolder.ivWorkout.setImageResource(R.drawable.tile_distance);
            }
            String transitionName = "c_trans" + String.valueOf(position);
            workoutViewHolder.ivWorkout.setTransitionName(transitionName);

            workoutViewHolder.tvPremium.setVisibility(workoutListItem.workout.isPremium() ? View.VISIBLE : View.GONE);

            // The overflow icon only shows on the user's own workouts and is passed to the
            // listener as the anchor view for its menu.
            workoutViewHolder.ivMore.setVisibility(myWorkouts ? View.VISIBLE : View.GONE);
            workoutViewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workoutListItemClickListener == null) {
                        return;
                    }
                    workoutListItemClickListener.onWorkoutOverflowClick(workoutListItem.workout, workoutViewHolder.ivMore);
                }
            });

            workoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workoutListItemClickListener != null) {
                        // The row image is passed along so the caller can use it as the shared
                        // element whose transition name was set during binding.
                        workoutListItemClickListener.onWorkoutClick(workoutListItem.workout, workoutViewHolder.ivWorkout);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return workoutListItemList.size();
    }

    /**
     * Holder for the header row, which only has a title view.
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
     * Caches the workout row's child views once at creation so binding does not repeat
     * findViewById lookups.
     */
    public class WorkoutViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        ImageView ivWorkout;
        TextView tvPremium;
        ImageView ivMore;
        TextView tvTime;
        TextView tvDistance;
        View cvWorkout;
        ImageView ivDistance;

        public WorkoutViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            ivWorkout = itemView.findViewById(R.id.ivWorkout);
            tvPremium = itemView.findViewById(R.id.tvPremium);
            ivMore = itemView.findViewById(R.id.ivMore);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            cvWorkout = itemView.findViewById(R.id.cvWorkout);
            ivDistance = itemView.findViewById(R.id.ivDistance);
        }
    }

    /**
     * Callbacks the adapter calls from its click listeners, and only when a listener has been set.
     */
    public interface WorkoutListItemClickListener {
        /**
         * Called when a workout row is clicked
         * @param workout
         * @param view
         */
        void onWorkoutClick(Workout workout, View view);

        /**
         * Called when overflow option is selected
         * @param workout
         * @param view
         */
        void onWorkoutOverflowClick(Workout workout, View view);

        /**
         * Called when filter header is clicked
         */
        void onFilterClick();

        /**
         * Called when a workout shell row is clicked
         * @param workoutShell
         */
        void onWorkoutShellClick(WorkoutShell workoutShell);
    }
}
