/*
 * Declares the callbacks a workout log screen implements to show date, title, duration, distance
 * with its unit abbreviation, comments and an image. It also reports logging or save errors and
 * returns to the feed with any achievements.
 */
package com.aldatra.android.app.presentation;

import android.graphics.Bitmap;

import com.aldatra.data.entity.Achievement;

import java.util.Date;
import java.util.List;

/**
 * Presentation interface for workout log activity
 */
public interface WorkoutLogPresentation {

    void showDate(String date);

    void showTitle(String title);

    void showTime(int duration);

    void showDatePicker(Date startTime);

    void showSelectedImage(String imageUrl);

    /**
     * Overloads the URL variant for an image already held in memory.
     */
    void showSelectedImage(Bitmap image);

    void showEditTitle(String title);

    void showDistance(double distance);

    void showDistanceUnits(String abbreviation);

    void showComments(String comments, boolean allowComments);

    void navigateToFeed(List<Achievement> achievements);

    void showLogWorkoutError();

    void showProgress(boolean showProgress);

    void showImageChooser();

    void showSaveError();

    /**
     * The total duration arrives as preformatted text, separate from the eight per-zone times.
     */
    void showPieChart(int zone1Time, int zone2Time, int zone3Time, int zone4Time, int zone5Time, int zone6Time, int zone7Time, int zone8Time, String totalDuration);
}
