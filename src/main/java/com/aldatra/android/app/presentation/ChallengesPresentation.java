/*
 * Declares void callbacks for a challenges screen and its navigations.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.data.entity.Challenge;

import java.util.List;

public interface ChallengesPresentation {
    void showProgress(boolean show);
    /**
     * All three parameters are List<Challenge>, so swapped arguments still compile. Keep the my,
     * available, completed order.
     */
    void showChallenges(List<Challenge> myChallenges, List<Challenge> availableChallenges, List<Challenge> completedChallenges);
    void navigateToChallenge(Challenge challenge, View sharedImageView);
    void navigateToHistory();
}
