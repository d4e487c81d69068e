/*
 * Declares void callbacks for the main screen. It covers the user name and image, a more popup,
 * the create and log navigations, logout, achievements, the notification count, Strava sync and
 * showAutoDI results, and a rating dialog.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.Api;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.DITime;
import com.aldatra.data.entity.PoolCourse;

import java.util.List;

public interface MainScreenPresentation {
    void showProgress(boolean show);
    void showUserName(String userName);
    void showProfileImage(String imageUrl);
    void showChangeProfilePicture();
    void showMorePopup();
    void navigateToCreateSwimWorkout(PoolCourse poolCourse);
    void navigateToCreateDrylandWorkout();
    void navigateToSplash();
    void navigateToPremium();
    void navigateToRaceLog();
    void navigateToQuickLog();
    void showLogoutConfirmation();
    void showAchievementsDialog(List<Achievement> achievements);
    void showStravaSync();
    void showPremiumOption(boolean visible);
    /**
     * The count is a plain int, and the signature sets no lower bound.
     */
    void showNotifications(int count);
    void showImageError();
    void showStravaSyncSuccess();
    void showStravaSyncError();
    /**
     * Takes a list of DITime values. showAutoDIError and showAutoDISuccess report the outcome
     * separately.
     */
    void showAutoDI(List<DITime> diTimes);
    void showAutoDIError();
    void showAutoDISuccess();
    void navigateToSavedWorkouts();
    void navigateToWods();

    /**
     * Gives the view the Api.EngagementApi object itself, not a result already worked out.
     */
    void showRatingDialog(Api.EngagementApi engagementApi);
}
