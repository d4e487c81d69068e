/*
 * Declares the operations the workouts hub screen offers its presenter. It can show the user's
 * first name, top and full progress, a premium screen, a custom-workout dialog, and workout data
 * together with a pool course and a dryland flag. It can also navigate to training plans, workout
 * lists, workout of the day, videos, quick log, saved workouts, the user's library, and the
 * screens for creating swim or dryland workouts. Most parameters are nullable, so the view must
 * accept nulls.
 */
package com.aldatra.android.app.presentation

import com.aldatra.android.app.presenter.WorkoutsData
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.workout.WorkoutQuery

interface WorkoutsPresentation {
    fun showTopProgress(show: Boolean)
    fun showName(firstName: String?)
    fun navigateToTrainingPlan(success: TrainingPlan?)
    fun navigateToWorkoutList(workoutQuery: WorkoutQuery?, dryland: Boolean)
    fun navigateToWod(workout: Workout?, imageUrl: String?, workoutId: String?)
    fun navigateToVideoLibrary()
    fun navigateToSplash()
    fun showProgress(show: Boolean)
    fun navigateToQuickLog()
    fun showPremiumScreen()
    fun navigateToCreateDrylandWorkout()
    fun navigateToCreateSwimWorkout(poolCourse: PoolCourse?)
    fun showWorkoutsData(workoutsData: WorkoutsData?, poolCourse: PoolCourse?, includeDryland: Boolean)
    fun showCustomWorkoutDialog()
    fun navigateToSavedWorkout(workout: Workout?)
    fun navigateToTrainingPlanLibrary()
    fun navigateToMyPlan(currentPlan: TrainingPlan?)
    fun navigateToRecommendedPlan(recommendedPlan: TrainingPlan?)
    fun navigateToMyLibrary()
}
