/*
 * Contract for the swim-goal setup screen, through which a presenter shows goals, errors and
 * progress, and asks it to navigate.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.training_plan.Goal;

import java.util.List;

public interface SwimSetupGoalsPresentation {

    void showSwimGoals(List<Goal> goals);

    void showErrorMessage(String error);

    void showProgress(boolean val);

    void navigateToSwimDays();

    void navigateToNextPage();

    void onBackPressed();
}
