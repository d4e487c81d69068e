/*
 * Contract through which the activity component fills a WorkoutActivity's injected fields.
 */
package com.aldatra.android.app.workout;

/**
 * Entry point that injects a WorkoutActivity instance; ActivityC implements it.
 */
public interface WorkoutActivity_GeneratedInjector {
  void injectWorkoutActivity(WorkoutActivity workoutActivity);
}
