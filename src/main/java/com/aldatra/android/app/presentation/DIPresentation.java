/*
 * Declares void callbacks for six time fields (Free, Breast, Fly, Back, Kick, IM). Each field has
 * a show form and a showEdit form. The interface also covers progress, content state, an unlock
 * button and two back navigations, one of which returns a Workout.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.Workout;

public interface DIPresentation {
    void showPremiumScreen();
    /**
     * Times are plain ints, and these signatures state no unit.
     */
    void show100FreeTime(int time);
    void show100BreastTime(int time);
    void show100FlyTime(int time);
    void show100BackTime(int time);
    void show100KickTime(int time);
    void show100IMTime(int time);

    void showEdit100FreeTime(int time);
    void showEdit100BreastTime(int time);
    void showEdit100FlyTime(int time);
    void showEdit100BackTime(int time);
    void showEdit100KickTime(int time);
    void showEdit100IMTime(int time);

    void showContent(boolean hasData);
    void navigateBackWithWorkout(Workout workout);
    void navigateBack();
    /**
     * Progress uses a started/finished pair, not the showProgress(boolean) toggle that other
     * screens declare.
     */
    void onProgressStarted();
    void onProgressFinished();
    void showUnlockButton(boolean hide);
}
