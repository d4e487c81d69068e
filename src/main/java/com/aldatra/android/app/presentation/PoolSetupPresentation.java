/*
 * Declares void callbacks for pool setup. onOtherOption passes the course as an int, not as a
 * PoolCourse.
 */
package com.aldatra.android.app.presentation;

public interface PoolSetupPresentation {

    void showProgress(boolean show);

    void onOtherOption(double length, int course);

    void moveToNextScreen();

    void onBackPress();
}
