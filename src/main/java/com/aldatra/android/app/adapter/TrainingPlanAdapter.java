/*
 * Feeds a RecyclerView with a flat list of TrainingPlanComponent rows and picks each row's layout
 * from which field of the component is set: week header, description, workout entry, dryland
 * show/hide toggle, or volume bar chart. Workout rows read state held by the adapter, set through
 * its setters: pool course, access flag, user and recommended plan flags, and the next and
 * in-progress entries. From that state they choose badges, buttons, comment expansion and whether
 * the swipe actions open, and they report taps to a TrainingPlanListener. The component list must
 * be set before setProgressEntry or clearProgressEntry is called, since both scan it.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.BarGraph;
import com.aldatra.android.app.swipe_reveal.SwipeRevealLayout;
import com.aldatra.android.app.swipe_reveal.ViewBinderHelper;
import com.aldatra.android.app.view.MSPToggleView;
import com.aldatra.data.DistanceUtils;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.TrainingPlanWeek;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLinearLayout;

public class TrainingPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * not matched there falls through to the volume layout.
     */
    private static final int VIEW_TYPE_WEEK = 1;
    private static final int VIEW_TYPE_WORKOUT = 2;
    private static final int VIEW_TYPE_DESCRIPTION = 3;
    private static final int VIEW_TYPE_VOLUME = 4;
    private static final int VIEW_TYPE_DRYLAND_TOGGLE = 5;

    private final TrainingPlanListener listener;
    /**
     * Rows to display. While null, getItemCount reports 0. The adapter keeps the caller's list
     * reference, so later changes to that list are seen on the next bind, but nothing here
     * notifies the RecyclerView of them.
     */
    private List<TrainingPlanComponent> trainingPlanComponentList;
    /**
     * Without access, only a first entry is treated as open: by the swipe unlock for the user's
     * plan, and by the Start/premium choice for a recommended plan.
     */
    private boolean hasAnyAccess = false;
    /**
     * Course passed to entry.workout and entry.units on every workout bind; PoolCourse.SCY until
     * setPoolCourse is called.
     */
    private PoolCourse poolCourse =  PoolCourse.SCY;
    private boolean isUserTrainingPlan;
    private boolean isRecommendedPlan;
    /**
     * Entry offered with the Start button. Rows are matched to it by object id, not by reference,
     * so a fresh copy of the same entry still matches.
     */
    private TrainingPlanEntry nextEntry;
    /**
     * Entry currently in progress. Its row shows the progress bar and never the Start button.
     */
    private TrainingPlanEntry progressEntry;
    /**
     * Keyed by each entry's object id, so lock state follows the entry rather than the recycled
     * view. It is configured with setOpenOnlyOne(true) in the constructor.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Set after the first successful chart fill, so the 1500 ms X animation plays once for this
     * adapter and not on every rebind or scroll.
     */
    private boolean chartPopulated = false;
    private final Context context;

    public TrainingPlanAdapter(TrainingPlanListener listener, Context context) {
        this.listener = listener;
        viewBinderHelper.setOpenOnlyOne(true);
        this.context = context;
    }

    /**
     * Only stores the value; rows already bound keep the old course until the caller notifies the
     * adapter.
     */
    public void setPoolCourse(PoolCourse poolCourse) {
        this.poolCourse = poolCourse;
    }

    /**
     * Only stores the flag; bound rows change only after the caller notifies the adapter.
     */
    public void setSubscriptionStatus(boolean hasAnyAccess) {
        this.hasAnyAccess = hasAnyAccess;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps each view type to its layout and holder. The final branch serves VIEW_TYPE_VOLUME
        // and any other code.
        if (viewType == VIEW_TYPE_WEEK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_training_plan_week, parent, false);
            return new WeekViewHolder(view);
        } else if (viewType == VIEW_TYPE_DESCRIPTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_training_plan_description, parent, false);
            return new DescriptionViewHolder(view);
        } else if (viewType == VIEW_TYPE_WORKOUT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_training_plan_workout, parent, false);
            return new WorkoutViewHolder(view);
        } else if (viewType == VIEW_TYPE_DRYLAND_TOGGLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_training_plan_toggle, parent, false);
            return new ToggleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_training_plan_volume, parent, false);
            return new VolumeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses the binding by the first non-null field in the order week, description, bar
        // graph, toggle, entry. getItemViewType checks the entry before the bar graph and toggle,
        // so each component must set only one of these for the cast below to match the holder
        // created for it.
        TrainingPlanComponent component = trainingPlanComponentList.get(position);

        if (component.trainingPlanWeek != null) {
            WeekViewHolder weekViewHolder = (WeekViewHolder) holder;
            // Week index is zero-based, so index 0 shows as "Week 1".
            weekViewHolder.tvTitle.setText(context.getString(R.string.week) + " " + (component.trainingPlanWeek.getIndex() + 1));
        } else if (component.description != null) {
            DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
            descriptionViewHolder.tvDescription.setVisibility(View.VISIBLE);
            descriptionViewHolder.tvDescription.setText(component.description);
            // descriptionTitleRes is passed to getString whenever a description is set, so it must
            // be a valid string resource id in that case.
            descriptionViewHolder.tvTitle.setText(context.getString(component.descriptionTitleRes));
            descriptionViewHolder.separator.setVisibility(component.showDivider ? View.VISIBLE : View.GONE);
        } else if (component.barGraph != null) {
            VolumeViewHolder vh = (VolumeViewHolder) holder;
            // Styling is reapplied before the data on every bind, because the holder and its chart
            // may be recycled.
            setupBarChart(vh.barChart, holder.itemView.getContext());
            populateBarChart(vh.barChart, component.barGraph.activity, component.barGraph.labels, holder.itemView.getContext());
        } else if (component.toggle != null) {
            ToggleViewHolder viewHolder = (ToggleViewHolder) holder;
            viewHolder.toggleView.setLeftText(context.getString(R.string.hide));
            viewHolder.toggleView.setRightText(context.getString(R.string.show));
            // Only HIDE selects the left ("hide") segment; SHOW and any other value select the
            // right one.
            if (Toggle.HIDE.equals(component.toggle)) {
                viewHolder.toggleView.selectLeft();
            } else {
                viewHolder.toggleView.selectRight();
            }
            // The row only reports the tap. The selected side changes only when the list is
            // rebound with a different Toggle value.
            viewHolder.toggleView.setOnClickListener(view -> listener.onToggleDrylandClick());
        } else {
            // Guards the case where a component with nothing set reaches this branch. Its holder
            // was created as a volume holder, so this check runs before the cast below.
            if (component.trainingPlanEntry == null) return;
            final WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;

            final TrainingPlanEntry entry = component.trainingPlanEntry;
            final boolean isSkipped = entry.isSkipped();
            // Example: if the next entry and the progress entry both have id A, the row for A gets
            // isProgressEntry true and showStartButton false, so it shows the progress bar and no
            // Start button.
            final boolean isNextEntry = nextEntry != null && entry.getObjectId().equals(nextEntry.getObjectId());
            final boolean isProgressEntry = progressEntry != null && entry.getObjectId().equals(progressEntry.getObjectId());
            final boolean showStartButton = isNextEntry && !isProgressEntry && !isSkipped;

            // Swipe actions (skip and mark complete) open only on the user's own plan, for entries
            // neither skipped nor completed, and only with access or for the first entry. Every
            // other row is locked by its object id before binding.
            if (isUserTrainingPlan && !isSkipped && !entry.isCompleted() && (hasAnyAccess || entry.isFirst())) {
                viewBinderHelper.unlockSwipe(component.trainingPlanEntry.getObjectId());
            } else {
                viewBinderHelper.lockSwipe(component.trainingPlanEntry.getObjectId());
            }

            viewBinderHelper.bind(workoutViewHolder.swipeRevealLayout, component.trainingPlanEntry.getObjectId());
            // The progress bar depends only on the id match. It shows even on rows whose buttons
            // are hidden below.
            workoutViewHolder.progressBar.setVisibility(isProgressEntry ? View.VISIBLE : View.GONE);

            workoutViewHolder.tvTitleVertical.setText(entry.workout(poolCourse).getTitle());
            // All-strength workouts show no distance. Other workouts show the formatted total
            // distance, a space, and the course's units string.
            String rightSide = entry.workout(poolCourse).isAllStrength() ? "" :
                    (StringUtils.getWorkoutDistanceDisplay(entry.workout(poolCourse).getTotalDistance()) + " " + entry.units(poolCourse));

            // Four exclusive states, checked in order. Completed and skipped apply only to the
            // user's own plan and close the swipe row without animation. Next, rows open through
            // access or as the first entry of a recommended plan may show Start. Anything else
            // shows the premium button.
            if (isUserTrainingPlan && entry.isCompleted()) {
                // Completed rows replace the distance text with the completion date.
                rightSide = "Completed " + TimeUtils.formatDate(entry.dateCompleted());
                workoutViewHolder.ivCheck.setVisibility(View.VISIBLE);
                workoutViewHolder.btnPremium.setVisibility(View.GONE);
                workoutViewHolder.rlSkipped.setVisibility(View.GONE);
                workoutViewHolder.llButtons.setVisibility(View.GONE);
                workoutViewHolder.swipeRevealLayout.close(false);
            } else if (isUserTrainingPlan && isSkipped) {
                workoutViewHolder.ivCheck.setVisibility(View.GONE);
                workoutViewHolder.btnPremium.setVisibility(View.GONE);
                workoutViewHolder.rlSkipped.setVisibility(View.VISIBLE);
                workoutViewHolder.llButtons.setVisibility(View.GONE);
                workoutViewHolder.swipeRevealLayout.close(false);
            } else if (hasAnyAccess || isFirstRecommended(entry)) {
                workoutViewHolder.ivCheck.setVisibility(View.GONE);
                workoutViewHolder.btnPremium.setVisibility(View.GONE);
                workoutViewHolder.rlSkipped.setVisibility(View.GONE);
                workoutViewHolder.llButtons.setVisibility(showStartButton ? View.VISIBLE : View.GONE);
            } else {
                workoutViewHolder.ivCheck.setVisibility(View.GONE);
                workoutViewHolder.btnPremium.setVisibility(View.VISIBLE);
                workoutViewHolder.rlSkipped.setVisibility(View.GONE);
                workoutViewHolder.llButtons.setVisibility(View.GONE);
            }

            workoutViewHolder.tvDistanceVertical.setText(rightSide);

            // The expansion checks below set the separator again after this line, and the last of
            // them decides its final visibility.
            workoutViewHolder.separator.setVisibility(component.showDivider ? View.VISIBLE : View.GONE);
            // Each handler re-reads the adapter position and does nothing while it is NO_POSITION.
            // It checks that the row at that position holds an entry, then reports the entry
            // captured when the row was bound.
            workoutViewHolder.rlSkip.setOnClickListener(view -> {
                int index = workoutViewHolder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                TrainingPlanAdapter.TrainingPlanComponent combinedComponent = trainingPlanComponentList.get(index);
                if (combinedComponent.trainingPlanEntry != null) {
                    listener.onSkipClick(component.trainingPlanEntry);
                }
            });
            workoutViewHolder.rlMarkComplete.setOnClickListener(view -> {
                int index = workoutViewHolder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                TrainingPlanAdapter.TrainingPlanComponent combinedComponent = trainingPlanComponentList.get(index);
                if (combinedComponent.trainingPlanEntry != null) {
                    listener.onMarkCompleteClick(component.trainingPlanEntry);
                }
            });
            // Tapping the skipped banner asks the listener to restore the skipped entry.
            workoutViewHolder.rlSkipped.setOnClickListener(view -> {
                int index = workoutViewHolder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                TrainingPlanAdapter.TrainingPlanComponent combinedComponent = trainingPlanComponentList.get(index);
                if (combinedComponent.trainingPlanEntry != null) {
                    listener.onUnSkipClick(component.trainingPlanEntry);
                }
            });

            if (workoutViewHolder.expandableLinearLayout.isExpanded()) {
                workoutViewHolder.separator.setVisibility(View.GONE);
            } else {
                workoutViewHolder.separator.setVisibility(View.VISIBLE);
            }

            // Comments expand automatically only on the row that shows Start and has non-empty
            // comments. Every other row is collapsed, hides rlExpand and shows the separator.
            if (!showStartButton || entry.getComments() == null || entry.getComments().isEmpty()) {
                workoutViewHolder.expandableLinearLayout.collapse();
                workoutViewHolder.rlExpand.setVisibility(View.GONE);
                workoutViewHolder.separator.setVisibility(View.VISIBLE);
            } else {
                workoutViewHolder.expandableLinearLayout.expand();
                workoutViewHolder.rlExpand.setVisibility(View.VISIBLE);
                workoutViewHolder.separator.setVisibility(View.GONE);
            }

            // A tap does nothing without access, on skipped entries, or once the comments are
            // already expanded. Otherwise it expands non-empty comments, then reports the entry
            // click. Only hasAnyAccess is checked here, so a first entry opened without access
            // does not respond.
            workoutViewHolder.rlContent.setOnClickListener(v -> {
                if (hasAnyAccess && !isSkipped) {
                    if (!workoutViewHolder.expandableLinearLayout.isExpanded()) {
                        if (entry.getComments() != null && !entry.getComments().isEmpty()) {
                            workoutViewHolder.expandableLinearLayout.expand();
                            workoutViewHolder.separator.setVisibility(View.GONE);
                        }
                        onEntryClick(workoutViewHolder, entry);
                    }
                }
            });

            String comments = entry.getComments();
            // When comments are null this is skipped. Such rows were collapsed above, and a tap
            // does not expand them, so the text view stays hidden.
            if (comments != null)
                workoutViewHolder.tvComments.setText(comments);
            // Start and premium report the same start event, using the entry at the holder's
            // current position at tap time.
            workoutViewHolder.buttonStart.setOnClickListener(v -> onStartEntryClick(workoutViewHolder));
            workoutViewHolder.btnPremium.setOnClickListener(v -> onStartEntryClick(workoutViewHolder));
        }
    }

    /**
     * True only for the first entry of a recommended plan, which then gets the Start/premium
     * treatment of an open entry without access.
     */
    private  boolean isFirstRecommended(TrainingPlanEntry entry) {
        return isRecommendedPlan && entry.isFirst();
    }

    /**
     * Reduces the chart to bars with value labels and bottom X labels. Touch, zoom, legend,
     * description text, grid lines and both Y axes are off.
     */
    private void setupBarChart(BarChart barChart, Context context) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setTouchEnabled(false);
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        barChart.getLegend().setEnabled(false);

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setTextColor(context.getColor(R.color.msp_grey));
        barChart.getXAxis().setTextSize(8);
        barChart.getXAxis().setEnabled(true);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisRight().setDrawGridLines(false);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        barChart.setClickable(false);
    }

    private void populateBarChart(BarChart chart, List<Integer> list, final List<String> labels, Context context) {
        // Fewer than 10 labels use size 8; 10 or more use size 10.
        if (labels.size() < 10) {
            chart.getXAxis().setTextSize(8);
        } else {
            chart.getXAxis().setTextSize(10);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        int index = 0;
        // Bars sit at x = 0..n-1 in list order, and the axis formatter maps x back to labels, so
        // list and labels must line up by index.
        for (int i : list) {
            yVals1.add(new BarEntry(index, i));
            index++;
        }
        BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
        // This size is replaced by data.setValueTextSize(10) below, which applies to all data
        // sets. Formatter example: 450 prints "450.0", 1500 prints the rounded distance display
        // plus "k", and 0 prints nothing.
        set1.setValueTextSize(5f);
        // Hide zero bars and abbreviate values above 999 with a "k" suffix
        set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {if (value == 0.0) return ""; if (value > 999.0f) return DistanceUtils.getRoundedDistanceDisplay((int) value) + "k"; return String.valueOf(value);});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // An IllegalArgumentException while building or applying the data is swallowed; the chart
        // keeps its previous state and chartPopulated stays unchanged.
        try {
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10);
            data.setValueTextColor(context.getColor(R.color.msp_grey));
            // Maps bar positions to labels. With 3 labels, 2.0 gives labels.get(2), while 3.0 or
            // -1.0 gives an empty string.
            chart.getXAxis().setValueFormatter((value, axis) -> {
                int i = (int)value;
                if (i < labels.size() && i >= 0) {
                    return labels.get(i);
                } else
                    return "";});
            chart.setVisibility(View.VISIBLE);
            chart.setData(data);
            if (!chartPopulated)
                chart.animateX(1500);
            chartPopulated = true;
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Indexes this adapter's list with the absolute adapter position, which matches only while
     * this adapter is the RecyclerView's own adapter. The lookup only confirms the row still holds
     * an entry; the entry reported is the one passed in from bind time.
     */
    private void onEntryClick(@NonNull RecyclerView.ViewHolder holder, TrainingPlanEntry entry) {
        int index = holder.getAbsoluteAdapterPosition();
        if (index == RecyclerView.NO_POSITION) return;
        TrainingPlanAdapter.TrainingPlanComponent combinedComponent = trainingPlanComponentList.get(index);
        if (combinedComponent.trainingPlanEntry != null) {
            listener.onEntryClick(entry);
        }
    }

    /**
     * Unlike onEntryClick, reports the entry found at the holder's current position rather than
     * one captured at bind time.
     */
    private void onStartEntryClick(@NonNull RecyclerView.ViewHolder holder) {
        int index = holder.getAbsoluteAdapterPosition();
        if (index == RecyclerView.NO_POSITION) return;
        TrainingPlanAdapter.TrainingPlanComponent component = trainingPlanComponentList.get(index);
        if (component.trainingPlanEntry != null) {
            listener.onEntryStartClick(component.trainingPlanEntry);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order here is week, description, entry, toggle. A component with none of these set gets
        // the volume type, even if barGraph is null.
        TrainingPlanComponent combinedComponent = trainingPlanComponentList.get(position);
        if (combinedComponent.trainingPlanWeek != null)
            return VIEW_TYPE_WEEK;
        else if (combinedComponent.description != null)
            return VIEW_TYPE_DESCRIPTION;
        else if (combinedComponent.trainingPlanEntry != null)
            return VIEW_TYPE_WORKOUT;
        else if (combinedComponent.toggle != null)
            return VIEW_TYPE_DRYLAND_TOGGLE;
        else
            return VIEW_TYPE_VOLUME;
    }

    /**
     * One row of the list, read as the kind given by its first non-null field. showDivider decides
     * the separator on description rows; on workout rows the expansion checks override it.
     */
    public static class TrainingPlanComponent {
        public final TrainingPlanWeek trainingPlanWeek;
        public final TrainingPlanEntry trainingPlanEntry;
        public final int descriptionTitleRes;
        public final String description;
        public final BarGraph barGraph;
        public final boolean showDivider;
        public final Toggle toggle;

        public TrainingPlanComponent(TrainingPlanWeek trainingPlanWeek, TrainingPlanEntry trainingPlanEntry, int descriptionTitleRes, String description, BarGraph barGraph, boolean showDivider, Toggle toggle) {
            this.trainingPlanWeek = trainingPlanWeek;
            this.trainingPlanEntry = trainingPlanEntry;
            this.descriptionTitleRes = descriptionTitleRes;
            this.description = description;
            this.barGraph = barGraph;
            this.showDivider = showDivider;
            this.toggle = toggle;
        }
    }

    @Override
    public int getItemCount() {
        return trainingPlanComponentList == null ? 0 : trainingPlanComponentList.size();
    }

    public void setTrainingPlanComponentList(List<TrainingPlanComponent> trainingPlanComponentList) {
        this.trainingPlanComponentList = trainingPlanComponentList;
    }

    public void setUserTrainingPlan(boolean userTrainingPlan) {
        isUserTrainingPlan = userTrainingPlan;
    }

    public void setRecommendedPlan(boolean recommendedPlan) {
        isRecommendedPlan = recommendedPlan;
    }

    public void setNextEntry(TrainingPlanEntry nextEntry) {
        this.nextEntry = nextEntry;
    }

    /**
     * Stores the entry and refreshes only the first row whose entry has the same object id;
     * nothing is refreshed if none matches. Requires the list to be set and progressEntry to be
     * non-null.
     */
    public void setProgressEntry(TrainingPlanEntry progressEntry) {
        this.progressEntry = progressEntry;
        for (int i = 0; i < trainingPlanComponentList.size(); i++) {
            TrainingPlanComponent component = trainingPlanComponentList.get(i);
            if (component.trainingPlanEntry != null && component.trainingPlanEntry.getObjectId().equals(this.progressEntry.getObjectId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Finds the row of the current progress entry by object id, then refreshes it so its progress
     * bar hides and Start can return. Requires progressEntry to be set. If no row matches, index
     * ends equal to the list size.
     */
    public void clearProgressEntry() {
        int index = 0;
        for (TrainingPlanComponent component : trainingPlanComponentList) {
            if (component.trainingPlanEntry != null) {
                if (component.trainingPlanEntry.getObjectId().equals(progressEntry.getObjectId())) {
                    break;
                }
            }
            index++;
        }
        // Cleared before the notify, so the rebind already sees no progress entry.
        progressEntry = null;
        notifyItemChanged(index);
    }

    /**
     * Receives the user actions reported by the rows. Skip, complete, restore and start only call
     * back here; the adapter changes no plan data itself.
     */
    public interface TrainingPlanListener {
        void onMarkCompleteClick(TrainingPlanEntry entry);

        void onCancelPlanClick();

        void onSkipClick(TrainingPlanEntry entry);

        void onUnSkipClick(TrainingPlanEntry entry);

        void onEntryClick(TrainingPlanEntry entry);

        void onEntryStartClick(TrainingPlanEntry entry);

        void onToggleDrylandClick();
    }

    private boolean isCompleted(Date date) {
        return date != null;
    }

    /**
     * Holds the two-segment view used for the dryland show/hide row.
     */
    public static class ToggleViewHolder extends RecyclerView.ViewHolder {
        MSPToggleView toggleView;
        public ToggleViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            toggleView = view.findViewById(R.id.toggleView);
        }
    }

    private static class WeekViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        public WeekViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

    }

    /**
     * Holds every view a workout row binds. They are looked up once in the constructor and reused
     * each time the holder is recycled.
     */
    public static class WorkoutViewHolder extends RecyclerView.ViewHolder {

        private TextView tvComments;
        private Button buttonStart;
        private ExpandableLinearLayout expandableLinearLayout;
        private View btnPremium;
        private View separator;
        private View rlMarkComplete;
        private TextView tvDistanceVertical;
        private TextView tvTitleVertical;
        private View llButtons;
        private View rlSkipped;
        private View rlSkip;
        private View rlContent;
        private View rlExpand;
        private ImageView ivCheck;
        private SwipeRevealLayout swipeRevealLayout;
        private ProgressBar progressBar;

        public WorkoutViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            this.expandableLinearLayout = view.findViewById(R.id.expandable_layout);
            this.tvComments = view.findViewById(R.id.tvComments);
            this.separator = view.findViewById(R.id.separator);
            this.rlExpand = view.findViewById(R.id.rlExpand);
            tvDistanceVertical = view.findViewById(R.id.tvDistanceVertical);
            tvTitleVertical = view.findViewById(R.id.tvTitleVertical);
            llButtons = view.findViewById(R.id.llButtons);
            rlSkipped = view.findViewById(R.id.rlSkipped);
            this.buttonStart = view.findViewById(R.id.buttonStart);
            progressBar = view.findViewById(R.id.progressBar);
            rlSkip = view.findViewById(R.id.rlSkip);
            rlContent = view.findViewById(R.id.rlContent);
            rlMarkComplete = view.findViewById(R.id.rlMarkComplete);
            ivCheck = view.findViewById(R.id.ivCheck);
            btnPremium = view.findViewById(R.id.buttonPremium);
            swipeRevealLayout = view.findViewById(R.id.swipe_layout);
        }
    }

    private static class DescriptionViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDescription;
        private final TextView tvTitle;
        private final View separator;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            separator = itemView.findViewById(R.id.separator);
        }
    }

    private static class VolumeViewHolder extends RecyclerView.ViewHolder {
        private final BarChart barChart;

        public VolumeViewHolder(View itemView) {
            super(itemView);
            barChart = itemView.findViewById(R.id.barChart);
        }
    }

    /**
     * Selected side of the dryland toggle: HIDE selects the left segment, SHOW the right.
     */
    public enum Toggle {
        SHOW, HIDE
    }
}
