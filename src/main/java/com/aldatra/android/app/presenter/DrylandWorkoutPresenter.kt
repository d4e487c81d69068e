/*
 * Shows one workout fixed at construction. On view creation it logs a view event, then shows the
 * title and one item per set group. Its buttons start the workout with the plan ids, save it to
 * the library, or hand it to the edit screen.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.entity.WorkoutItem
import com.aldatra.android.app.presentation.DrylandWorkoutPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.subscription.SubscriptionQuery

/**
 * trainingPlanId and tpEntryId may be null and are only forwarded to navigateToStrengthWorkout.
 */
class DrylandWorkoutPresenter(
		private val api: Api,
		private val workout: Workout,
		private val trainingPlanId: String?,
		private val tpEntryId: String?)
	: LifecyclePresenter<DrylandWorkoutPresentation>() {

	override fun afterCreateView() {
		logWorkoutView()
		showWorkout()
	}

	private fun showWorkout() {
		val workoutItems = createWorkoutItemList(workout)
		view?.showWorkoutItems(workoutItems)
		view?.showTitle(workout.title ?: "")
	}

	private fun logWorkoutView() {
		// Any exception from the local subscription read or the logging is swallowed, so
		// showWorkout still runs afterwards.
		try {
			val subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status())
			api.analyticsApi.logWorkoutView(workout.workoutId, subscription.hasAnyAccess())
		} catch (e: Exception) {}
	}

	private fun createWorkoutItemList(workout: Workout): List<WorkoutItem> {
		val items = mutableListOf<WorkoutItem>()
		val setGroups = workout.setGroups
		// A null or empty setGroups gives an empty list.
		if (setGroups != null && !setGroups.isEmpty()) {
			for (setGroup in setGroups) {
				val item = WorkoutItem(setGroup)
				items.add(item)
			}
		}
		return items
	}

	fun onStartWorkoutClick() {
		view?.navigateToStrengthWorkout(workout, trainingPlanId, tpEntryId)
	}

	fun onSaveToLibraryClick() {
		api.workoutApi.addToSavedWorkouts(workout, object: Receiver<List<Workout>, Void?> {
			override fun onSuccess(success: List<Workout>?) {
				// A null or empty result shows neither the success nor the error message.
				if (success != null && !success.isEmpty()) {
					view?.showSaveSuccess()
				}
			}

			override fun onError(error: Void?) {
				view?.showSaveError()
			}
		})
	}

	fun onEditClick() {
		val completed = CompletedWorkout()
		completed.workout = workout
		// The workout is wrapped in a CompletedWorkout and passed to transferWorkout before
		// navigating.
		api.workoutApi.transferWorkout(completed)
		view?.navigateToEditWorkout()
	}
}
