/*
 * Runs a single user search for the term given at construction as soon as the view exists, and
 * receives the results itself. Success replaces the progress indicator with the results, failure
 * only stops the progress, and a user click is passed on for navigation along with the picture
 * view.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.presentation.SearchPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.UserSearchResult;

import java.util.List;

public class SearchPresenter extends LifecyclePresenter<SearchPresentation>
    implements Receiver<List<UserSearchResult>, Void> {

    private final Api api;
    /**
     * Final, so a different term needs a new presenter.
     */
    private final String searchTerm;

    public SearchPresenter(Api api, String searchTerm) {
        this.api = api;
        this.searchTerm = searchTerm;
    }

    @Override public void afterCreateView() {
        if (view == null) {
            return;
        }
        // Old results are hidden before the request so they are not shown beside the spinner while
        // the new search runs.
        view.showProgress(true);
        view.hideResults();
        this.api.socialApi.search(searchTerm, this);
    }

    @Override public void onSuccess(List<UserSearchResult> result) {
        if (view == null) {
            return;
        }
        this.view.showProgress(false);
        this.view.showSearchResults(result);
    }

    @Override public void onError(Void error) {
        if (view == null) {
            return;
        }
        this.view.showProgress(false);
    }

    public void onUserClick(UserSearchResult user, View picView) {
        if (this.view == null) {
            return;
        }
        this.view.navigateToUserOverview(user, picView);
    }
}
