/*
 * Declares three void callbacks: show the header items, go to sign-up and go to sign-in.
 */
package com.aldatra.android.app.presentation;

public interface IntroPresentation {
    void showHeaderItems();
    void navigateToSignUp();
    void navigateToSignIn();
}
