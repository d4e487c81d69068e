/*
 * Declares void callbacks for a name-editing screen with an error for each field.
 */
package com.aldatra.android.app.presentation;

public interface ChangeNamePresentation {
    void showProgress(boolean show);
    void showFirstName(String firstName);
    void showLastName(String lastName);
    void showFirstNameError();
    void showLastNameError();
    /**
     * Both names are Strings, so the compiler does not check the argument order.
     */
    void close(String firstName, String lastName);
    void showError();
}
