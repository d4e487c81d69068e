/*
 * Declares void callbacks for a workout library screen. It covers progress, content items with a
 * Subscription, a premium prompt, several list navigations and opening one workout. setPoolCourse
 * is the only set-prefixed member.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.workout.WorkoutQuery;

import java.util.List;

public interface LibraryPresentation {

    void showProgress(boolean show);
    void showTopProgress(boolean show);
    void showContentItems(List<ContentItem> contentItems, Subscription subscription);
    void showPremiumScreen();
    /**
     * Premium status reaches the list navigations as a plain boolean.
     */
    void navigateToWodList(boolean isPremium);
    void navigateToRecentWorkouts();
    void navigateToWorkoutList(WorkoutQuery query, boolean isPremium);
    void navigateToSavedWorkouts();
    /**
     * time and dateTime are both Strings, so the compiler does not check their order.
     */
    void navigateToWorkout(Workout workout, String time, String dateTime, View imageView);
    void setPoolCourse(PoolCourse poolCourse);
}
