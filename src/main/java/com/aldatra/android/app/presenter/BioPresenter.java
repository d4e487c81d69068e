/*
 * Edits the user's bio. The starting text is shown when the view is created, each edit replaces
 * the held text, and saving sends that text to the user update call. Progress shows while the save
 * runs; success hides it and navigates back, while failure hides it and shows an error.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.BioPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.repository.user.UserQuery;

public class BioPresenter extends LifecyclePresenter<BioPresentation> {

    private final Api api;

    private String bio;

    public BioPresenter(String bio, Api api) {
        this.bio = bio;
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        // A null starting bio leaves the view's field untouched, though edits and saves still
        // work.
        if (bio == null) return;
        if (view == null) return;

        view.showBio(bio);
    }

    public void onSaveClick() {
        if (view == null) return;

        view.showProgress(true);

        api.userApi.updateUser(new UserQuery.UpdateBuilder().bio(bio), new Receiver<Api.UserApi.LoginResult, Void>() {

            @Override
            public void onSuccess(Api.UserApi.LoginResult loginResult) {
                if (view == null) return;

                view.showProgress(false);

                view.navigateBack();
            }

            @Override
            public void onError(Void v) {
                if (view == null) return;

                view.showProgress(false);
                view.showError();
            }
        });
    }

    public void onBioChanged(String bio) {
        this.bio = bio;
    }
}
