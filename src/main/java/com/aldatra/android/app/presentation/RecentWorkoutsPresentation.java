/*
 * Declares void callbacks for a recent workout list: a progress toggle and the WorkoutListItem
 * entries.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.entity.WorkoutListItem;

import java.util.List;

public interface RecentWorkoutsPresentation {
    void showProgress(boolean show);
    void showWorkoutItems(List<WorkoutListItem> workoutItems);
}
