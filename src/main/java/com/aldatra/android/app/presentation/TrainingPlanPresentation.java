/*
 * Declares the callbacks a training plan screen implements so a separate object can drive it. It
 * covers progress and skip indicators, plan components for an entry, image, description and pool
 * course, and subscription status and results. It also opens workouts, upsell or premium screens,
 * or goes back. No state lives here, and the implementer renders whatever each call passes.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.adapter.TrainingPlanAdapter;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.Workout;

import java.util.List;

/**
 * Presentation interface for training plan activity
 */
public interface TrainingPlanPresentation {

    void showProgress(boolean showProgress);

    /**
     * Renders the full component list for one entry, and the flag says whether strength content is
     * shown.
     */
    void showTrainingPlanComponents(List<TrainingPlanAdapter.TrainingPlanComponent> componentList, TrainingPlanEntry trainingPlanEntry, boolean showStrength);

    void navigateToWorkout(Workout workout, String userImageUrl, String workoutTitle, String modeOfSwim, String averageRating);

    void navigateToUpsellScreen();

    void showAsRecommended(boolean recommended);

    void showImage(String imageUrl);

    void showDescription(String description);

    /**
     * Unlike the full show call, this also passes the indexes of the changed rows, letting the
     * implementer refresh only those rows.
     */
    void updateComponents(List<TrainingPlanAdapter.TrainingPlanComponent> componentList, List<Integer> updatedRows, TrainingPlanEntry trainingPlanEntry);

    void showPremiumScreen();

    void passSubscriptionStatus(boolean isSubscribed);

    void showAlreadyHaveTrainingPlan();

    void activateTrainingPlan();

    void showSubscribeSuccess();

    void showSubscribeError();

    void showLoadWorkoutError();

    void showStartCancelPlanButton(boolean showStartCancelButton);

    /**
     * Receives the plan that is offered to be resumed or restarted.
     */
    void showResumeOrRestartPlan(TrainingPlan trainingPlanToRestart);

    /**
     * Ties the skip indicator to one entry rather than to the whole screen.
     */
    void showSkipProgress(TrainingPlanEntry trainingPlanEntry, boolean skipInProgress);

    void navigateBack();

    void showTrainingPlanComplete();

    void navigateToStrengthWorkout(Workout workout, String userImageUrl, String workoutTitle, String modeOfSwim, String averageRating);

    void showPoolCourse(PoolCourse currentPoolCourse);

    void showCancelConfirmation();

    void navigateBackRefresh();
}
