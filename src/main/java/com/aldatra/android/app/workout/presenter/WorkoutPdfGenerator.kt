/*
 * Contract for building a PDF of a workout; the outcome goes to the given listener.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.workout.MSPPdfGenerator
import com.aldatra.data.entity.Workout

interface WorkoutPdfGenerator {

    fun generate(workout: Workout, listener: MSPPdfGenerator.WorkoutPdfGeneratorListener)
}
