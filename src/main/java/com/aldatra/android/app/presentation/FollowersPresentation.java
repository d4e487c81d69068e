/*
 * Declares void callbacks for a follower list: a progress toggle and the search results to show.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.UserSearchResult;

import java.util.List;

public interface FollowersPresentation {
    void showProgress(boolean show);
    void showSearchResults(List<UserSearchResult> users);
}
