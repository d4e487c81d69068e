/*
 * Adapts the data-layer Api to ApiFacade by turning its RxJava singles and Receiver callbacks into
 * calls on the presenter-side listeners. The user-data fetch runs three loads in parallel on a new
 * thread and delivers one combined result on the Android main thread. The other methods pass
 * straight through to a sub-API of the injected Api, and where a listener is given they map
 * Receiver success or error onto it. No state is kept beyond the api reference.
 */
package com.aldatra.android.app.presenter.async

import com.aldatra.android.app.presenter.UserData
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.subscription.SubscriptionQuery
import com.aldatra.data.repository.workout.DITimeQuery
import com.aldatra.data.repository.workout.WatchListener
import com.wuman.android.auth.AuthorizationUIController

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

class MSPApiFacade(private val api: Api) : ApiFacade {
    override fun fetchDiTimesSubscriptionPoolCourseAware(listener: UserDataFacadeListener) {
        // zip emits one UserData only after all three sources succeed, and the first error from
        // any of them ends the chain. For example, if the subscription query fails while the user
        // and DI-time loads succeed, the listener gets only onErrorUserDataFetch and never a
        // partial UserData.
        Single.zip(
                api.userApi.loadCurrentUserBlocking(),
                api.workoutApi.loadDITimesBlocking(),
                api.subscriptionApi.loadSubscriptionBlocking(SubscriptionQuery.status()),
                Function3{ loginResult: Api.UserApi.LoginResult, diTimesList, subscriptionList ->
                    UserData(loginResult.user, loginResult.userInfo, subscriptionList, diTimesList) })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SingleObserver<UserData>{
                    // Runs on the main thread because of observeOn above, so the listener may
                    // update UI directly.
                    override fun onSuccess(userData: UserData) {
                        listener.onUserDataFetched(userData)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Every kind of failure becomes the same no-argument callback, and the
                    // Throwable is not passed on.
                    override fun onError(e: Throwable) {
                        listener.onErrorUserDataFetch()
                    }

                })
    }

    override fun loadOriginalWorkout(originalWorkoutId: String, originalWorkoutLoadListener: OriginalWorkoutLoadListener) {
        // The pool course is always SCY, whatever the caller wants, and the Void error type means
        // a failure carries no detail.
        api.workoutApi.loadWorkout(originalWorkoutId, PoolCourse.SCY, object: Receiver<Workout, Void> {
            override fun onSuccess(workout: Workout?) {
                // Assumes the api hands back a non-null workout; a null here throws
                // NullPointerException instead of reaching the listener.
                originalWorkoutLoadListener.onOriginalWorkoutLoaded(workout!!)
            }

            override fun onError(error: Void?) {
                originalWorkoutLoadListener.onOriginalWorkoutLoadError()
            }
        })
    }

    override fun saveWorkout(workout: Workout, workoutSaveListener: WorkoutSaveListener) {
        api.workoutApi.addToSavedWorkouts(workout, object: Receiver<List<Workout>, Void>{
            override fun onSuccess(success: List<Workout>?) {
                // Reports the workout that was passed in, not anything from the returned list.
                workoutSaveListener.onWorkoutSaved(workout)
            }

            // WorkoutSaveListener has only a success callback, so a failed save leaves the
            // listener uncalled.
            override fun onError(error: Void?) {
            }
        })
    }

    override fun flushWorkoutsAndTrainingPlan() {
        // Clears the workouts first and then the current training plan; neither call reports back.
        api.workoutApi.flushAllWorkouts()
        api.trainingPlanApi.flushCurrentTrainingPlan()
    }

    override fun logVideoView(videoLink: String) {
        api.analyticsApi.logVideoView(videoLink, 0, true)
    }

    override fun registerForWorkoutRequests(watchListener: WatchListener) {
        api.wearableApi.registerForWorkoutRequests(watchListener)
    }

    override fun syncWorkout(workout: Workout, workoutSyncListener: WorkoutSyncListener) {
        api.workoutApi.updateWorkout(workout, object: Receiver<Workout, Void> {
            // Forwards the workout returned by the update rather than the argument, unlike
            // saveWorkout.
            override fun onSuccess(success: Workout) {
                workoutSyncListener.onWorkoutSynced(success)
            }

            // No listener callback on failure, matching WorkoutSyncListener's success-only
            // contract.
            override fun onError(error: Void?) {
            }

        })
    }

    override fun cacheWorkout(workout: Workout) {
        api.workoutApi.cacheWorkout(workout)
    }

    override fun sendWorkoutToWatch(workout: Workout, trainingPlanId: String?, trainingPlanEntryId: String?) {
        api.wearableApi.sendWorkoutToWatch(workout, trainingPlanId, trainingPlanEntryId)
    }

    override fun authorizeGarmin(authorizationUIController: AuthorizationUIController) {
        // Both outcomes are ignored, so callers of this facade learn nothing about whether
        // authorization succeeded.
        api.authApi.authorizeGarmin(authorizationUIController, object : Receiver<Void, Void>{
            override fun onSuccess(success: Void?) {
            }

            override fun onError(error: Void?) {
            }
        })
    }

    override fun logDITime(diTimeQuery: DITimeQuery, listener: LogDiTimeFacadeListener) {
        // Neither side carries a payload, so the listener gets plain signals.
        api.workoutApi.logDITime(diTimeQuery, object : Receiver<Void, Void>{
            override fun onSuccess(success: Void?) {
                listener.onDiTimeLogged()
            }

            override fun onError(error: Void?) {
                listener.onErrorLogDiTime()
            }
        })
    }
}
