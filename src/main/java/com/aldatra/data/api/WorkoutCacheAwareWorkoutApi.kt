/*
 * Wraps another Api.WorkoutApi and forwards every call to it through Kotlin delegation, except
 * three. Those three swap each returned workout for a matching cached workout. The two callback
 * methods first call loadCachedWorkouts and then pass the cached list to a cache-aware receiver
 * that wraps the caller's receiver. The blocking library query maps each result through
 * WorkoutCacheMatcher instead.
 */
package com.aldatra.data.api

import android.graphics.Bitmap

import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Achievement
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.DITime
import com.aldatra.data.entity.DrylandExercise
import com.aldatra.data.entity.Level
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.SavedWorkout
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutOfTheDayWrapper
import com.aldatra.data.entity.WorkoutShell
import com.aldatra.data.repository.workout.DITimeQuery
import com.aldatra.data.repository.workout.LogWorkoutQuery
import com.aldatra.data.repository.workout.WorkoutQuery

import io.reactivex.Single

/**
 * A WorkoutApi that can intercept request for workouts blocking or otherwise and substitute any workouts it encounters for those found in its local cache
 */
class WorkoutCacheAwareWorkoutApi(private val workoutApi: Api.WorkoutApi) : Api.WorkoutApi by workoutApi {

    /**
     * The cache is read before the server request so that WorkoutOfTheDayCacheAwareReceiver
     * already holds the cached list when results arrive.
     */
    override fun loadWorkoutsOfTheDay(
        poolCourse: PoolCourse,
        level: Level,
        customDistance: Double,
        swim: Boolean,
        receiver: Receiver<List<WorkoutOfTheDayWrapper>, Void>
    ) {
        loadCachedWorkouts(object : Receiver<List<Workout>, Void> {
            override fun onSuccess(workoutCaches: List<Workout>) {
                workoutApi.loadWorkoutsOfTheDay(
                    poolCourse, level, customDistance, swim,
                    WorkoutOfTheDayCacheAwareReceiver(workoutCaches, receiver)
                )
            }

            // If the cache fails to load, the plain call is made with the caller's receiver, so
            // results still arrive without any substitution.
            override fun onError(error: Void?) {
                workoutApi.loadWorkoutsOfTheDay(poolCourse, level, customDistance, swim, receiver)
            }
        })
    }

    override fun loadSavedWorkouts(receiver: Receiver<List<SavedWorkout>, Void>) {
        loadCachedWorkouts(object : Receiver<List<Workout>, Void> {
            override fun onSuccess(workoutCaches: List<Workout>) {
                workoutApi.loadSavedWorkouts(
                    SavedWorkoutCacheAwareReceiver(workoutCaches, receiver)
                )
            }

            // This is the same fallback as for the workouts of the day: a cache failure skips the
            // substitution and does not fail the request.
            override fun onError(error: Void?) {
                workoutApi.loadSavedWorkouts(receiver)
            }
        })
    }

    override fun loadAllLibraryWorkoutsBlocking(workoutQuery: WorkoutQuery): Single<List<Workout>> {
        // flatMap with Single.just works here as a plain map, rebuilding the list so each element
        // is either its cached match or the original workout.
        return workoutApi.loadAllLibraryWorkoutsBlocking(workoutQuery).flatMap {
            // A new matcher and a blocking cache load are made inside the lambda, once for each
            // workout in the result.
            val cachedWorkouts = it.map { workout ->
                val workoutCacheMatcher =
                    WorkoutCacheMatcher(loadCachedWorkoutsBlocking())
                // workoutType is copied from the query result onto whatever is returned. For
                // example, a workout with workoutId "a" matches a cache entry whose originalId is
                // "a", and that entry is returned with originalId "a" and the query's type.
                workoutCacheMatcher.matchCachedOrReturnWorkout(workout)
                    .also { cached -> cached.workoutType = workout.workoutType }
            }.toMutableList()
            Single.just(cachedWorkouts)
        }
    }

}
