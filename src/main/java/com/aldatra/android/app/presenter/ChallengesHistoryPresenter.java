/*
 * Loads past challenges and shows them as a content list in which each item opens its challenge.
 * afterCreateView shows progress and starts the load with the presenter as receiver. onSuccess
 * wraps each challenge in a content item with its own click handler, and onError only hides
 * progress.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.presentation.ChallengesHistoryPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Challenge;

import java.util.ArrayList;
import java.util.List;

public class ChallengesHistoryPresenter extends LifecyclePresenter<ChallengesHistoryPresentation> implements Receiver<List<Challenge>, Void> {

    private final Api api;

    public ChallengesHistoryPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        if (view == null) return;

        view.showProgress(true);

        api.challengesApi.loadChallengesHistory(ChallengesHistoryPresenter.this);
    }

    @Override
    public void onSuccess(List<Challenge> result) {
        if (view == null) return;

        List<ContentItem> items = transform(result);

        view.showProgress(false);
        view.showContent(items);
    }

    @Override
    public void onError(Void v) {
        if (view == null) return;

        // No error message is shown on failure.
        view.showProgress(false);
    }

    private List<ContentItem> transform(List<Challenge> challenges) {
        List<ContentItem> items = new ArrayList<>();

        for (final Challenge challenge : challenges) {
            items.add(ContentItem.challengeItem(challenge,
                    view -> {
                        if (ChallengesHistoryPresenter.this.view == null) return;

                        ChallengesHistoryPresenter.this.view.navigateToChallenge(challenge, view);
                    }));
        }

        return items;
    }
}
