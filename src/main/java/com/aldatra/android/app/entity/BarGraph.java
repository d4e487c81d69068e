/*
 * Pairs a list of integer bar values with a list of string labels; both are stored as passed, not
 * copied, so later changes by the caller show through.
 */
package com.aldatra.android.app.entity;

import java.util.List;

public class BarGraph {

  public final List<Integer> activity;
  public final List<String> labels;

  public BarGraph(List<Integer> activity, List<String> labels) {
    this.activity = activity;
    this.labels = labels;
  }
}
