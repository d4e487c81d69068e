/*
 * Declares the void callbacks for an achievement detail screen, which gets each field through its
 * own call and starts sharing through share.
 */
package com.aldatra.android.app.presentation;

public interface AchievementDetailsPresentation {
    void showAchievementTitle(String title);
    void showAchievementText(String text);
    void showAchievementImage(String imageUrl);
    void showCompleted(boolean isCompleted);
    void showShare(boolean showShare);
    void share(String title, String text, String image);
}
