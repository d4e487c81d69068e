/*
 * Declares void callbacks for a coach content screen. It covers two progress indicators, content
 * items shown with the user's Subscription, and navigation to videos, training plans, challenges,
 * their lists or a URL.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.Video;

import java.util.List;

public interface CoachPresentation {
    void showProgress(boolean show);
    void showTopProgress(boolean show);
    /**
     * The Subscription comes in the same call as the list, so one call carries everything needed
     * to render the content.
     */
    void showContentItems(List<ContentItem> contentItems, Subscription subscription);
    void showPremiumScreen();
    void navigateToVideo(Video video);
    /**
     * canSeeMore is passed along with the plan as a plain flag, next to the View argument.
     */
    void navigateToTraingPlan(TrainingPlan trainingPlan, boolean canSeeMore, View sharedImage);
    void navigateToChallenge(Challenge challenge, View sharedImage);
    void navigateToVideoList();
    void navigateToTrainingPlanList();
    void navigateToChallenges();
    void navigateToUrl(String url);
}
