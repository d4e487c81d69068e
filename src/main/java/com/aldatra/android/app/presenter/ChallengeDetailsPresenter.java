/*
 * Drives a challenge's detail screen: its fixed fields, joining or leaving, and a leaderboard.
 * afterCreateView renders the challenge, starts the leaderboard load and reads the plan
 * subscription, which later gates joining. The leaderboard receiver stores the full list and the
 * user's own entry, which onOthersClick reuses to show every rank. Each leaderboard render is
 * followed by a load of followed users, which the view receives afterwards. The subscribed flag is
 * seeded from the challenge, flipped by the join and leave receivers, and decides whether join or
 * joined is shown.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.adapter.ChallengeDetailsAdapter;
import com.aldatra.android.app.presentation.ChallengeDetailsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.ChallengeProgress;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChallengeDetailsPresenter extends LifecyclePresenter<ChallengeDetailsPresentation> {

    private final Challenge challenge;

    private final Api api;

    /**
     * The join and leave success receivers change this flag, so a later options menu rebuild shows
     * the right action.
     */
    private boolean subscribed;

    /**
     * Starts empty, so onOthersClick returns early until a leaderboard has loaded.
     */
    private List<ChallengeProgress> allProgressList = new ArrayList<>();

    /**
     * Stays null until afterCreateView reads it, and onJoinChallengeClick treats null as no
     * access.
     */
    private Subscription planSubscription;

    ChallengeProgress myProgress = null;

    public ChallengeDetailsPresenter(Challenge challenge, Api api) {
        this.challenge = challenge;
        this.api = api;

        subscribed = challenge.isUserSubscribed();
    }

    @Override
    public void afterCreateView() {
        if (view == null) return;

        view.showImage(challenge.imageUrl);
        view.showIcon(challenge.iconUrl);

        view.showTitle(challenge.name);

        view.showDescription(challenge.description);

        view.showDates(challenge.startDate, challenge.endDate);

        if (subscribed) {
            view.showJoined();
        } else {
            view.showJoin();
        }

        api.challengesApi.loadLeaderBoard(challenge.challengeId, challengeProgressReceiver);

        planSubscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
    }

    public void onJoinChallengeClick() {
        if (view == null) return;

        // With no subscription or no access of any kind, joining opens the upsell screen instead
        // of calling the server.
        if (planSubscription == null || !planSubscription.hasAnyAccess()) {
            view.navigateToUpsell();
        } else {
            view.showProgress(true);
            api.challengesApi.subscribeToChallenge(challenge.challengeId, subscribeReceiver);
        }
    }

    public void onLeaveChallengeClick() {
        if (view == null) return;

        view.showProgress(true);

        api.challengesApi.unsubscribeToChallenge(challenge.challengeId, unsubscribeReceiver);
    }

    /**
     * Re-applies the join or joined state from the current subscribed flag when the options menu
     * is created.
     */
    public void onOptionsMenuCreated() {
        if (view == null) return;

        if (subscribed) {
            view.showJoined();
        } else {
            view.showJoin();
        }
    }

    public void onChallengeProgressClick(ChallengeProgress challengeProgress) {
        if (view == null) return;

        // Only the first name, last name and user id come from the progress entry; the other
        // fields are empty strings and false.
        UserSearchResult searchResult = new UserSearchResult("", challengeProgress.userFirstName, challengeProgress.userLastName, "", challengeProgress.userId, "", false);
        view.navigateToProfileOverview(searchResult);
    }

    public void onBackPressed() {
        if (view == null) return;

        view.navigateBack(true);
    }

    /**
     * Handles each leaderboard load, from afterCreateView and after every successful join or
     * leave. The code treats list order as rank order: index 0 is rank 1.
     */
    private Receiver<List<ChallengeProgress>, Void> challengeProgressReceiver = new Receiver<List<ChallengeProgress>, Void>() {

        @Override
        public void onSuccess(List<ChallengeProgress> allProgress) {
            if (view == null) return;

            ChallengeDetailsPresenter.this.allProgressList = allProgress;

            List<ChallengeDetailsAdapter.ChallengeProgressPosition> topPositions = new ArrayList<>();
            // Ranks are 1-based; the loop takes at most the first three entries, or fewer if the
            // list is shorter.
            int position = 1;
            for (ChallengeProgress progress : allProgress) {
                if(position > 3) break;
                topPositions.add(new ChallengeDetailsAdapter.ChallengeProgressPosition(progress, position));
                position++;
            }

            // Stays -1 when there is no current user or the user is not in the list, which leaves
            // the around-me section empty.
            int myPosition = -1;

            Api.UserApi.LoginResult currentUser = api.userApi.loadCurrentUserLocalBlocking();
            if (currentUser != null && currentUser.user != null) {
                position = 1;
                for (ChallengeProgress progress : allProgress) {
                    if (currentUser.user.getUserId().equals(progress.userId)) {
                        myProgress = progress;
                        myPosition = position;
                        break;
                    }
                    position++;
                }
            }

            List<ChallengeDetailsAdapter.ChallengeProgressPosition> aroundMePositions = new ArrayList<>();
            // For myPosition 5, myPosition - 3 is 2, which Math.max raises to 3, so the window
            // starts at rank 4 and never repeats a top-three entry.
            if(myPosition > 3) {
                // Indexes are 0-based while myPosition is 1-based; for myPosition 10 on a list of
                // 20, i runs 7 to 11, which are ranks 8 to 12. The loop stops at the end of the
                // list.
                for (int i = Math.max(3, myPosition - 3); i < Math.min(allProgress.size(), myPosition + 2); i++) {
                    aroundMePositions.add(new ChallengeDetailsAdapter.ChallengeProgressPosition(allProgress.get(i), i + 1));
                }
            }

            view.showLeaderBoard(topPositions, aroundMePositions, myProgress, allProgress.size());

            // The followed users are fetched after each render, so updateLeaderboard runs after
            // the leaderboard is on screen.
            api.socialApi.loadFollowing(null, followingReceiver);
        }

        // Failures are ignored: nothing is shown and the stored list and entry keep their earlier
        // values.
        @Override
        public void onError(Void v) {

        }
    };

    /**
     * Passes the users being followed to the view's leaderboard; failures are ignored.
     */
    private Receiver<List<UserSearchResult>, Void> followingReceiver = new Receiver<List<UserSearchResult>, Void>() {
        @Override
        public void onSuccess(List<UserSearchResult> result) {
            if (view == null) return;

            view.updateLeaderboard(result);
        }

        @Override
        public void onError(Void v) {
        }
    };

    /**
     * On a successful join, this sets the flag, switches the action to joined and reloads the
     * leaderboard, so the ranking reflects the new membership.
     */
    private Receiver<Void, Void> subscribeReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void v) {
            if (view == null) return;

            subscribed = true;

            view.showProgress(false);

            view.showJoinSuccess();
            view.showJoined();

            api.challengesApi.loadLeaderBoard(challenge.challengeId, challengeProgressReceiver);
        }

        @Override
        public void onError(Void v) {
            if (view == null) return;

            view.showProgress(false);

            view.showJoinError();
        }
    };

    public void onInviteClick() {
        if (view == null) return;

        view.showInvite(challenge.name, challenge.challengeId);
    }

    /**
     * Mirrors the join receiver: on success it clears the flag, shows join and reloads the
     * leaderboard.
     */
    private Receiver<Void, Void> unsubscribeReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void v) {
            if (view == null) return;

            subscribed = false;

            view.showProgress(false);

            view.showLeaveSuccess();
            view.showJoin();

            api.challengesApi.loadLeaderBoard(challenge.challengeId, challengeProgressReceiver);
        }

        @Override
        public void onError(Void v) {
            if (view == null) return;

            view.showProgress(false);

            view.showLeaveError();
        }
    };

    /**
     * Puts every stored entry with its rank in the top section and passes an empty around-me list,
     * reusing the last loaded data instead of reloading.
     */
    public void onOthersClick() {
        if (view == null) return;

        if(allProgressList.isEmpty()) return;

        List<ChallengeDetailsAdapter.ChallengeProgressPosition> progressPositions = new ArrayList<>();

        int position = 1;
        for (ChallengeProgress progress : allProgressList) {
            progressPositions.add(new ChallengeDetailsAdapter.ChallengeProgressPosition(progress, position));
            position++;
        }

        view.showLeaderBoard(progressPositions, Collections.<ChallengeDetailsAdapter.ChallengeProgressPosition>emptyList(), myProgress, allProgressList.size());

        api.socialApi.loadFollowing(null, followingReceiver);
    }
}
