/*
 * Routes the splash screen once its view is created: afterCreateView asks the user API for the
 * current user, and one shared receiver sends the view to setup, to the main content, or to login
 * on error.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.SplashPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;

public class SplashPresenter extends LifecyclePresenter<SplashPresentation> {

    private final Api api;

    private final Receiver<Api.UserApi.LoginResult, Void> userReceiver = new Receiver<Api.UserApi.LoginResult, Void>() {
        @Override
        public void onSuccess(Api.UserApi.LoginResult data) {
            if (view == null) {
                return;
            }

            // Any result other than SETUP_REQUIRED leads to the main content, including a null
            // result field, because the constant is on the left of equals.
            if (Api.UserApi.LoginResult.Result.SETUP_REQUIRED.equals(data.result)) {
                view.navigateToSetUp();
            } else {
                view.navigateToMainContent();
            }
        }

        @Override
        public void onError(Void data) {
            if (view == null) {
                return;
            }

            view.navigateToLogin();
        }
    };

    public SplashPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        if (view == null) {
            return;
        }

        api.userApi.loadCurrentUser(userReceiver);
    }
}
