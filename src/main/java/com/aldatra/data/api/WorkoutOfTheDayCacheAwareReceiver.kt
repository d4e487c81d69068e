/*
 * Wraps a receiver and replaces each workout-of-the-day's workout with its cached match before
 * forwarding the list. An error is turned into success with an empty list.
 */
package com.aldatra.data.api

import com.aldatra.data.Receiver
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutOfTheDayWrapper

class WorkoutOfTheDayCacheAwareReceiver(
    workoutCaches: List<Workout>?,
    private val
    receiver: Receiver<List<WorkoutOfTheDayWrapper>, Void>
) : Receiver<List<WorkoutOfTheDayWrapper>, Void> {

    private val workoutCacheMatcher = WorkoutCacheMatcher(workoutCaches)

    override fun onSuccess(workoutsOfTheDay: List<WorkoutOfTheDayWrapper>) {
        workoutsOfTheDay.forEach {
            // The wrappers are changed in place, so the same list is forwarded.
            it.workoutOfTheDay.workout = workoutCacheMatcher.matchCachedOrReturnWorkout(
                it.workoutOfTheDay.workout
            )
        }
        receiver.onSuccess(workoutsOfTheDay)
    }

    override fun onError(error: Void?) {
        receiver.onSuccess(emptyList())
    }
}
