/*
 * Wraps a saved-workouts receiver so that each saved workout's workout is swapped for its cached
 * copy, when WorkoutCacheMatcher finds one, before it reaches the caller.
 */
package com.aldatra.data.api

import com.aldatra.data.Receiver
import com.aldatra.data.entity.SavedWorkout
import com.aldatra.data.entity.Workout

class SavedWorkoutCacheAwareReceiver(workoutCaches: List<Workout>?,
                                     private val receiver: Receiver<List<SavedWorkout>, Void>) : Receiver<List<SavedWorkout>, Void> {
    private val workoutCacheMatcher = WorkoutCacheMatcher(workoutCaches)

    override fun onSuccess(savedWorkouts: List<SavedWorkout>) {
        // Entries whose workout is null are dropped first, so the !! below cannot fail.
        val filteredSavedWorkouts = savedWorkouts.filter { savedWorkout -> savedWorkout.workout != null }.toMutableList()
        filteredSavedWorkouts.forEach { savedWorkout ->
            savedWorkout.workout = workoutCacheMatcher.matchCachedOrReturnWorkout(savedWorkout.workout!!)
        }
        receiver.onSuccess(filteredSavedWorkouts)
    }

    override fun onError(error: Void?) {
        // An error is turned into an empty success, so the wrapped receiver's onError is never
        // called from here.
        receiver.onSuccess(mutableListOf())
    }
}
