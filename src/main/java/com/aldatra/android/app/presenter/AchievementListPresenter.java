/*
 * Loads the current user's achievements into a list screen and opens the details screen for a
 * tapped item. afterCreateView shows a progress indicator and starts the load with the presenter
 * itself as the receiver. onSuccess or onError then hides progress and shows either the list or an
 * error. Results that arrive with no view attached are dropped.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.AchievementListPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Achievement;

import java.util.List;

public class AchievementListPresenter extends LifecyclePresenter<AchievementListPresentation> implements Receiver<List<Achievement>, Void> {

    private final Api api;

    public AchievementListPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        if (view == null) return;

        view.showProgress(true);
        api.achievementsApi.loadUserAchievements(this);
    }

    @Override
    public void onSuccess(List<Achievement> achievements) {
        if (view == null) return;
        view.showProgress(false);

        view.showAchievements(achievements);
    }

    @Override
    public void onError(Void v) {
        if (view == null) return;
        view.showProgress(false);

        view.showError();
    }

    public void onAchievementClick(Achievement item) {
        if (view == null) return;

        view.navigateToAchievementDetails(item);
    }
}
