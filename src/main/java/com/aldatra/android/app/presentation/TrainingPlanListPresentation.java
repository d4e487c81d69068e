/*
 * Declares the callbacks a training plan list screen implements to toggle progress, render content
 * items and open one plan.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.data.entity.TrainingPlan;

import java.util.List;

/**
 * Presentation interface for training plan list activity
 */
public interface TrainingPlanListPresentation {

    void showProgress(boolean showProgress);

    void showContent(List<ContentItem> contentItemList);

    /**
     * Takes the tapped View along with the plan that is opened.
     */
    void navigateToTrainingPlan(TrainingPlan trainingPlan, View view);
}
