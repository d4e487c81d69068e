/*
 * Declares void callbacks for user search: progress, the results, hiding the results, and opening
 * a user paired with an android.view.View.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.data.entity.UserSearchResult;

import java.util.List;

public interface SearchPresentation {
    void showProgress(boolean show);
    void showSearchResults(List<UserSearchResult> users);
    void hideResults();
    void navigateToUserOverview(UserSearchResult user, View sharedImage);
}
