/*
 * Connects an HRChartView to its line chart, its average, maximum and minimum value texts and a
 * premium layout, all found by id under the source view; unbind drops the references and refuses
 * to run a second time.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.aldatra.android.app.R;

public class HRChartView_ViewBinding implements Unbinder {
  private HRChartView target;

  public HRChartView_ViewBinding(HRChartView target) {
    this(target, target);
  }

  public HRChartView_ViewBinding(HRChartView target, View source) {
    this.target = target;

    // The field type comes from the charting library, so the view with this id must be a LineChart
    // or the type check fails.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tvAveValue = Utils.findRequiredViewAsType(source, R.id.tvAveValue, "field 'tvAveValue'", TextView.class);
    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tvMaxValue, "field 'tvMaxValue'", TextView.class);
    target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tvMinValue, "field 'tvMinValue'", TextView.class);
    target.rlPremium = Utils.findRequiredViewAsType(source, R.id.rlPremium, "field 'rlPremium'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HRChartView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.tvAveValue = null;
    target.tvMaxValue = null;
    target.tvMinValue = null;
    target.rlPremium = null;
  }
}
