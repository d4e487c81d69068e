/*
 * Declares the callbacks a list screen implements to render content items with a picked
 * subscription, toggle progress, show premium and open a workout.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;

import java.util.List;

public interface WodListPresentation {

    void showContent(List<ContentItem> contentItemList, Subscription pickedSubscriptionItem);

    /**
     * The image view is handed over together with the workout, relative date and title.
     */
    void navigateToWorkout(Workout selectedWorkout, String relativeDate, String title, View imageView);

    void showPremiumScreen();

    void showProgress(boolean showProgress);
}
