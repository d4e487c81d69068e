/*
 * Shows one achievement's details and lets the user share it. When the view is created, each field
 * of the achievement is pushed to the view once. A share click forwards the icon URL, name and
 * description to the view. Both entry points do nothing when no view is attached.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.AchievementDetailsPresentation;
import com.aldatra.data.entity.Achievement;

public class AchievementDetailsPresenter extends LifecyclePresenter<AchievementDetailsPresentation> {

    private final Achievement achievement;

    public AchievementDetailsPresenter(Achievement achievement) {
        this.achievement = achievement;
    }

    @Override
    public void afterCreateView() {
        if (view == null) return;

        view.showAchievementImage(achievement.iconUrl);
        view.showAchievementText(achievement.description);
        view.showAchievementTitle(achievement.name);
        // The unlocked flag drives both the completed state and the share option, so a locked
        // achievement gets showShare(false).
        view.showCompleted(achievement.isUnlocked);
        view.showShare(achievement.isUnlocked);
    }

    public void onShareClick() {
        if (view == null) return;

        view.share(achievement.iconUrl, achievement.name, achievement.description);
    }
}
