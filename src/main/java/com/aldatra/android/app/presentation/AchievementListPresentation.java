/*
 * Declares the void callbacks for an achievement list screen: a progress toggle, the list itself,
 * navigation from one item and a generic error.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.Achievement;

import java.util.List;

public interface AchievementListPresentation {
    void showProgress(boolean show);
    void showAchievements(List<Achievement> achievements);
    void navigateToAchievementDetails(Achievement achievement);
    void showError();
}
