/*
 * Contract for the dryland home screen: it shows progress, the premium gate and top content, and
 * opens workout, video and training plan destinations.
 */
package com.aldatra.android.app.presentation

import com.aldatra.android.app.presenter.TopContent
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.workout.WorkoutQuery

interface DrylandPresentation {
    fun showProgress(show: Boolean)
    fun showTopProgress(show: Boolean)
    fun showPremiumScreen(accessLevel: Subscription.AccessLevel)
    /**
     * isWorldSwimDay switches how the top content is presented.
     */
    fun showTopContent(topContent: Collection<TopContent?>?, isWorldSwimDay: Boolean)
    fun navigateToWorkoutLibrary()
    fun navigateToVideoLibrary()
    fun navigateToWsdWorkouts(workoutQuery: WorkoutQuery?)
    /**
     * The workout, image and id are all nullable, so the receiver must handle any of them being
     * missing.
     */
    fun navigateToWod(workout: Workout?, imageUrl: String?, workoutId: String?)
    fun navigateToMyPlan(currentPlan: TrainingPlan?)
    fun navigateToRecommendedPlan(recommendedPlan: TrainingPlan?)
    fun navigateToTrainingPlanLibrary()
}
