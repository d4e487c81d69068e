/*
 * Declares void callbacks for saved workouts: progress, the WorkoutListItem entries and a delete
 * error.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.entity.WorkoutListItem;

import java.util.List;

public interface SavedWorkoutsPresentation {
    void showProgress(boolean show);
    void showWorkoutItems(List<WorkoutListItem> workoutItems);
    void showDeleteWorkoutError();
}
