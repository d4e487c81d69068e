/*
 * Declares the operations the main swim screen offers its presenter. These are full and top
 * progress indicators, and top content with a World Swim Day flag. They also cover a premium
 * screen keyed by access level, and navigation to the splash, the libraries, workout of the day,
 * the current or recommended plan, and World Swim Day workouts. Most arguments are nullable, so
 * callers may pass null for any of them.
 */
package com.aldatra.android.app.presentation

import com.aldatra.android.app.presenter.TopContent
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.workout.WorkoutQuery

interface SwimPresentation {
    fun showProgress(show: Boolean)
    fun navigateToSplash()
    fun showTopProgress(show: Boolean)
    fun showTopContent(topContent: Collection<TopContent>?, isWorldSwimDay: Boolean)
    fun navigateToTrainingPlanLibrary()
    fun navigateToWorkoutLibrary()
    fun showPremiumScreen(accessLevel: Subscription.AccessLevel?)
    fun navigateToVideoLibrary()
    fun navigateToWod(workout: Workout?, imageUrl: String?, workoutId: String?)
    fun navigateToMyPlan(currentPlan: TrainingPlan?)
    fun navigateToWsdWorkouts(workoutQuery: WorkoutQuery?)
    fun navigateToRecommendedPlan(recommendedPlan: TrainingPlan?)
}
