/*
 * Shows the profile of another user chosen from a search result. afterCreateView starts loading
 * that user's info by its id. The presenter is itself the receiver, so onSuccess and onError
 * arrive here. A successful load fills the view with overview items, a display name and, when
 * present, the profile image.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.entity.FollowerInfo;
import com.aldatra.android.app.entity.ProfileOverview;
import com.aldatra.android.app.entity.UserOverviewItem;
import com.aldatra.android.app.presentation.UserOverviewPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.repository.user_info.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserOverviewPresenter extends LifecyclePresenter<UserOverviewPresentation> implements Receiver<UserInfo, Void> {

    private final UserSearchResult userSearchResult;
    private final Api api;

    public UserOverviewPresenter(UserSearchResult userSearchResult, Api api) {
        this.userSearchResult = userSearchResult;
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        // Expects the view to be attached when called; unlike the callbacks, this step has no null
        // check.
        view.showProgress(true);
        api.userApi.loadOtherUser(userSearchResult.userInfoId, this);
    }

    @Override
    public void onSuccess(UserInfo data) {
        if (view == null) {
            return;
        }

        showUserInfo(data);
    }

    private void showUserInfo(UserInfo userInfo) {
        view.showProgress(false);
        view.showOverviewItems(transformUserInfo(userInfo));
        view.showUserName(getDisplayName(userInfo));

        String url = userInfo.getImageUrl();
        if (url != null && !url.isEmpty()) {
            view.showImage(url);
        }
    }

    private String getDisplayName(UserInfo userInfo) {
        // Joins the first and last names with one space and skips null parts. Only a last name
        // gives a leading space, and both null give an empty string.
        String displayName = "";
        displayName += userInfo.getFirstName() != null ? userInfo.getFirstName() : "";
        displayName += userInfo.getLastName() != null ? " " + userInfo.getLastName() : "";
        return displayName;
    }

    @Override
    public void onError(Void data) {
        if (view == null) {
            return;
        }

        view.showProgress(false);
    }

    /**
     * Always yields a followers item, then a profile item, plus a bio item only when the bio is
     * non-empty; each item sets exactly one of its three arguments. The profile uses LCM as its
     * pool course and false as its last flag, regardless of the user data.
     */
    private List<UserOverviewItem> transformUserInfo(UserInfo userInfo) {
        List<UserOverviewItem> items = new ArrayList<>();

        UserOverviewItem followers = new UserOverviewItem(new FollowerInfo(userInfo.getNumFollowers(), userInfo.getNumFollowing()), null, null);
        items.add(followers);

        UserOverviewItem profile = new UserOverviewItem(null, new ProfileOverview(userInfo.getTotalWorkoutsCompleted(), userInfo.getTotalDistance(), userInfo.getTotalTime(),
                new FollowerInfo(userInfo.getNumFollowers(), userInfo.getNumFollowing()), userInfo.getFirstName(), userInfo.getLastName(),
                userInfo.getImageUrl(), PoolCourse.LCM, false), null);
        items.add(profile);

        if (userInfo.getBio() != null && !userInfo.getBio().isEmpty()) {
            UserOverviewItem bio = new UserOverviewItem(null, null, userInfo.getBio());
            items.add(bio);
        }

        return items;
    }
}
