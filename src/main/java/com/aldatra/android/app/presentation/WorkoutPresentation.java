/*
 * Declares the callbacks a workout screen implements. It renders scaled workout items and their
 * summary, title, preferred pools and zone details, and opens set edit, add and group dialogs. It
 * reports save, PDF and premium-status outcomes and navigates to logging, sharing, feed or back.
 */
package com.aldatra.android.app.presentation;

import android.graphics.Bitmap;

import com.aldatra.android.app.entity.WorkoutItem;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.Zone;

import java.util.List;

/**
 * Presentation interface for workout activity
 */
public interface WorkoutPresentation {

    /**
     * The list comes with the pool length it was scaled to; its totals come through showSummary.
     */
    void showWorkoutItems(List<WorkoutItem> workoutItemList, double poolLength);

    void showSummary(WorkoutItem.SummaryItem summaryItem);

    void addWorkoutTitle();

    /**
     * Hands the scaling view the chosen workout together with its scaling parameters.
     */
    void showWorkoutScalingView(Workout selectedWorkout, WorkoutScalingParameters workoutScalingParams);

    void showProgress(boolean showProgress);

    void navigateToLogWorkout(Workout workout, String workoutTitle, String workoutDate, Bitmap imagePath);

    void showTitle(String title);

    void showPreferredPools(List<PoolPreferred> preferredPoolList);

    void navigateToShareScreen(Workout workout);

    void navigateToFeed();

    void hideSlideBar();

    void navigateBack();

    void showVideo(String video);

    void showGeneratingPDF();

    void navigateToPdf();

    /**
     * Index and group index are boxed Integer objects, so unlike the int position they accept
     * null.
     */
    void navigateToEditSet(Integer index, Integer groupIndex, Set set, int position, PoolUnit preferredUnit);

    void navigateToAddSet(SetGroup setGroup, int position, PoolUnit preferredUnit);

    void showSaveError();

    void showSaveSuccess();

    void showPdfError();

    void isAccPremiumStatus(boolean isAccPremiumStatus);

    void showSavedWorkoutTooMany();

    void showOptionsPopup();

    /**
     * The Boolean flag is boxed, so it accepts null as well as true or false, and the set size is
     * passed separately from the group.
     */
    void showGroupSettingDialog(Boolean showRepetitions, SetGroup setGroup, int position, int setSize);

    /**
     * Passes the zone together with the set it belongs to.
     */
    void showZoneInfo(Zone setZone, Set set);
}
