/*
 * Binds the single title text of a GoalButton from the given source view by id and clears it in
 * unbind, which throws if called twice.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class GoalButton_ViewBinding implements Unbinder {
  private GoalButton target;

  public GoalButton_ViewBinding(GoalButton target) {
    // Searches the button's own hierarchy for the title.
    this(target, target);
  }

  public GoalButton_ViewBinding(GoalButton target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GoalButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
