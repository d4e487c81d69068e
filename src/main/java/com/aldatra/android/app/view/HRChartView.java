/*
 * Shows a heart-rate line chart with average, maximum and minimum labels and an optional premium
 * overlay; the layout is inflated and bound once in the constructors. setData sorts and rebases
 * the samples, sets aside points whose slope is steep on both sides, and splits the rest into
 * solid segments wherever the time gap exceeds 90. Each gap is bridged by a dashed two-point
 * segment, and every segment is built through createLineDataSet and formatLine in one colour. A
 * touch on the chart highlights a fixed x span after the touched point through highlightRange.
 * Clicks on the premium overlay go to the Listener when one is set.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedLinearLayout;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.data.entity.HeartRateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HRChartView extends TrackedRelativeLayout {

    /**
     * Slope limit, in value units per start-date unit, that a sample must exceed on both sides
     * before setData treats it as an outlier.
     */
    private static final double OUTLIER_THRESHOLD = 2;

    LineChart lineChart;
    View dummyView;
    TextView tvTitle;
    TrackedLinearLayout llInfo;
    TextView tvAveValue;
    TextView tvMaxValue;
    TextView tvMinValue;
    RelativeLayout rlPremium;

    private Listener listener;

    /**
     * Strips the view down to the bare chart by hiding the premium overlay, title, info row and
     * placeholder view; of these, only the overlay can be shown again by the code here, through
     * setRestrictPremium(true).
     */
    public void showSimpleView() {
        setRestrictPremium(false);
        rlPremium.setVisibility(GONE);
        dummyView.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        llInfo.setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public HRChartView(Context context) {
        super(context);
        init(context);
    }

    public HRChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HRChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view. bindViews
     * must run before the click listener and chart setup because both use the bound fields.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_hr_chart, this, true);
        bindViews(view);

        rlPremium.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; a click with none set does nothing.
                if (listener == null) {
                    return;
                }

                listener.onPremiumClick();
            }
        });

        initLineChart(context, lineChart);
    }

    private void bindViews(View view) {
        lineChart = view.findViewById(R.id.lineChart);
        dummyView =  view.findViewById(R.id.dummyView);
        tvTitle = view.findViewById(R.id.tvTitle);
        llInfo = view.findViewById(R.id.llInfo);
        tvAveValue = view.findViewById(R.id.tvAveValue);
        tvMaxValue = view.findViewById(R.id.tvMaxValue);
        tvMinValue = view.findViewById(R.id.tvMinValue);
        rlPremium = view.findViewById(R.id.rlPremium);
    }

    /**
     * True shows the premium overlay over the chart, false removes it from layout entirely.
     */
    public void setRestrictPremium(boolean restrictPremium) {
        rlPremium.setVisibility((restrictPremium) ? VISIBLE : GONE);
    }

    private void initLineChart(Context context, LineChart lineChart) {
        lineChart.setTouchEnabled(false);
        // Replaces the chart's touch handling: the library highlight callback is left empty and
        // every touch is consumed by returning true.
        lineChart.setOnTouchListener(new ChartTouchListener<LineChart>(lineChart) {
            @Override
            protected void performHighlight(Highlight h, MotionEvent me) {

            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Takes the entry under the touch point and highlights the x range from it to 50
                // units later; with no entry the touch is still consumed but nothing changes.
                Entry lastEntry = lineChart.getEntryByTouchPoint(event.getX(), event.getY());

                if (lastEntry != null) {
                    highlightRange(lastEntry.getX(), lastEntry.getX() + 50);
                }
                return true;
            }
        });

        // An empty description text keeps the chart's corner label blank.
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);

        lineChart.setPinchZoom(false);

        lineChart.getXAxis().setTextColor(context.getResources().getColor(R.color.msp_black));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.RED);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Only the right Y axis is drawn; the X axis here and the left axis below are disabled.
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(false);

        YAxis rightAxis = lineChart.getAxisRight();
        // Asks for six labels without forcing that count, so the library may choose the steps.
        rightAxis.setLabelCount(6, false);
        rightAxis.setTextColor(context.getResources().getColor(R.color.msp_black));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        lineChart.getLegend().setEnabled(false);

        lineChart.getAxisLeft().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 800 ms the first time the chart draws.
        lineChart.animateXY(800, 800);
        lineChart.invalidate();
    }

    public void setData(List<HeartRateData> dataList) {
        // Sorts the caller's list in place, ascending by start date, comparing the start-date
        // difference cast to int.
        Collections.sort(dataList, (prev2, current) -> (int) (prev2.getStartDate() - current.getStartDate()));

        List<Entry> regularEntries = new ArrayList<>();
        List<Entry> outlierEntries = new ArrayList<>();

        // firstDate holds the earliest start so every sample can be rebased to begin at 0; -1
        // marks it as not yet set.
        double firstDate = -1;
        HeartRateData prev = null;
        HeartRateData last = null;
        HeartRateData prev2 = null;
        for (HeartRateData current : dataList) {
            if (firstDate == -1) {
                firstDate = current.getStartDate();
            }

            // Rebasing writes back into the HeartRateData objects, so the caller sees shifted
            // start dates after this call.
            current.setStartDate(current.getStartDate() - firstDate);

            // These two ifs slide a three-sample window: at the third sample prev2 and prev become
            // the first and second samples. The first two samples therefore never get slopes and
            // always count as regular.
            if (prev != null) {
                prev2 = prev;
            }
            if (last != null) {
                prev = last;
            }

            double deltaBef = -1;
            double deltaAfter = -1;
            if (prev2 != null) {
                // deltaAfter is the slope between the two earlier samples and deltaBef the slope
                // from prev to current. Example: values 60, 80, 110 at times 0, 5, 10 give 20/5 =
                // 4 and 30/5 = 6, both above 2, so the sample at 10 is put in the outlier list
                // instead of the regular entries.
                deltaAfter = Math.abs(prev.getValue() -prev2.getValue()) / (prev.getStartDate() - prev2.getStartDate());
                deltaBef = Math.abs(current.getValue() - prev.getValue()) / (current.getStartDate() -prev.getStartDate());
            }

            if (deltaAfter != -1 && deltaAfter > OUTLIER_THRESHOLD && deltaBef > OUTLIER_THRESHOLD) {
                outlierEntries.add(new Entry((float) current.getStartDate(), current.getValue()));
            } else {
                regularEntries.add(new Entry((float) current.getStartDate(), current.getValue()));
            }

            last = current;
        }

        List<List<Entry>> regularEntryGroupsList = new ArrayList<>();
        List<List<Entry>> bridgeEntryGroupsList = new ArrayList<>();

        // Max and min start outside any normal reading so the first entry replaces both, and they
        // are stored truncated to int. With no regular entries they stay at -1 and 1000.
        int maxNumberFloat = -1;
        int minNumberFloat = 1000;

        List<Entry> regularEntryGroups = null;
        Entry prevData = null;
        for (Entry entry : regularEntries) {
            if (entry.getY() > maxNumberFloat) {
                maxNumberFloat = (int) entry.getY();
            }

            if (entry.getY() < minNumberFloat) {
                minNumberFloat = (int) entry.getY();
            }

            // The group list is created on the first entry and never set back to null, so the
            // final add after the loop runs whenever there was at least one entry.
            if (regularEntryGroups == null) {
                regularEntryGroups = new ArrayList<>();
            }

            float time = entry.getX();
            if (prevData != null) {
                float deltaTime = time - prevData.getX();
                boolean largeTimeDelta = deltaTime > 90; // gap between points splits the line

                // When the gap is over 90, the group so far is closed, and the two points around
                // the gap become their own dashed bridge. The point after the gap begins the next
                // group.
                if (largeTimeDelta) {
                    regularEntryGroupsList.add(regularEntryGroups);
                    regularEntryGroups = new ArrayList<>();

                    // Example: x values 0, 30, 150 give the solid groups [0, 30] and [150], joined
                    // by the dashed bridge [30, 150].
                    List<Entry> bridgeDataPoints = new ArrayList<>();
                    bridgeDataPoints.add(prevData);
                    bridgeDataPoints.add(entry);
                    bridgeEntryGroupsList.add(bridgeDataPoints);

                    // the point after the gap starts the new group
                    regularEntryGroups.add(entry);
                    // Moving prevData before continue keeps the next gap measured from this point.
                    prevData = entry;
                    continue;
                } else {
                    regularEntryGroups.add(entry);
                }
            } else {
                regularEntryGroups.add(entry);
            }

            prevData = entry;
        }
        if (regularEntryGroups != null) {
            regularEntryGroupsList.add(regularEntryGroups);
        }

        // Solid groups come first in the data-set list, then bridges, so data-set indices used by
        // highlightRange count solid segments before dashed ones.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (List<Entry> regularEntryGroup: regularEntryGroupsList) {
            LineDataSet lineDataSet = createLineDataSet(regularEntryGroup, getContext().getResources().getColor(R.color.msp_blue_light), false);
            dataSets.add(lineDataSet);
        }
        for (List<Entry> bridgeEntryGroup: bridgeEntryGroupsList) {
            LineDataSet lineDataSet = createLineDataSet(bridgeEntryGroup, getContext().getResources().getColor(R.color.msp_blue_light), true);
            dataSets.add(lineDataSet);
        }

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        // notifyDataSetChanged makes the chart recompute its ranges from the new data before
        // invalidate redraws it.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();

        tvMaxValue.setText(getDisplayValue(maxNumberFloat));
        tvMinValue.setText(getDisplayValue(minNumberFloat));
        // The average label is the integer midpoint of max and min, not the mean of the samples:
        // max 150 and min 60 show 105. With no regular entries, -1 and 1000 give 499, and all
        // three labels read "--".
        int average = (maxNumberFloat + minNumberFloat) / 2;
        tvAveValue.setText(getDisplayValue(average));
    }

    /**
     * Highlights the entries whose x lies in [minX, maxX], searching every data set, by drawing
     * one wide highlight line at the centre of their span.
     */
    private void highlightRange(float minX, float maxX) {
        // The right-axis transformer maps chart values to pixels; the right axis is the one left
        // enabled.
        Transformer rightAxisTransformer = lineChart.getTransformer(YAxis.AxisDependency.RIGHT);

        LineData lineData = lineChart.getLineData();
        if (lineData == null) {
            return;
        }
        if (lineData.getDataSets() == null) {
            return;
        }

        List<ILineDataSet> iLineDataSets = lineData.getDataSets();

        Entry entrySmall = null;
        Entry entryLarge = null;
        int dataSetIndexSmall = 0;

        int count = 0;
        // entrySmall is the first in-range entry found walking the data sets in list order and
        // entryLarge the last one found; dataSetIndexSmall records which data set holds the first.
        for (ILineDataSet iLineDataSet: iLineDataSets) {
            LineDataSet lineDataSet = (LineDataSet) iLineDataSet;
            List<Entry> entries = lineDataSet.getValues();

            for (Entry entry: entries) {
                float x = entry.getX();
                if (x >= minX && x <= maxX) {
                    if (entrySmall == null) {
                        dataSetIndexSmall = count;
                        entrySmall = entry;
                    }
                    entryLarge = entry;
                }
            }

            count++;
        }

        // When no entry falls in range, the chart is left as it is.
        if (entrySmall == null) {
            return;
        }

        // The highlight sits at the midpoint of the span, at the first entry's y value. Example:
        // in-range x from 100 to 140 gives a range of 40 and a highlight at x 120; the pixel x of
        // value 40, converted to dp, becomes the highlight line width.
        float totalRange = entryLarge.getX() - entrySmall.getX();
        MPPointD p = rightAxisTransformer.getPixelForValues(totalRange, 0.0f);
        Highlight highlight = new Highlight(entryLarge.getX() - totalRange/2, entrySmall.getY(), dataSetIndexSmall);

        LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(dataSetIndexSmall);
        lineDataSet.setHighlightLineWidth(Utils.convertPixelsToDp((float) p.x));
        lineChart.highlightValue(highlight);
        lineChart.invalidate();
    }

    /**
     * Formats a whole-number reading, showing "--" for anything outside 1 to 300, which covers the
     * -1 and 1000 defaults from setData.
     */
    private static String getDisplayValue(int number) {
        String display = "--";
        if (number > 0 && number <= 300) {
            display = String .valueOf(number);
        }
        return display;
    }

    /**
     * Builds one filled, horizontally smoothed segment with no circles or value labels. Highlights
     * draw only the vertical line, in the same light blue; the "Heart Rate" label stays hidden
     * because the legend is disabled.
     */
    private LineDataSet createLineDataSet(List<Entry> dataPoints, int color, boolean dashed) {
        LineDataSet lineDataSet = new LineDataSet(dataPoints, "Heart Rate");
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(color);
        lineDataSet.setColor(color);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawCircles(false);

        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawHighlightIndicators(true);
        lineDataSet.setHighLightColor(getContext().getResources().getColor(R.color.msp_blue_light));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);

        formatLine(lineDataSet, dashed, color);

        return lineDataSet;
    }

    /**
     * Sets the line width to 2 and, for bridges, dashes of length 8 with gaps of 8 starting at
     * phase 0; colour and fill are applied again on top of createLineDataSet.
     */
    private void formatLine(LineDataSet lineDataSet, boolean dashed, int color) {
        lineDataSet.setColor(color);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setLineWidth(2);

        if (dashed) {
            lineDataSet.enableDashedLine(8f, 8f, 0f);
        }
        lineDataSet.setFillColor(color);
    }

    /**
     * Receives clicks on the premium overlay.
     */
    public interface Listener {
        void onPremiumClick();
    }
}
