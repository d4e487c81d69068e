/*
 * Declares the asynchronous operations presenters call on the data layer: loading, saving, syncing
 * and caching workouts, sending to a watch, analytics and authorization. Results come back through
 * the listener passed with each call, not as return values. Methods that take no listener report
 * nothing back.
 */
package com.aldatra.android.app.presenter.async

import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.workout.DITimeQuery
import com.aldatra.data.repository.workout.WatchListener
import com.wuman.android.auth.AuthorizationUIController

interface ApiFacade {
    fun fetchDiTimesSubscriptionPoolCourseAware(listener: UserDataFacadeListener)
    fun loadOriginalWorkout(originalWorkoutId:String, originalWorkoutLoadListener: OriginalWorkoutLoadListener)
    fun saveWorkout(workout: Workout, workoutSaveListener: WorkoutSaveListener)
    fun flushWorkoutsAndTrainingPlan()
    fun logVideoView(videoLink: String)
    fun registerForWorkoutRequests(watchListener: WatchListener)
    fun syncWorkout(workout: Workout, workoutSyncListener: WorkoutSyncListener)
    fun cacheWorkout(workout: Workout)
    /**
     * Either plan id may be null.
     */
    fun sendWorkoutToWatch(workout: Workout, trainingPlanId: String?, trainingPlanEntryId: String?)
    fun authorizeGarmin(authorizationUIController: AuthorizationUIController)
    fun logDITime(diTimeQuery: DITimeQuery, listener: LogDiTimeFacadeListener)
}
