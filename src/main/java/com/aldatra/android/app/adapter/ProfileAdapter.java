/*
 * Shows a profile screen as one RecyclerView list that mixes section headers, tappable action
 * rows, a bar chart, a filled line chart, a horizontal achievements strip, completed-workout and
 * race cards, blank separators and a loading row. Each ProfileItem fills one field, and
 * getItemViewType maps the first non-null field it checks to a view-type constant.
 * onCreateViewHolder turns that constant into a layout and holder, and onBindViewHolder fills the
 * holder from the same item. The chart rows are set up and filled with MPAndroidChart on every
 * bind, and clicks are passed back through the ProfileListener.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.viewholder.CompletedWorkoutViewHolder;
import com.aldatra.android.app.adapter.viewholder.RaceViewHolder;
import com.aldatra.android.app.entity.ProfileItem;
import com.aldatra.data.DistanceUtils;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.StrokeChartData;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type keys shared by getItemViewType and onCreateViewHolder; they only need to be
     * distinct from each other.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_BAR_GRAPH = 5;
    private static final int VIEW_TYPE_LINE_GRAPH = 6;
    private static final int VIEW_TYPE_ACTION_ROW = 7;
    private static final int VIEW_TYPE_ACHIEVEMENTS = 9;
    private static final int VIEW_TYPE_WORKOUT = 10;
    private static final int VIEW_TYPE_RACE = 11;
    private static final int VIEW_TYPE_BLANK_SPACE = 12;
    private static final int VIEW_TYPE_LOADING = 13;

    /**
     * Used to resolve strings and colours and to build the nested achievements adapter and its
     * layout managers.
     */
    private final Context context;
    /**
     * Owned by the adapter and refilled in place, so later changes to a list handed in by the
     * caller do not reach it.
     */
    private List<ProfileItem> profileItemList;

    /**
     * May stay null; workout clicks check for that before forwarding, and the listener is also
     * passed into each nested achievements adapter.
     */
    private ProfileListener profileListener;

    public ProfileAdapter(Context context) {
        this.context = context;
        profileItemList = new ArrayList<>();
    }

    public void setProfileListener(ProfileListener listener) {
        this.profileListener = listener;
    }

    /**
     * Copies the items rather than keeping the caller's list; no change notification is sent from
     * here.
     */
    public void setProfileItemList(List<ProfileItem> itemList) {
        profileItemList.clear();
        profileItemList.addAll(itemList);
    }

    /**
     * The first non-null field wins, in this order: title, bar graph, line graph, action row,
     * achievements, blank space, workout, race, loading. For example, an item with only race set
     * gets VIEW_TYPE_RACE.
     */
    @Override
    public int getItemViewType(int position) {
        ProfileItem item;
        item = profileItemList.get(position);

        if (item.actionTitle != null) return VIEW_TYPE_TITLE;
        else if (item.barGraph != null) return VIEW_TYPE_BAR_GRAPH;
        else if (item.lineGraph != null) return VIEW_TYPE_LINE_GRAPH;
        else if (item.actionRow != null) return VIEW_TYPE_ACTION_ROW;
        else if (item.achievementList != null) return VIEW_TYPE_ACHIEVEMENTS;
        else if (item.blankSpace) return VIEW_TYPE_BLANK_SPACE;
        else if (item.completedWorkout != null) return VIEW_TYPE_WORKOUT;
        else if (item.race != null) return VIEW_TYPE_RACE;
        else if (item.loading) return VIEW_TYPE_LOADING;

        // Reached when no field is set; -1 matches no branch in onCreateViewHolder, which then
        // returns null.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (VIEW_TYPE_TITLE == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_title_header, viewGroup, false);
            return new HeaderTitleViewHolder(view);
        } else if (VIEW_TYPE_BAR_GRAPH == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_profile_bar_graph, viewGroup, false);
            return new BarGraphViewHolder(view);
        } else if (VIEW_TYPE_LINE_GRAPH == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_profile_line_graph, viewGroup, false);
            return new LineGraphViewHolder(view);
        } else if (VIEW_TYPE_ACTION_ROW == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_action_row, viewGroup, false);
            return new ActionRowViewHolder(view);
        } else if (VIEW_TYPE_ACHIEVEMENTS == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list, viewGroup, false);
            return new AchievementsViewHolder(view);
        } else if (VIEW_TYPE_BLANK_SPACE == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_blank_separator, viewGroup, false);
            return new BlankViewHolder(view);
        } else if (VIEW_TYPE_WORKOUT == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_feed_workout, viewGroup, false);
            return new CompletedWorkoutViewHolder(view);
        } else if (VIEW_TYPE_RACE == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_feed_race, viewGroup, false);
            return new RaceViewHolder(view);
        } else if (VIEW_TYPE_LOADING == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_blank_loading, viewGroup, false);
            return new LoadingViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ProfileItem item = profileItemList.get(position);

        if (item.actionTitle != null) {
            HeaderTitleViewHolder viewHolder1 = (HeaderTitleViewHolder) viewHolder;
            viewHolder1.tvTitle.setText(item.actionTitle.getTitle());

            // Recycled holders can carry an earlier row's action text and listener, so both are
            // cleared before this item's values are applied.
            viewHolder1.tvAction.setText("");
            viewHolder1.tvAction.setOnClickListener(null);
            // A literal action string takes precedence; the resource-based path runs only when
            // there is none. The listener is read when the view is clicked, not when it is bound,
            // so a later change to it still takes effect.
            if (item.actionTitle.getAction() != null) {
                viewHolder1.tvAction.setText(item.actionTitle.getAction());
                viewHolder1.tvAction.setOnClickListener((View v) -> {
                    if (item.actionTitle.getActionListener() != null) {
                        item.actionTitle.getActionListener().onActionClick();
                    }
                });
            } else if (item.actionTitle.getTitleRes() != null) {
                // Replaces the text title set above with the resource title; the action link is
                // shown only if an action resource is present too.
                viewHolder1.tvTitle.setText(item.actionTitle.getTitleRes());
                if (item.actionTitle.getActionRes() != null) {
                    viewHolder1.tvAction.setText(item.actionTitle.getActionRes());
                    viewHolder1.tvAction.setOnClickListener((View v) -> {
                        if (item.actionTitle.getActionListener() != null) {
                            item.actionTitle.getActionListener().onActionClick();
                        }
                    });
                }
            }
        } else if (item.actionRow != null) {
            ActionRowViewHolder viewHolder1 = (ActionRowViewHolder) viewHolder;
            viewHolder1.tvTitle.setText(context.getString(item.actionRow.titleRes));

            // -1 means there is no subtitle, and the subtitle view is then left as it is.
            if (item.actionRow.subTitleRes != -1) {
                viewHolder1.tvSubTitle.setText(context.getString(item.actionRow.subTitleRes));
            }

            viewHolder1.itemView.setOnClickListener((View v) -> {
                item.actionRow.actionListener.onActionClick();
            });
        } else if (item.barGraph != null) {
            // The chart is fully reconfigured on every bind, so a recycled chart holder never
            // keeps another row's settings.
            BarGraphViewHolder viewHolder1 = (BarGraphViewHolder) viewHolder;
            setupBarChart(viewHolder1.barChart);
            populateBarChart(viewHolder1.barChart, item.barGraph.activity, item.barGraph.labels);
        } else if (item.lineGraph != null) {
            LineGraphViewHolder viewHolder1 = (LineGraphViewHolder) viewHolder;
            setupLineChart(viewHolder1.lineChart);
            populateLineChart(viewHolder1.lineChart, item.lineGraph.strokeChartDataList);
        } else if (item.achievementList != null) {
            AchievementsViewHolder viewHolder1 = (AchievementsViewHolder) viewHolder;
            // A fresh nested adapter is built on every bind and given the profile listener, so
            // taps on achievements reach the same ProfileListener.
            AchievementsHAdapter adapter = new AchievementsHAdapter(context, 0.22f, 0.22f, profileListener);
            viewHolder1.rvContent.setAdapter(adapter);
            adapter.setAchievementList(item.achievementList);
            // The constructor already sets a horizontal layout manager; this bind sets a new one
            // again.
            viewHolder1.rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter.notifyDataSetChanged();
        } else if (item.completedWorkout != null) {
            CompletedWorkoutViewHolder viewHolder1 = (CompletedWorkoutViewHolder) viewHolder;
            viewHolder1.bind(item.completedWorkout, true);
            // A new listener is attached on each bind. Only workout clicks are forwarded, and like
            // and overflow clicks are ignored here.
            viewHolder1.setListener(new CompletedWorkoutViewHolder.Listener() {
                @Override
                public void onWorkoutClick(CompletedWorkout completedWorkout) {
                    if (profileListener != null) {
                        profileListener.onCompletedWorkoutClick(completedWorkout);
                    }
                }

                @Override
                public void onLikeClick(CompletedWorkout completedWorkout, boolean isAddLike) {
                }

                @Override
                public void onOverflowClick(CompletedWorkout completedWorkout, View v) {
                }
            });
        } else if (item.race != null) {
            RaceViewHolder viewHolder1 = (RaceViewHolder) viewHolder;
            viewHolder1.bind(item.race);
        }
    }

    /**
     * Sets up a static bar chart: touch is off, there is no description text or legend, and there
     * are no grid lines. Only the bottom x-axis is drawn, and both y-axes are hidden, so bar
     * values and x labels are the only text.
     */
    private void setupBarChart(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setTouchEnabled(false);

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        chart.getLegend().setEnabled(false);

        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextColor(context.getColor(R.color.msp_grey));
        // This starting size is replaced in populateBarChart, which picks 8f or 10f from the label
        // count.
        chart.getXAxis().setTextSize(8f);
        chart.getXAxis().setEnabled(true);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        chart.getAxisLeft().setDrawGridLines(false);

        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.setClickable(false);
    }

    /**
     * Sets up a non-interactive line chart with its x-axis hidden. The left y-axis starts at zero,
     * shows about three labels drawn inside the plot, and has no grid. Both axes animate over 2000
     * ms each.
     */
    private void setupLineChart(LineChart mLineChart) {
        mLineChart.setTouchEnabled(false);

        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setPinchZoom(false);

        mLineChart.setDrawGridBackground(false);

        mLineChart.getXAxis().setTextColor(context.getColor(R.color.msp_grey));
        final XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.RED);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // With the x-axis disabled, the colour and text size set above have no visible effect.
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(false);

        final YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(3, false);
        yAxis.setTextColor(context.getColor(R.color.msp_grey));
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setDrawGridLines(false);

        mLineChart.getLegend().setEnabled(false);

        final YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        mLineChart.animateXY(2000, 2000);

        mLineChart.invalidate();
    }

    /**
     * Turns each StrokeChartData into one x position and draws eight filled series from it. The x
     * value is the item's index in the list, and the y value comes from a fixed slot in its totals
     * list.
     */
    private void populateLineChart(LineChart mLineChart, List<StrokeChartData> strokeChartDataList) {
        final List<Integer> freeTotalsList = new ArrayList<>();
        final List<Integer> backTotalsList = new ArrayList<>();
        final List<Integer> breastTotalsList = new ArrayList<>();
        final List<Integer> flyTotalsList = new ArrayList<>();
        final List<Integer> imTotalsList = new ArrayList<>();
        final List<Integer> kickTotalsList = new ArrayList<>();
        final List<Integer> drillTotalsList = new ArrayList<>();
        final List<Integer> pullTotalsList = new ArrayList<>();

        // Each totals list must hold at least eight values: slots 0 to 7 are free, back, breast,
        // fly, IM, kick, pull and drill. For example, totals [400, 200, 100, 50, 0, 300, 150, 75]
        // at list index 1 gives the points free (1, 400) and drill (1, 75).
        for (StrokeChartData strokeChartData : strokeChartDataList) {
            List<Integer> totals = strokeChartData.totals;
            freeTotalsList.add(totals.get(0));
            backTotalsList.add(totals.get(1));
            breastTotalsList.add(totals.get(2));
            flyTotalsList.add(totals.get(3));
            imTotalsList.add(totals.get(4));
            kickTotalsList.add(totals.get(5));
            pullTotalsList.add(totals.get(6));
            drillTotalsList.add(totals.get(7));
        }

        final List<Entry> freeTotals = new ArrayList<>();
        final List<Entry> backTotals = new ArrayList<>();
        final List<Entry> breastTotals = new ArrayList<>();
        final List<Entry> flyTotals = new ArrayList<>();
        final List<Entry> imTotals = new ArrayList<>();
        final List<Entry> kickTotals = new ArrayList<>();
        final List<Entry> pullTotals = new ArrayList<>();
        final List<Entry> drillTotals = new ArrayList<>();

        // Builds Entry points at x = i. Every series has one point per StrokeChartData, so all
        // eight share the same x positions.
        for (int i = 0; i < freeTotalsList.size(); i++) {
            final Integer total = freeTotalsList.get(i);
            freeTotals.add(new Entry(i, total));
        }
        for (int i = 0; i < backTotalsList.size(); i++) {
            final Integer total = backTotalsList.get(i);
            backTotals.add(new Entry(i, total));
        }
        for (int i = 0; i < breastTotalsList.size(); i++) {
            final Integer total = breastTotalsList.get(i);
            breastTotals.add(new Entry(i, total));
        }
        for (int i = 0; i < flyTotalsList.size(); i++) {
            final Integer total = flyTotalsList.get(i);
            flyTotals.add(new Entry(i, total));
        }
        for (int i = 0; i < imTotalsList.size(); i++) {
            final Integer total = imTotalsList.get(i);
            imTotals.add(new Entry(i, total));
        }
        for (int i = 0; i < kickTotalsList.size(); i++) {
            final Integer total = kickTotalsList.get(i);
            kickTotals.add(new Entry(i, total));
        }
        for (int i = 0; i < pullTotalsList.size(); i++) {
            final Integer total = pullTotalsList.get(i);
            pullTotals.add(new Entry(i, total));
        }
        for (int i = 0; i < drillTotalsList.size(); i++) {
            final Integer total = drillTotalsList.get(i);
            drillTotals.add(new Entry(i, total));
        }


        final ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // The series order sets the drawing order, and here drill is added before pull. Each
        // series gets its own fill colour over a shared black line.
        dataSets.add(createLineDataSet(freeTotals, "free", R.color.stroke_yellow));
        dataSets.add(createLineDataSet(backTotals, "back", R.color.stroke_red));
        dataSets.add(createLineDataSet(breastTotals, "breast", R.color.stroke_blue_light));
        dataSets.add(createLineDataSet(flyTotals, "fly", R.color.stroke_green));
        dataSets.add(createLineDataSet(imTotals, "im", R.color.stroke_deep_purple));
        dataSets.add(createLineDataSet(kickTotals, "kick", R.color.stroke_pink));
        dataSets.add(createLineDataSet(drillTotals, "drill", R.color.stroke_orange));
        dataSets.add(createLineDataSet(pullTotals, "pull", R.color.stroke_grey));

        // Any IllegalArgumentException thrown while building or setting the data is caught and
        // ignored, so binding of the list goes on.
        try {
            final LineData data = new LineData(dataSets);
            mLineChart.setVisibility(View.VISIBLE);
            mLineChart.setData(data);
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Makes a filled series with no point circles and no value labels. The fill colour is resolved
     * from the resource id passed in, and the line is drawn as a horizontal Bezier with 0.2
     * intensity.
     */
    @NonNull
    private LineDataSet createLineDataSet(List<Entry> values, String label, int fillColor) {
        final int color = context.getColor(fillColor);
        final LineDataSet set1 = new LineDataSet(values, label);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setFillColor(color);
        set1.setColor(Color.BLACK);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setCubicIntensity(0.2f);
        return set1;
    }

    /**
     * Draws one bar per activity value at x = 0, 1, 2 and so on, and names each bar from labels by
     * the same index. The activity and labels lists are matched by position only, so their lengths
     * are not checked against each other.
     */
    private void populateBarChart(BarChart chart, List<Integer> activity, final List<String> labels) {
        // With fewer than 10 labels the x text is 8f; with 10 or more it is 10f. For example, 7
        // daily labels give 8f and 12 monthly labels give 10f.
        if (labels.size() < 10) {
            chart.getXAxis().setTextSize(8f);
        } else {
            chart.getXAxis().setTextSize(10f);
        }
        final ArrayList<BarEntry> activityValues = new ArrayList<>();
        int i = 0;
        for (Integer value : activity) {
            activityValues.add(new BarEntry(i, value));
            i++;
        }
        final BarDataSet set1 = new BarDataSet(activityValues, "DataSet");
        set1.setValueTextSize(5.0f);
        // Zero bars show no value text. Values above 999 are passed as an int to
        // DistanceUtils.getRoundedDistanceDisplay, and "k" is appended. Other values are printed
        // as floats, so 250 becomes "250.0".
        set1.setValueFormatter((float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) -> {
            if (value == 0) {
                return "";
            } else {
                if (value > 999) {
                    return DistanceUtils.getRoundedDistanceDisplay((int) value) + "k";
                }
                return String.valueOf(value);
            }

        });

        final ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        try {
            final BarData data = new BarData(dataSets);
            // This size and colour are applied at the data level after the per-set size of 5f was
            // set above.
            data.setValueTextSize(10f);
            data.setValueTextColor(context.getColor(R.color.msp_grey));
            // Turns an axis position into its label. Value 2.0 returns labels.get(2), while
            // positions below zero or at or past labels.size() return an empty string.
            chart.getXAxis().setValueFormatter((float value, AxisBase axis) -> {
                int index = (int) value;
                if (index < labels.size() && index >= 0) {
                    return labels.get(index);
                } else {
                    return "";
                }
            });
            chart.setVisibility(View.VISIBLE);
            chart.setData(data);
            // Animation also triggers the redraw, so no separate invalidate call is made here.
            chart.animateX(1500);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public int getItemCount() {
        return profileItemList.size();
    }

    /**
     * Holds the title text and an optional action link. onBindViewHolder resets both views before
     * filling them.
     */
    public class HeaderTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAction;

        public HeaderTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAction = view.findViewById(R.id.tvAction);
        }
    }

    /**
     * Caches the about-me text view when it is created.
     */
    public class BioViewHolder extends RecyclerView.ViewHolder {
        TextView tvAboutMe;

        public BioViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvAboutMe = view.findViewById(R.id.tvAboutMe);
        }
    }

    /**
     * Caches the overview's count, name, distance, duration, analytics and profile-image views
     * when it is created.
     */
    public class ProfileOverviewViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumWorkouts;
        TextView tvNumFollowers;
        TextView tvNumFollowing;
        TextView tvName;
        View analytics;
        ImageView ivProfile;
        TextView tvDistance;
        TextView tvDuration;

        public ProfileOverviewViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvNumWorkouts = view.findViewById(R.id.tvNumWorkouts);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvDuration = view.findViewById(R.id.tvDuration);
            tvNumFollowers = view.findViewById(R.id.tvNumFollowers);
            tvNumFollowing = view.findViewById(R.id.tvNumFollowing);
            tvName = view.findViewById(R.id.tvName);
            analytics = view.findViewById(R.id.analytics);
            ivProfile = view.findViewById(R.id.ivProfile);
        }
    }

    /**
     * Extends the achievements listener, so one object handles both the nested achievement
     * callbacks and the workout-card taps forwarded here.
     */
    public interface ProfileListener extends AchievementsHAdapter.AchievementListener {

        void onCompletedWorkoutClick(CompletedWorkout completedWorkout);
    }

    /**
     * Caches the bar chart; its setup and data are applied on each bind.
     */
    public class BarGraphViewHolder extends RecyclerView.ViewHolder {

        BarChart barChart;

        public BarGraphViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            barChart = view.findViewById(R.id.barChart);
        }
    }

    /**
     * Has no bound state; its layout alone shows the loading row.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Has no bound state; it only adds the separator layout as spacing.
     */
    public class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the line chart; its setup and data are applied on each bind.
     */
    public class LineGraphViewHolder extends RecyclerView.ViewHolder {

        LineChart lineChart;

        public LineGraphViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            lineChart = view.findViewById(R.id.lineChart);
        }
    }

    /**
     * Caches the title and subtitle views, both filled from string resources on bind.
     */
    public class ActionRowViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSubTitle;

        public ActionRowViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle = view.findViewById(R.id.tvSubTitle);
        }
    }

    /**
     * Inner class that uses the adapter's context. The nested list is set up once here for
     * horizontal scrolling, while its adapter is replaced on each bind.
     */
    public class AchievementsViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvContent;

        public AchievementsViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);

            rvContent.setHasFixedSize(true);
            rvContent.setNestedScrollingEnabled(true);
            rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        private void bindViews(View view) {
            rvContent = view.findViewById(R.id.rvContent);
        }
    }
}
