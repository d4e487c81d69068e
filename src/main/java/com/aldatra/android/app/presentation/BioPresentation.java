/*
 * Declares void callbacks for a bio screen: progress, the bio text, back navigation and a generic
 * error.
 */
package com.aldatra.android.app.presentation;

public interface BioPresentation {
    void showProgress(boolean show);
    void showBio(String bio);
    void navigateBack();
    void showError();
}
