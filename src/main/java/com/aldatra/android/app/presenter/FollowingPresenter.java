/*
 * Loads one user list, chosen at construction as following, followers or suggested, and shows it.
 * The presenter is its own Receiver: each resume shows progress and starts the matching load, and
 * the success and error callbacks hide progress, with success also showing the results.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.presentation.FollowingPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.UserSearchResult;

import java.util.List;

public class FollowingPresenter extends LifecyclePresenter<FollowingPresentation> implements Receiver<List<UserSearchResult>, Void> {
    private final SearchType searchType;
    private final Api api;

    public FollowingPresenter(SearchType searchType, Api api) {
        this.searchType = searchType;
        this.api = api;
    }

    @Override
    public void afterCreateView() {

    }

    /**
     * The list loads on every resume rather than once in afterCreateView, so it is fetched again
     * each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(view == null) return;

        view.showProgress(true);

        if(SearchType.FOLLOWING.equals(searchType)){
            api.socialApi.loadFollowing(null, this);
        } else if(SearchType.FOLLOWERS.equals(searchType)){
            api.socialApi.loadFollowers(null, this);
        } else if(SearchType.SUGGESTED.equals(searchType)){
            api.socialApi.loadSuggestedFollowers(null, this);
        }
    }

    @Override
    public void onSuccess(List<UserSearchResult> userSearchResults) {
        if(view == null) return;

        view.showProgress(false);

        view.showSearchResults(userSearchResults);
    }

    @Override
    public void onError(Void aVoid) {
        // A failure only hides progress; whatever list was shown before stays in place.
        if(view == null) return;
        view.showProgress(false);
    }

    /**
     * The tapped View is passed through to navigation along with the selected user.
     */
    public void onUserClick(UserSearchResult userSearchResult, View view){
        if(this.view == null) return;
        this.view.navigateToUserOverview(userSearchResult, view);
    }

    public enum SearchType{
        FOLLOWING,
        FOLLOWERS,
        SUGGESTED
    }
}
