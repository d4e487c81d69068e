/*
 * Contract for the completed-workout screen: it shows items and data, toggles toolbar and lower
 * options, shows errors, and navigates to editing, main or sharing.
 */
package com.aldatra.android.app.presentation

import com.aldatra.android.app.adapter.CompletedWorkoutItem
import com.aldatra.android.app.adapter.WorkoutDataAdapter
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.Workout

interface CompletedWorkoutPresentation {

    fun showProgress(show: Boolean)
    fun showWorkoutItems(items: List<CompletedWorkoutItem>, poolLength: Double, strength: Boolean)
    fun navigateToEditWorkout(completedWorkout: CompletedWorkout)
    fun navigateToMain()
    fun navigateToShareScreen(workout: Workout)
    fun showToolbarOptions(show: Boolean)
    fun showLowerOptions(show: Boolean)
    fun showTitle(title: String)
    fun showError()
    /**
     * When locked is true, the data is shown in its locked state.
     */
    fun showWorkoutData(data: List<WorkoutDataAdapter.WorkoutData>, locked: Boolean)
    /**
     * Together with showGeneratingPDF and navigateToPdf, this method covers the PDF export states.
     */
    fun showPdfError()
    fun navigateToPdf()
    fun showGeneratingPDF()
}
