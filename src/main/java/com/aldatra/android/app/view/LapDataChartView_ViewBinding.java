/*
 * Wires a LapDataChartView to its line chart, title, average, maximum and minimum texts and
 * premium chart layout by id lookups under the source view, and releases all six references in
 * unbind.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.aldatra.android.app.R;

public class LapDataChartView_ViewBinding implements Unbinder {
  private LapDataChartView target;

  public LapDataChartView_ViewBinding(LapDataChartView target) {
    // The one-argument form treats the lap chart view as its own root.
    this(target, target);
  }

  public LapDataChartView_ViewBinding(LapDataChartView target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAveValue = Utils.findRequiredViewAsType(source, R.id.tvAveValue, "field 'tvAveValue'", TextView.class);
    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tvMaxValue, "field 'tvMaxValue'", TextView.class);
    target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tvMinValue, "field 'tvMinValue'", TextView.class);
    target.rlPremiumChart = Utils.findRequiredViewAsType(source, R.id.rlPremiumChart, "field 'rlPremiumChart'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LapDataChartView target = this.target;
    // Clearing target first makes any later unbind throw instead of touching the cleared fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.tvTitle = null;
    target.tvAveValue = null;
    target.tvMaxValue = null;
    target.tvMinValue = null;
    target.rlPremiumChart = null;
  }
}
