/*
 * Receives the result of loadOriginalWorkout: the workout, or a bare failure.
 */
package com.aldatra.android.app.presenter.async

import com.aldatra.data.entity.Workout

interface OriginalWorkoutLoadListener {
    fun onOriginalWorkoutLoaded(originalWorkout: Workout)
    fun onOriginalWorkoutLoadError()
}
