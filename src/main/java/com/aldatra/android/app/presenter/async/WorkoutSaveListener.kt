/*
 * Success-only callback for saveWorkout, given the workout that was saved.
 */
package com.aldatra.android.app.presenter.async

import com.aldatra.data.entity.Workout

interface WorkoutSaveListener {
    fun onWorkoutSaved(workout: Workout)
}
