/*
 * Declares the callbacks a user overview screen implements to show a name, an image, overview
 * items and progress, and to confirm a follow by user name.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.entity.UserOverviewItem;

import java.util.List;

public interface UserOverviewPresentation {

    void showUserName(String userName);

    void showImage(String imageUrl);

    void showOverviewItems(List<UserOverviewItem> overviewItemList);

    void showProgress(boolean showProgress);

    void showFollowingSuccess(String userName);
}
