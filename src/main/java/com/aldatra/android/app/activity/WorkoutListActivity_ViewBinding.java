/*
 * Does the same for a workout list screen: it binds the list, toolbar and progress bar into a
 * WorkoutListActivity and clears those three fields on unbind.
 */
package com.aldatra.android.app.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class WorkoutListActivity_ViewBinding implements Unbinder {
  private WorkoutListActivity target;

  @UiThread
  public WorkoutListActivity_ViewBinding(WorkoutListActivity target) {
    // Searching from the decor view requires the activity's layout to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkoutListActivity_ViewBinding(WorkoutListActivity target, View source) {
    this.target = target;

    target.rvWorkouts = Utils.findRequiredViewAsType(source, R.id.rvWorkouts, "field 'rvWorkouts'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutListActivity target = this.target;
    // Clearing this.target right after the check makes unbind one-shot, so the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWorkouts = null;
    target.toolbar = null;
    target.progressBar = null;
  }
}
