/*
 * Declares void callbacks for a notification list: an error, progress, the items, and four
 * navigations by target. The targets are an app location, a web URL, a completed workout and a
 * challenge.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.entity.NotificationLink;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.social.AldaTraNotification;

import java.util.List;

public interface NotificationsPresentation {
    void showError();
    void showProgress(boolean show);
    void showNotifications(List<AldaTraNotification> items);
    /**
     * Takes the nested NotificationLink.Location type.
     */
    void navigateToLocation(NotificationLink.Location location);
    void navigateToWeb(String url);
    void navigateToCompletedWorkout(CompletedWorkout workout);
    void navigateToChallenge(Challenge challenge);
}
