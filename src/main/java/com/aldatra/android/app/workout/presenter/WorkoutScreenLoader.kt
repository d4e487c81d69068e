/*
 * Builds the workout screen's presenter and set-group adapter. If the workout has a template id
 * (workoutId, otherwise originalId), the loader first asks the API for a cached copy and builds
 * from that copy. If the cache lookup fails, it falls back to the given workout. A workout without
 * an id is built straight away. Both created objects are handed to WorkoutScreenLoaderListener.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.workout.AbstractFactory
import com.aldatra.android.app.workout.SetGroupListAdapter
import com.aldatra.android.app.workout.TrainingPlanWorkoutMetadata
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Workout
import com.aldatra.data.watch.garmin.GarminEndpoint
import com.wuman.android.auth.AuthorizationUIController

internal class WorkoutScreenLoader(
        private val abstractFactory: AbstractFactory,
        private val garminEndpoint: GarminEndpoint,
        private val workoutScreenLoaderListener: WorkoutScreenLoaderListener,
        private val workoutPdfGenerator: WorkoutPdfGenerator,
        private val workoutView: WorkoutView,
        private val workoutApi: Api.WorkoutApi,
        private val authorizationUIController: AuthorizationUIController
) {

    fun load(workout: Workout, trainingPlanWorkoutMetadata: TrainingPlanWorkoutMetadata) {
        // Progress is started before the cache load, which may complete later; nothing here stops
        // it.
        workoutView.onProgressStarted()
        val workoutTemplateId = workoutTemplateId(workout)
        if (workoutTemplateId != null) {
            loadCache(workoutTemplateId, workout, trainingPlanWorkoutMetadata)
        } else {
            initPresenter(workout, trainingPlanWorkoutMetadata)
        }
    }

    private fun loadCache(workoutTemplateId: String, workout: Workout, trainingPlanWorkoutMetadata: TrainingPlanWorkoutMetadata) {
        workoutApi.loadCachedWorkout(workoutTemplateId, object : Receiver<Workout, Void?> {
            override fun onSuccess(success: Workout) {
                // Tags the cached copy with the template id, so it still refers back to its
                // template.
                success.originalId = workoutTemplateId
                initPresenter(success, trainingPlanWorkoutMetadata)
            }

            override fun onError(error: Void?) {
                // On a cache error, the screen is built from the workout that was passed in.
                initPresenter(workout, trainingPlanWorkoutMetadata)
            }
        })
    }

    private fun initPresenter(workout: Workout, trainingPlanWorkoutMetadata: TrainingPlanWorkoutMetadata) {
        // The adapter receives the workout's own setGroups list, not a copy.
        val adapter = abstractFactory.createSetGroupListAdapter(workout.setGroups, workout.poolLength, abstractFactory)
        val presenter = abstractFactory.createWorkoutPresenter(workout, workoutView,
            abstractFactory.createApiFacade(), garminEndpoint, SetGroupListAdapterListener(adapter),
            workoutPdfGenerator, trainingPlanWorkoutMetadata, authorizationUIController)
        // The adapter must exist before the presenter, which takes a listener wrapping it, so this
        // back-link can only be set last.
        adapter.setWorkoutListener(presenter)
        workoutScreenLoaderListener.onWorkoutPresenterCreated(presenter)
        workoutScreenLoaderListener.onSetGroupListAdapterCreated(adapter)
    }

    /**
     * A blank workoutId falls through to originalId; with workoutId null and originalId "t1", the
     * id is "t1".
     */
    private fun workoutTemplateId(workout: Workout): String? = workout.workoutId?.takeIf { it.isNotEmpty() }
            ?: workout.originalId?.takeIf { it.isNotEmpty() }
}
