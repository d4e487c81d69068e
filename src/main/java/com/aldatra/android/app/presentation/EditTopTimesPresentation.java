/*
 * Declares void callbacks for editing a recorded time: the total, the splits and the reaction time
 * in milliseconds, meet details, validation errors and leaving the screen.
 */
package com.aldatra.android.app.presentation;

import java.util.Date;
import java.util.List;

public interface EditTopTimesPresentation {
    void showProgress(boolean show);
    /**
     * An int millisecond value tops out at 2,147,483,647, which is about 24.8 days.
     */
    void showTotalTime(int timeInMilliseconds);
    void showSplits(List<Integer> timesInMilliseconds);
    /**
     * Replaces one split by its position. The int index has no range stated here.
     */
    void updateSplit(int index, int timeInMilliseconds);
    void showReactionTime(int timeInMilliseconds);
    void showDate(Date date);
    void showTeam(String team);
    void showMeet(String meet);
    void showLeaveDialog();
    void navigateBack();
    void showSplitDifferenceError(int timeInMilliseconds, int splitNumber);
    void showNotEnoughSplitsError();
    void showNoDateError();
    void showSaveError();
    void showNoTimeEnteredError();
}
