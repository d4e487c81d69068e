/*
 * Loads the user's saved workouts once the view is created, keeps a copy of them, and shows each
 * one as a list item. A delete click looks up the matching cached entry by workout id, deletes it,
 * then reloads through the same receiver so the list refreshes. Every callback returns early when
 * no view is attached.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.android.app.presentation.SavedWorkoutsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.SavedWorkout;
import com.aldatra.data.entity.Workout;

import java.util.ArrayList;
import java.util.List;

public class SavedWorkoutsPresenter extends LifecyclePresenter<SavedWorkoutsPresentation> {

    private final Api api;
    /**
     * Replaced on each successful load and read only to map a clicked Workout back to its
     * SavedWorkout; it stays empty until the first load succeeds, so deletes before then do
     * nothing.
     */
    private List<SavedWorkout> savedWorkoutList = new ArrayList<>();

    public SavedWorkoutsPresenter(Api api) {
        this.api = api;
    }

    @Override public void afterCreateView() {
        this.fetchLive();
    }

    private void fetchLive() {
        if (this.view == null) {
            return;
        }
        this.view.showProgress(true);
        this.api.workoutApi.loadSavedWorkouts(this.savedWorkoutsReceiver);
    }

    /**
     * Shared by the first fetch and the reload after a delete, so both end in the same progress
     * and list updates.
     */
    private final Receiver<List<SavedWorkout>, Void> savedWorkoutsReceiver
        = new Receiver<List<SavedWorkout>, Void>() {

        @Override
        public void onSuccess(List<SavedWorkout> result) {
            if (view == null) {
                return;
            }

            // save workouts for later
            savedWorkoutList = new ArrayList<>(result);

            view.showProgress(false);

            List<WorkoutListItem> items = new ArrayList<>();
            for (SavedWorkout workout : result) {
                // Each item carries only the workout; the SavedWorkout record needed for deletion
                // stays in savedWorkoutList.
                items.add(new WorkoutListItem(-1, workout.getWorkout(), null));
            }
            view.showWorkoutItems(items);
        }

        @Override public void onError(Void error) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
        }
    };

    public void onDeleteSavedWorkoutClick(Workout workout) {
        if (this.view == null) {
            return;
        }

        SavedWorkout savedWorkout = null;
        // The loop does not break, so if several entries share the id the last one wins.
        for (SavedWorkout sw : this.savedWorkoutList) {
            if (workout.getWorkoutId().equals(sw.getWorkout().getWorkoutId())) {
                savedWorkout = sw;
            }
        }
        if (savedWorkout == null) {
            return;
        }
        this.view.showProgress(true);
        this.api.workoutApi.deleteSavedWorkout(savedWorkout, new Receiver<Void, Void>() {
            @Override public void onSuccess(Void result) {
                // Progress is not hidden here; the reload's onSuccess or onError turns it off.
                api.workoutApi.loadSavedWorkouts(savedWorkoutsReceiver);
            }

            @Override public void onError(Void error) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showDeleteWorkoutError();
            }
        });
    }
}
