/*
 * Declares the callbacks a sign-in screen implements: a progress toggle, separate reports for
 * email, empty password, reset and sign-in failures, and navigation to setup or main content.
 */
package com.aldatra.android.app.presentation;

/**
 * Presentation interface for sign in activity
 */
public interface SignInPresentation {

    void showProgress(boolean showProgress);

    void showEmailError();

    void showPasswordEmptyError();

    void showResetPasswordError();

    void navigateToSetup(boolean newUser);

    void navigateToMainContent();

    void showSignInError();

    void showResetPasswordSuccess();

    void showErrorMessage(String errorMessage);

    void showPasswordResetDialog();
}
