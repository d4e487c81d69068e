/*
 * Collects sign-up form input through change callbacks, checks email and password on submit, and
 * sends the request through the user API. One shared receiver handles the results of email
 * sign-up, Facebook login and Google login alike, mapping each result code to a view action.
 */
package com.aldatra.android.app.presenter;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.aldatra.android.app.InputUtils;
import com.aldatra.android.app.presentation.CreateAccountPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;

public class CreateAccountPresenter extends LifecyclePresenter<CreateAccountPresentation> {

    private static final int MIN_PASSWORD_LENGTH = 6;

    private final Api api;
    private String email = "";
    private String password = "";
    private String firstName = "";
    private String lastName = "";

    public CreateAccountPresenter(final Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {

    }

    public void onEmailChanged(final String email) {
        this.email = email;
    }

    public void onPasswordChanged(final String password) {
        this.password = password;
    }

    public void onFirstNameChanged(final String firstName) {
        // Names are trimmed on every change; a null value is stored as null.
        this.firstName = firstName == null ? firstName : firstName.trim();
    }

    public void onLastNameChanged(final String lastName) {
        this.lastName = lastName == null ? lastName : lastName.trim();
    }

    public void onSignUpClick() {
        if(view == null) return;

        if(!TextUtils.isEmpty(email)) {
            // The email is normalized in place, so a later submit reuses the trimmed lower-case
            // form.
            email = email.trim().toLowerCase();
        }

        if(!InputUtils.INSTANCE.isValidEmail(email)) {
            view.showEmailError();
            return;
        }

        // A password shorter than six characters is rejected. For example, "abc12" (5 characters)
        // fails and "abc123" passes.
        if(TextUtils.isEmpty(password) || password.length() < MIN_PASSWORD_LENGTH) {
            view.showPasswordError();
            return;
        }

        view.showProgress(true);
        api.userApi.signUp(email, password, firstName, lastName, signUpReceiver);
    }

    /**
     * Checks result codes in order. Success enters the app, and a taken name reports the email as
     * taken. Setup-required moves to setup with the stored names. Any other result shows the
     * server message if there is one, or a generic error.
     */
    private Receiver<Api.UserApi.LoginResult, Void> signUpReceiver = new Receiver<Api.UserApi.LoginResult, Void>() {
        @Override
        public void onSuccess(Api.UserApi.LoginResult loginResult) {
            if(view == null) return;

            view.showProgress(false);

            if(Api.UserApi.LoginResult.Result.SUCCESS.equals(loginResult.result)) {
                view.navigateToMainContent();
            } else if(Api.UserApi.LoginResult.Result.NAME_TAKEN.equals(loginResult.result)) {
                view.showEmailTakenError();
            } else if(Api.UserApi.LoginResult.Result.SETUP_REQUIRED.equals(loginResult.result)) {
                view.navigateToSetup(firstName, lastName);
            } else if(loginResult.errorMessage != null) {
                view.showErrorMessage(loginResult.errorMessage);
            } else {
                view.showSignUpError();
            }
        }

        @Override
        public void onError(Void aVoid) {
            // An error only hides progress; no message is shown.
            if(view == null) return;

            view.showProgress(false);
        }
    };

    public void onFacebookLoginSuccess(AccessToken accessToken) {
        // Facebook and Google logins reuse the sign-up receiver, so they follow the same result
        // handling.
        api.userApi.login(accessToken, signUpReceiver);
    }

    public void onGoogleSignedIn(final String idToken, final String firstName, final String lastName) {
        api.userApi.loginGoogle(idToken, firstName, lastName, signUpReceiver);
    }

}
