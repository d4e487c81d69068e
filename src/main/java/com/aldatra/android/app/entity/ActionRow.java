/*
 * Immutable row that pairs an int title and an int subtitle with a listener whose onActionClick
 * takes no arguments.
 */
package com.aldatra.android.app.entity;

public class ActionRow {
  public interface ActionListener {
    void onActionClick();
  }

  public final int titleRes;
  public final int subTitleRes;
  public final ActionListener actionListener;

  public ActionRow(int titleRes, int subTitleRes, ActionListener actionListener) {
    this.titleRes = titleRes;
    this.subTitleRes = subTitleRes;
    this.actionListener = actionListener;
  }
}
