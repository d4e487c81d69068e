/*
 * Declares void callbacks for account creation: errors for each field and for the whole form, a
 * free-text message, and navigation onward.
 */
package com.aldatra.android.app.presentation;

public interface CreateAccountPresentation {
    void showProgress(boolean show);
    void showSignUpError();
    void showEmailError();
    void showPasswordError();
    void showEmailTakenError();
    void showErrorMessage(String message);
    /**
     * Email and password go to the next step as plain Strings.
     */
    void navigateToSetup(String email, String password);
    void navigateToMainContent();
}
