/*
 * Declares void callbacks for a challenge history screen: progress, a list of ContentItem entries,
 * and navigation to one Challenge paired with an android.view.View.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.data.entity.Challenge;

import java.util.List;

public interface ChallengesHistoryPresentation {
    void showProgress(boolean show);
    void showContent(List<ContentItem> contentItems);
    void navigateToChallenge(Challenge challenge, View sharedPoolImage);
}
