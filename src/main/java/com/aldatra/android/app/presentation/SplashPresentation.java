package com.aldatra.android.app.presentation;

/**
 * Presentation interface for Splash activity
 */
public interface SplashPresentation {

    /**
     * Splash chooses exactly one of these three destinations.
     */
    void navigateToLogin();

    void navigateToMainContent();

    void navigateToSetUp();
}
