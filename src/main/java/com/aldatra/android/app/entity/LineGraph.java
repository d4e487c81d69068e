/*
 * Wraps a list of StrokeChartData entries for a line graph, stored as passed rather than copied.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.StrokeChartData;

import java.util.List;

public class LineGraph {

  public final List<StrokeChartData> strokeChartDataList;

  public LineGraph(List<StrokeChartData> strokeChartDataList) {
    this.strokeChartDataList = strokeChartDataList;
  }
}
