/*
 * Declares void callbacks for a quick log form: progress, time, distance, pool unit, date, an
 * error, and a feed navigation that carries a list of Achievement.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.PoolUnit;

import java.util.Date;
import java.util.List;

public interface QuickLogPresentation {
    void showProgress(boolean show);
    /**
     * Time and distance are plain ints, and the signatures state no unit.
     */
    void showTime(int time);
    void showDistance(int distance);
    void showPoolUnit(PoolUnit poolUnit);
    void showDate(Date date);
    void navigateToFeed(List<Achievement> achievements);
    void showError();
}
