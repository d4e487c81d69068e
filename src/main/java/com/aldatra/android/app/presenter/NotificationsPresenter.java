/*
 * Shows the notification list and routes a tapped notification to its target. On creation it
 * requests the list with the presenter itself as receiver. A tap marks the notification read
 * without waiting, parses its URL, and navigates by the first link field present: location,
 * completed workout, challenge, then blog URL.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.entity.NotificationLink;
import com.aldatra.android.app.presentation.NotificationsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.social.AldaTraNotification;

import java.util.List;

/**
 * Implementing Receiver directly means the list results from afterCreateView arrive in this
 * class's onSuccess and onError.
 */
public class NotificationsPresenter extends LifecyclePresenter<NotificationsPresentation> implements Receiver<List<AldaTraNotification>, Void> {

    private final Api api;

    public NotificationsPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        api.socialApi.loadNotifications(0, this);
    }

    @Override
    public void onSuccess(List<AldaTraNotification> aldaTraNotifications) {
        if (view == null) {
            return;
        }
        view.showProgress(false);
        view.showNotifications(aldaTraNotifications);
    }

    @Override
    public void onError(Void aVoid) {
        if (view == null) {
            return;
        }
        view.showProgress(false);
        view.showError();
    }

    public void onNotificationClick(final AldaTraNotification notification) {
        if (view == null) {
            return;
        }
        view.showProgress(false);

        // The read-mark runs in the background and both outcomes are ignored. Navigation below
        // proceeds without waiting for it.
        api.socialApi.markNotificationRead(notification.objectId, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onError(Void aVoid) {
            }
        });
        // The branches are checked in order and only the first non-null field is used. A link with
        // none of the four fields causes no navigation.
        final NotificationLink notificationLink = NotificationLink.processLink(notification.url);
        if (notificationLink.getLocation() != null) {
            view.navigateToLocation(notificationLink.getLocation());
        } else if (notificationLink.getCompletedWorkoutId() != null) {
            view.showProgress(true);
            api.socialApi.loadCompletedWorkout(notificationLink.getCompletedWorkoutId(), new Receiver<CompletedWorkout, Void>() {
                @Override
                public void onSuccess(CompletedWorkout completedWorkout) {
                    if (view == null) {
                        return;
                    }
                    view.showProgress(false);
                    view.navigateToCompletedWorkout(completedWorkout);
                }

                @Override
                public void onError(Void aVoid) {
                    if (view == null) {
                        return;
                    }
                    view.showProgress(false);
                    view.showError();
                }
            });
        } else if (notificationLink.getChallengeId() != null) {
            view.showProgress(true);
            api.challengesApi.loadChallenges(new Receiver<List<Challenge>, Void>() {
                @Override
                public void onSuccess(List<Challenge> challenges) {
                    if (view == null) {
                        return;
                    }
                    Challenge selectedChallenge = null;
                    // This is a linear search by id. If no challenge matches, null is passed to
                    // navigateToChallenge.
                    for (Challenge challenge : challenges) {
                        if (challenge.challengeId.equals(notificationLink.getChallengeId())) {
                            selectedChallenge = challenge;
                            break;
                        }
                    }
                    view.navigateToChallenge(selectedChallenge);
                }

                @Override
                public void onError(Void aVoid) {
                    if (view == null) {
                        return;
                    }
                    view.showProgress(false);
                    view.showError();
                }
            });
        } else if (notificationLink.getBlogUrl() != null) {
            view.navigateToWeb(notificationLink.getBlogUrl());
        }
    }
}
