/*
 * Declares the callbacks a setup screen implements so another object can drive it. Boolean toggles
 * switch progress indicators, swim and dryland level choices, pool-course selections and buttons.
 * Other calls hand it a training plan, goal lists or a custom pool measurement to render, or move
 * it on to premium, packs, goals, background or main content. The interface holds no state, and
 * each call only tells the implementer what to show.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.training_plan.Goal;

import java.util.List;

/**
 * Presentation interface for setup activity
 */
public interface SetupPresentation {

    void showUpsellProgress(boolean showProgress);

    void showBeginner(boolean showBeginner);

    void showIntermediate(boolean showIntermediate);

    void showAdvanced(boolean showAdvanced);

    void showNextButton(boolean showNext);

    void showSkipButton(boolean showSkip);

    void showSCYSelected(boolean scySelected);

    void showLCMSelected(boolean lcmSelected);

    void showSCMSelected(boolean scmSelected);

    void showOtherSelected(boolean otherSelected);

    void showProgress(boolean showProgress);

    void showTrainingPlan(TrainingPlan trainingPlan);

    void showSwimGoals(List<Goal> swimGoals);

    void showDrylandGoals(List<Goal> drylandGoals);

    /**
     * Passes a unit and a numeric measurement together, so the dialog receives both in one call.
     */
    void showOtherDialog(PoolUnit preferredUnit, double measurement);

    void showWorldSwimDay(boolean showWSD);

    void showTerms();

    void showPrivacy();

    void showTrainingPlanPreview(TrainingPlan trainingPlan, PoolCourse poolCourse);

    void showBeginnerDryland(boolean showBeginner);

    void showIntermediateDryland(boolean showIntermediate);

    void showAdvancedDryland(boolean showAdvanced);

    void navigateToPremium();

    void navigateToAllPacks();

    void navigateToMainContent();

    void moveToPremium();

    void moveToBackGround();

    void moveToGoals();

    void showTrainingPlanProgress(boolean showProgress);
}
