/*
 * Presents a pie chart of distance per stroke type next to eight legend rows showing each stroke's
 * name, amount and color. showStrokePieChart makes the chart and legends visible, configures the
 * chart, fills the legends and sets one slice per stroke. hideAll makes everything invisible
 * again. Every call rebuilds the data from the given totals, so no state carries over between
 * calls.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.data.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

public class StrokeStatsView extends TrackedRelativeLayout {

    private PieChart pieChart;

    /**
     * The legend rows are looked up by id in the inflated layout, and each one is paired with one
     * pie slice through a shared color.
     */
    private ChartLegendItem freestyleLegend;
    private ChartLegendItem breastLegend;
    private ChartLegendItem imLegend;
    private ChartLegendItem backLegend;
    private ChartLegendItem flyLegend;
    private ChartLegendItem kickLegend;
    private ChartLegendItem pullLegend;
    private ChartLegendItem drillLegend;

    public StrokeStatsView(Context context) {
        super(context);
        init(context);
    }

    public StrokeStatsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public StrokeStatsView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_stroke_stats, this, true);
        pieChart = (PieChart) view.findViewById(R.id.pieChart);

        freestyleLegend = (ChartLegendItem) view.findViewById(R.id.legend_free_style);
        breastLegend = (ChartLegendItem) view.findViewById(R.id.legend_breast);
        imLegend = (ChartLegendItem) view.findViewById(R.id.legend_im);
        backLegend = (ChartLegendItem) view.findViewById(R.id.legend_back);
        flyLegend = (ChartLegendItem) view.findViewById(R.id.legend_fly);
        kickLegend = (ChartLegendItem) view.findViewById(R.id.legend_kick);
        drillLegend = (ChartLegendItem) view.findViewById(R.id.legend_drill);
        pullLegend = (ChartLegendItem) view.findViewById(R.id.legend_pull);
    }

    /**
     * The eight values are taken in one order, but slices are added with pull before drill. Legend
     * colors, entry order and the colors list must stay aligned index by index: slice i is drawn
     * with color i. Percent mode makes each slice its share of the total. With free 600 and breast
     * 400 and all others 0, the chart shows 60% and 40%. When imperial is true the legend text
     * goes through getkmString; otherwise it shows the raw integer. The pie data is always built
     * from the raw values.
     */
    public void showStrokePieChart(int free, int breast, int im, int back, int fly, int kick, int drill, int pull, boolean imperial, String unit) {
        pieChart.setVisibility(View.VISIBLE);

        freestyleLegend.setVisibility(View.VISIBLE);
        breastLegend.setVisibility(View.VISIBLE);
        imLegend.setVisibility(View.VISIBLE);
        backLegend.setVisibility(View.VISIBLE);
        flyLegend.setVisibility(View.VISIBLE);
        kickLegend.setVisibility(View.VISIBLE);
        pullLegend.setVisibility(View.VISIBLE);
        drillLegend.setVisibility(View.VISIBLE);

        // Sizes slices by share of the total, so callers can pass absolute distances.
        pieChart.setUsePercentValues(true);

        pieChart.getLegend().setEnabled(false);
        pieChart.setHoleColor(getResources().getColor(R.color.msp_white));

        // An empty description replaces the chart's default description text.
        Description desc = new Description();
        desc.setText("");
        pieChart.setDescription(desc);
        pieChart.setDrawSliceText(false); // hide slice labels

        if (imperial) {
            freestyleLegend.setData("Free", String.valueOf(getkmString(free)), R.color.stroke_yellow);
            breastLegend.setData("Breast", String.valueOf(getkmString(breast)), R.color.stroke_blue_light);
            imLegend.setData("IM", String.valueOf(getkmString(im)), R.color.stroke_deep_purple);
            backLegend.setData("Back", String.valueOf(getkmString(back)), R.color.stroke_red);
            flyLegend.setData("Fly", String.valueOf(getkmString(fly)), R.color.stroke_green);
            kickLegend.setData("Kick", String.valueOf(getkmString(kick)), R.color.stroke_pink);
            pullLegend.setData("Pull", String.valueOf(getkmString(pull)), R.color.stroke_grey);
            drillLegend.setData("Drill", String.valueOf(getkmString(drill)), R.color.stroke_orange);
        } else {
            freestyleLegend.setData("Free", String.valueOf(free), R.color.stroke_yellow);
            breastLegend.setData("Breast", String.valueOf(breast), R.color.stroke_blue_light);
            imLegend.setData("IM", String.valueOf(im), R.color.stroke_deep_purple);
            backLegend.setData("Back", String.valueOf(back), R.color.stroke_red);
            flyLegend.setData("Fly", String.valueOf(fly), R.color.stroke_green);
            kickLegend.setData("Kick", String.valueOf(kick), R.color.stroke_pink);
            pullLegend.setData("Pull", String.valueOf(pull), R.color.stroke_grey);
            drillLegend.setData("Drill", String.valueOf(drill), R.color.stroke_orange);
        }

        // The second argument becomes the entry's data object; the slice order comes from the list
        // order.
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(free, 0));
        entries.add(new PieEntry(breast, 1));
        entries.add(new PieEntry(im, 2));
        entries.add(new PieEntry(back, 3));
        entries.add(new PieEntry(fly, 4));
        entries.add(new PieEntry(kick, 5));
        entries.add(new PieEntry(pull, 6));
        entries.add(new PieEntry(drill, 7));

        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.stroke_yellow));
        colors.add(getResources().getColor(R.color.stroke_blue_light));
        colors.add(getResources().getColor(R.color.stroke_deep_purple));
        colors.add(getResources().getColor(R.color.stroke_red));
        colors.add(getResources().getColor(R.color.stroke_green));
        colors.add(getResources().getColor(R.color.stroke_pink));
        colors.add(getResources().getColor(R.color.stroke_grey));
        colors.add(getResources().getColor(R.color.stroke_orange));

        // Value labels are turned off below, so the legend rows are the only place the numbers
        // appear.
        PieDataSet set1 = new PieDataSet(entries, "Strokes");

        set1.setColors(colors);
        set1.setDrawValues(false);
        PieData data = new PieData(set1);
        pieChart.setData(data);
        pieChart.invalidate(); // refresh
    }

    /**
     * INVISIBLE keeps the space reserved, so the layout does not shift when the chart is shown
     * again.
     */
    public void hideAll() {
        pieChart.setVisibility(View.INVISIBLE);

        freestyleLegend.setVisibility(View.INVISIBLE);
        breastLegend.setVisibility(View.INVISIBLE);
        imLegend.setVisibility(View.INVISIBLE);
        backLegend.setVisibility(View.INVISIBLE);
        flyLegend.setVisibility(View.INVISIBLE);
        kickLegend.setVisibility(View.INVISIBLE);
        pullLegend.setVisibility(View.INVISIBLE);
        drillLegend.setVisibility(View.INVISIBLE);
    }

    /**
     * Formats the value with the shared distance formatter and appends "km" to the result.
     */
    private String getkmString(int value) {
        return DistanceUtils.getDistanceDisplay(value) + "km";
    }

}
