/*
 * Plots lap values as a stepped filled area, each lap drawn as a flat-topped block from its start
 * to its end time, with average, maximum and minimum labels and a premium overlay. Views are
 * inflated and bound once in the constructors, and initLineChart starts both Y axes at zero and
 * turns touch off. setData rebases lap times to the first start, builds the block outlines,
 * computes the labels and installs a right-axis formatter. yAxisTime switches both the axis labels
 * and the value labels between TimeUtils time text and rounded numbers, so it should be set before
 * setData.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.android.app.adapter.WorkoutDataAdapter;
import com.aldatra.data.TimeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LapDataChartView extends TrackedRelativeLayout {

    LineChart lineChart;
    TextView tvTitle;
    TextView tvAveValue;
    TextView tvMaxValue;
    TextView tvMinValue;
    RelativeLayout rlPremiumChart;

    private WorkoutDataAdapter.Listener listener;

    /**
     * When true, values are shown as times through TimeUtils. setData reads it, and so does the
     * axis formatter each time labels are drawn.
     */
    private boolean yAxisTime;

    public void setListener(WorkoutDataAdapter.Listener listener) {
        this.listener = listener;
    }

    public LapDataChartView(Context context) {
        super(context);
        init(context);
    }

    public LapDataChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LapDataChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setYAxisTime(boolean yAxisTime) {
        this.yAxisTime = yAxisTime;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_lap_data_chart, this, true);
        bindViews(view);

        // Premium overlay clicks go to the adapter's listener when one is set.
        rlPremiumChart.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }

            listener.onPremiumClick();
        });

        initLineChart(context, lineChart);
    }

    private void bindViews(View view) {
        lineChart = view.findViewById(R.id.lineChart);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvAveValue = view.findViewById(R.id.tvAveValue);
        tvMaxValue = view.findViewById(R.id.tvMaxValue);
        tvMinValue = view.findViewById(R.id.tvMinValue);
        rlPremiumChart = view.findViewById(R.id.rlPremiumChart);
    }

    public void setRestrictPremium(boolean restrictPremium) {
        rlPremiumChart.setVisibility((restrictPremium) ? VISIBLE : GONE);
    }

    private void initLineChart(Context context, LineChart lineChart) {
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);

        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);

        lineChart.getXAxis().setTextColor(context.getResources().getColor(R.color.msp_black));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.RED);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(false);

        YAxis rightAxis = lineChart.getAxisRight();
        YAxis leftAxis = lineChart.getAxisLeft();
        // Both Y axes start at 0 so every block rises from the same baseline.
        leftAxis.setAxisMinimum(0);
        rightAxis.setAxisMinimum(0);
        rightAxis.setTextColor(context.getResources().getColor(R.color.msp_black));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        lineChart.getLegend().setEnabled(false);

        lineChart.getAxisLeft().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.animateXY(800, 800);
        lineChart.invalidate();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setData(List<ChartData> dateChartDataList, int colorResId) {
        // The formatter reads yAxisTime when labels are drawn, not when it is installed, so a
        // later setYAxisTime changes the axis text on the next redraw.
        lineChart.getAxisRight().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (yAxisTime) {
                    return TimeUtils.getTimeDisplay(getContext(), (int)value, false);
                }

                return getDisplay(value, true);
            }
        });

        ArrayList<Entry> entryList = new ArrayList<>();

        float maxNumberFloat = Float.NEGATIVE_INFINITY;
        float minNumberFloat = Float.POSITIVE_INFINITY;

        float total = 0;
        int count = 0;

        // firstDate uses -1 to mean unset; the first lap's start becomes the origin.
        float prevEndTime = 0;
        double firstDate = -1;
        for (ChartData chartData: dateChartDataList) {
            if (firstDate == -1) {
                firstDate = chartData.startDate;
            }
            // Each start and end is truncated to a whole number before the first start is
            // subtracted, and the result is written back into the caller's ChartData.
            chartData.setStartDate((int) chartData.startDate - firstDate);
            chartData.setEndDate((int) chartData.endDate - firstDate);

            // Four entries per lap trace a block: up from 0 at the start, across at the value, and
            // down to 0 at the end. Example: a lap from 0 to 60 with value 5 adds (0,0), (0,5),
            // (60,5), (60,0).
            float startTime = (float) chartData.startDate;
            entryList.add(new BarEntry(startTime, 0));
            entryList.add(new BarEntry(startTime, chartData.number));

            prevEndTime = (float) chartData.endDate;
            entryList.add(new BarEntry(prevEndTime, chartData.number));
            entryList.add(new BarEntry(prevEndTime, 0));

            // count includes only non-zero values, and the minimum considers only positive values,
            // so empty laps lower neither the average nor the minimum. Example: values 0, 4 and 6
            // give total 10, count 2, average 5, max 6 and min 4.
            if (chartData.number != 0) {
                count++;
            }
            total += chartData.number;
            if (chartData.number > maxNumberFloat) {
                maxNumberFloat = chartData.number;
            }
            if (chartData.number < minNumberFloat && chartData.number > 0) {
                minNumberFloat = chartData.number;
            }
        }

        // When the total is not positive, no label is set, so all three keep whatever text they
        // had before.
        if (total > 0) {
            float ave = total / count;
            if (ave > 0) {
                // Time mode truncates the value to whole units for TimeUtils; otherwise getDisplay
                // rounds it to the nearest integer.
                String aveText = (yAxisTime) ? TimeUtils.getTimeDisplay(getContext(), (int)ave, false) : getDisplay(ave, true);
                tvAveValue.setText(aveText);
            }
            if (maxNumberFloat > 0) {
                String maxText = (yAxisTime) ? TimeUtils.getTimeDisplay(getContext(), (int)maxNumberFloat, false) : getDisplay(maxNumberFloat, true);
                tvMaxValue.setText(maxText);
            }

            if (minNumberFloat < Float.POSITIVE_INFINITY) {
                String minText = (yAxisTime) ? TimeUtils.getTimeDisplay(getContext(), (int)minNumberFloat, false) : getDisplay(minNumberFloat, true);
                tvMinValue.setText(minText);
            }
        }

        LineDataSet lineDataSet = new LineDataSet(entryList, "DataSet");
        int color = getResources().getColor(colorResId);
        lineDataSet.setFillColor(color);
        lineDataSet.setColor(color);

        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircles(false);

        // A thin outline leaves the filled blocks as the main visual.
        lineDataSet.setLineWidth(.2f);

        lineDataSet.setValueTextSize(5f);
        // Returning an empty string hides the value text on every entry.
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        // If building or setting the data throws IllegalArgumentException, the exception is
        // dropped and the chart keeps its previous data.
        try {
            LineData lineData = new LineData(dataSets);
            lineData.setValueTextSize(10f);
            lineData.setValueTextColor(getResources().getColor(R.color.msp_black));

            lineChart.setVisibility(View.VISIBLE);
            lineChart.setData(lineData);
            lineChart.animateX(1500);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Whole values print without decimals. Otherwise, rounding gives the nearest integer (72.6
     * shows 73); without rounding, two decimals are kept and rounded down (3.456 shows 3.45).
     */
    private static String getDisplay(double rawVal, boolean roundNumber) {
        if (rawVal % 1 == 0) {
            return String.valueOf((int) rawVal);
        }

        if (roundNumber) {
            return String.valueOf((int) Math.round(rawVal));
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return  decimalFormat.format(rawVal);
    }


    /**
     * Holds one lap's value and time span; setData overwrites the start and end with times
     * relative to the first lap.
     */
    public static class ChartData {
        public final Float number;
        private double startDate;
        private double endDate;

        public ChartData(Float number, double startDate, double endDate) {
            this.number = number;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public void setStartDate(double sincePrevLapSeconds) {
            this.startDate = sincePrevLapSeconds;
        }

        public void setEndDate(double sincePrevLapSeconds) {
            this.endDate = sincePrevLapSeconds;
        }
    }
}
