/*
 * Contract for the dryland workout screen: it lists items, shows the title and save result, and
 * opens editing or the strength workout.
 */
package com.aldatra.android.app.presentation

import com.aldatra.android.app.entity.WorkoutItem
import com.aldatra.data.entity.Workout

interface DrylandWorkoutPresentation {

    fun showWorkoutItems(items: List<WorkoutItem>)
    fun navigateToEditWorkout()
    fun showTitle(title: String)
    fun navigateToStrengthWorkout(
        workout: Workout,
        trainingPlanId: String?,
        tpEntryId: String?
    )

    fun showSaveSuccess()
    fun showSaveError()
}
