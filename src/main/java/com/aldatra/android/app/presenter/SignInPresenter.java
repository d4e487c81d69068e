/*
 * Handles sign-in by email, Facebook, Twitter or Google, and each path reports to this class's
 * onSuccess/onError. A login that needs setup first loads the subscription status, then opens
 * setup with a flag that is true when any access level exists. A full success opens the main
 * content, and other results show the server message or a generic error. Password reset is
 * requested through the user API with its own receiver.
 */
package com.aldatra.android.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.aldatra.android.app.presentation.SignInPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

public class SignInPresenter extends LifecyclePresenter<SignInPresentation> implements
        Receiver<Api.UserApi.LoginResult, Void> {

    private final Api api;

    /**
     * The progress indicator stays on from the login until this receiver hides it; a failed status
     * load opens setup as if no access was found.
     */
    private Receiver<Subscription, Void> subscriptionReceiver = new Receiver<Subscription, Void>() {
        @Override
        public void onSuccess(Subscription subscription) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.navigateToSetup(!subscription.getAccessLevelList().isEmpty());
        }

        @Override
        public void onError(Void ignore) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.navigateToSetup(false);
        }
    };

    public SignInPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {

    }

    /**
     * Social and Google logins do not show progress here, while email sign-in does.
     */
    public void onFacebookLoginSuccess(AccessToken loginResult) {
        api.userApi.login(loginResult, this);
    }

    public void onTwitterButtonClick(Context context) {
        api.userApi.loginTwitter(context,this);
    }

    public void onForgotPasswordClick() {
        if (view == null) {
            return;
        }
        view.showPasswordResetDialog();
    }

    public void onSignInClick(String email, String password) {
        if (view == null) {
            return;
        }
        // Only one field error is shown at a time: the password is checked only when the email is
        // non-empty.
        boolean valid = true;
        if (TextUtils.isEmpty(email)) {
            view.showEmailError();
            valid = false;
        } else if (TextUtils.isEmpty(password)) {
            view.showPasswordEmptyError();
            valid = false;
        }
        if (valid) {
            view.showProgress(true);
            // Passes two empty strings alongside the credentials.
            api.userApi.login(email, password, "", "",  this);
        }
    }

    @Override
    public void onSuccess(Api.UserApi.LoginResult result) {
        if (view == null) {
            return;
        }
        // SETUP_REQUIRED keeps progress visible because subscriptionReceiver finishes the flow;
        // any result that is neither SETUP_REQUIRED nor SUCCESS is treated as a failure.
        if (Api.UserApi.LoginResult.Result.SETUP_REQUIRED.equals(result.result)) {
            api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), subscriptionReceiver);
        } else if (Api.UserApi.LoginResult.Result.SUCCESS.equals(result.result)) {
            view.showProgress(false);
            view.navigateToMainContent();
        } else {
            if (result.errorMessage != null) {
                view.showProgress(false);
                view.showErrorMessage(result.errorMessage);
            } else {
                view.showProgress(false);
                view.showSignInError();
            }
        }
    }

    @Override
    public void onError(Void ignore) {
        if (view == null) {
            return;
        }
        view.showProgress(false);
        view.showSignInError();
    }

    /**
     * Both outcomes hide progress and show a reset result message.
     */
    public void onResetPasswordConfirm(String email) {
        api.userApi.resetPassword(email, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showResetPasswordSuccess();
            }

            @Override
            public void onError(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showResetPasswordError();
            }
        });
    }

    public void onGoogleSignedIn(String firstName, String lastName, String email) {
        api.userApi.loginGoogle(firstName, lastName, email, this);
    }
}
