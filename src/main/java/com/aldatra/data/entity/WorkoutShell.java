/*
 * Immutable summary of a workout, with its id, title, total distance, total time and an
 * all-strength flag, which keeps no other state.
 */
package com.aldatra.data.entity;

public class WorkoutShell {
    public final String workoutId;
    public final String title;
    public final int totalDistance;
    public final int totalTime;
    public final boolean isAllStrength;

    public WorkoutShell(String workoutId, String title, int totalDistance, int totalTime, boolean isAllStrength) {
        this.workoutId = workoutId;
        this.title = title;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
        this.isAllStrength = isAllStrength;
    }
}
