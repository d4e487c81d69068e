/*
 * Declares the callbacks a workout list screen implements to toggle progress, render items and a
 * filter, show premium, and open a workout.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.android.app.entity.WorkoutFilter;
import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.data.entity.Workout;

import java.util.List;

/**
 * Presentation interface for workout list activity
 */
public interface WorkoutListPresentation {

    void showProgress(boolean showProgress);

    void showWorkoutItems(List<WorkoutListItem> workoutListItems);

    void showPremiumScreen();

    /**
     * Passes the tapped image view and an already formatted subscription title with the workout.
     */
    void navigateToWorkout(Workout selectedWorkout, String formattedSubscriptionTitle, View imageView);

    void showFilter(WorkoutFilter workoutFilter);
}
