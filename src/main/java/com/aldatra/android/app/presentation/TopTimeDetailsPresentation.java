/*
 * Declares the callbacks a top-time details screen implements to list previous races, highlight
 * the best one, and toggle progress and an add button.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Stroke;

import java.util.List;

public interface TopTimeDetailsPresentation {

    /**
     * Stroke, course and distance together identify the event that receives the new time.
     */
    void navigateToAddTime(Stroke stroke, PoolCourse poolCourse, int distance);

    void showPreviousTimes(List<Race> previousTimes);

    void showBestRace(Race bestRace);

    void showAddTimeButton(boolean showButton);

    void navigateToEditTime(Race race);

    void showProgress(boolean showProgress);
}
