/*
 * Declares void callbacks for a following list: progress, the results, and navigation to one user
 * paired with an android.view.View.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.data.entity.UserSearchResult;

import java.util.List;

public interface FollowingPresentation {
    void showProgress(boolean show);
    void showSearchResults(List<UserSearchResult> users);
    void navigateToUserOverview(UserSearchResult user, View sharedImage);
}
