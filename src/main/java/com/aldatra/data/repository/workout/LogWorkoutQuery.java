/*
 * Bundles what is needed to record a completed workout: the source workout, its title, comments
 * and date, elapsed time and calories, a bitmap, and training plan links. All fields are final and
 * set once in the constructor.
 */
package com.aldatra.data.repository.workout;

import android.graphics.Bitmap;

import com.aldatra.data.entity.Workout;

import java.util.Date;

public class LogWorkoutQuery {

    public final Workout workout;
    public final String title;
    public final String comments;
    public final Date date;
    /**
     * A boxed Integer, so null is allowed here, unlike the primitive calories.
     */
    public final Integer realElapsedTimeSeconds;
    public final int calories;
    public final Bitmap bitmap;
    public final String trainingPlanEntryId;
    public final String trainingPlanId;
    public final boolean isGuided;
    public final String workoutOfTheDayId;

    /**
     * Parameter order differs from field order: bitmap comes after the two training plan ids, and
     * the day id is not a parameter but is read from the workout.
     */
    public LogWorkoutQuery(Workout workout,
                           String title,
                           String comments,
                           Date date,
                           Integer realElapsedTimeSeconds,
                           int calories,
                           String trainingPlanEntryId,
                           String trainingPlanId,
                           Bitmap bitmap,
                           Boolean isGuided) {
        this.workout = workout;
        this.title = title;
        this.comments = comments;
        this.date = date;
        this.realElapsedTimeSeconds = realElapsedTimeSeconds;
        this.calories = calories;
        this.trainingPlanEntryId = trainingPlanEntryId;
        this.trainingPlanId = trainingPlanId;
        this.bitmap = bitmap;
        // isGuided arrives as a Boolean and is unboxed into the primitive field, so passing null
        // throws NullPointerException.
        this.isGuided = isGuided;
        // Copied from the workout, so workout must be non-null or construction throws
        // NullPointerException.
        this.workoutOfTheDayId = workout.workoutOfTheDayId;
    }
}
