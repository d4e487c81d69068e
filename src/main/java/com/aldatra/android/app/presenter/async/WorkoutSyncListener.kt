/*
 * Success-only callback for syncWorkout, given the workout returned by the update.
 */
package com.aldatra.android.app.presenter.async

import com.aldatra.data.entity.Workout

interface WorkoutSyncListener {
    fun onWorkoutSynced(workout: Workout)
}
