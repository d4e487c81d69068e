/*
 * Loads all challenges and splits them into enrolled, active and upcoming groups for the
 * challenges screen. afterCreateView shows progress and starts the load. onSuccess hides progress,
 * sorts the result by subscription and by dates against the current time, and hands the three
 * lists to the view. Clicks on a challenge or on history only forward navigation to the view.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.presentation.ChallengesPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Challenge;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChallengesPresenter extends LifecyclePresenter<ChallengesPresentation> implements Receiver<List<Challenge>, Void> {

    private final Api api;

    public ChallengesPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        view.showProgress(true);

        api.challengesApi.loadChallenges(ChallengesPresenter.this);
    }

    @Override
    public void onSuccess(List<Challenge> result) {
        if (view == null) return;

        view.showProgress(false);

        ChallengeContent challenges = transform(result);

        view.showChallenges(challenges.enrolled, challenges.active, challenges.upcoming);
    }

    @Override
    public void onError(Void v) {
        if (view == null) return;

        view.showProgress(false);
    }

    public void onChallengeClick(Challenge challenge, View container) {
        if (view == null) return;

        view.navigateToChallenge(challenge, container);
    }

    private ChallengeContent transform(List<Challenge> result) {
        // One timestamp is used for the whole pass, so every challenge is compared with the same
        // instant.
        Date now = new Date();

        List<Challenge> enrolled = new ArrayList<>();
        List<Challenge> active = new ArrayList<>();
        List<Challenge> upcoming = new ArrayList<>();

        for (Challenge challenge : result) {
            // Subscription wins over dates: a subscribed challenge is enrolled even if it has
            // ended or has not yet started.
            if (challenge.isUserSubscribed()) {
                enrolled.add(challenge);
            } else {
                // Active needs a start strictly before now and an end strictly after it.
                // Unsubscribed challenges that have ended, or whose start or end equals now
                // exactly, match no branch and are dropped.
                if (challenge.startDate.before(now) && challenge.endDate.after(now)) {
                    active.add(challenge);
                } else if (challenge.startDate.after(now)) {
                    upcoming.add(challenge);
                }
            }
        }

        return new ChallengeContent(enrolled, active, upcoming);
    }

    /**
     * Groups built in one pass of transform, with each challenge in at most one list.
     */
    private class ChallengeContent {

        public final List<Challenge> enrolled;

        public final List<Challenge> active;

        public final List<Challenge> upcoming;

        private ChallengeContent(List<Challenge> enrolled, List<Challenge> active, List<Challenge> upcoming) {
            this.enrolled = enrolled;
            this.active = active;
            this.upcoming = upcoming;
        }
    }

    public void onHistoryClick() {
        if (view == null) return;

        view.navigateToHistory();
    }
}
