/*
 * Declares the callbacks a workout editing screen implements. It renders adapter items for sets
 * and groups and opens add and edit dialogs for swim, strength and dryland sets. It also shows an
 * image picked for the workout and reports save errors or completion. The update calls differ by
 * which list change they describe, so the implementer can refresh only the affected rows.
 */
package com.aldatra.android.app.presentation;

import android.graphics.Bitmap;

import com.aldatra.android.app.adapter.EditWorkoutAdapter;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.DrylandExercise;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;

import java.util.List;

/**
 * Presentation interface for workout edit activity
 */
public interface WorkoutEditPresentation {

    void showStrength(boolean showStrength);

    void navigateToMainScreen();

    void showImageChooser();

    void showImage(Bitmap image);

    void navigateToWorkout(CompletedWorkout completedWorkout, Bitmap image);

    void showSaveError();

    void showProgress(boolean showProgress);

    void showWorkoutTitle(String workoutTitle);

    void showWorkoutItems(List<EditWorkoutAdapter.EditWorkoutAdapterItem> workoutItemList);

    /**
     * The actual distance travels beside the set rather than inside it.
     */
    void showEditSet(Set set, double actualDistance);

    void showAddSet(SetGroup setGroup, int itemPosition);

    void showUpdatedItems(List<EditWorkoutAdapter.EditWorkoutAdapterItem> itemList);

    void showEditStrengthSet(Set strengthSet, List<DrylandExercise> allExercises);

    void showAddStrengthSet(SetGroup setGroup, List<DrylandExercise> allExercises);

    void showEditSetDryland(Set drylandSet);

    void showAddSetDryland(SetGroup drylandSetGroup);

    void showUpdatedItemsAdded(List<EditWorkoutAdapter.EditWorkoutAdapterItem> itemList, int position);

    void showUpdatedItemsAtPosition(List<EditWorkoutAdapter.EditWorkoutAdapterItem> itemList, int position);

    /**
     * Describes a move of one item from one index to another within the new list.
     */
    void showUpdatedItemsMoved(List<EditWorkoutAdapter.EditWorkoutAdapterItem> itemList, int fromPosition, int toPosition);
}
