/*
 * Drives the swim home screen. When the view is created, it loads the current user and the
 * subscription. It then gathers the current training plan, a recommended plan and the workout of
 * the day into a list of TopContent for the top of the screen. Receivers handle the asynchronous
 * user, subscription and logout calls. The plan and workout loads are mapped Rx Singles that are
 * combined, run on a new thread and delivered on the main thread. The loginResult and subscription
 * fields are shared by the loading code and the click handlers, which use them to pick a
 * destination or the premium screen.
 */
package com.aldatra.android.app.presenter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.aldatra.android.app.presentation.SwimPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.RxUtils
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutOfTheDay
import com.aldatra.data.repository.subscription.SubscriptionQuery
import com.aldatra.data.repository.training_plan.TrainingPlanQuery
import com.aldatra.data.repository.workout.WorkoutQuery
import com.revenuecat.purchases.Purchases
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SwimPresenter(private val api: Api) : LifecyclePresenter<SwimPresentation>() {
    private val firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Set by a successful user load or, failing that, by the locally stored user in fetchData.
     * While it is null, onWSDWorkoutsClick does nothing.
     */
    var loginResult: Api.UserApi.LoginResult? = null
    /**
     * Written both by fetchSubscription's callback and by the local reload in fetchData, so
     * whichever runs later wins. A null value makes onWodClick show the premium screen and counts
     * as not World Swim Day.
     */
    var subscription: Subscription? = null

    /**
     * Each successful user load goes on to fetchData, so every refresh rebuilds the whole top
     * section. On error, both progress indicators are hidden and nothing else happens.
     */
    private val userReceiver = object : Receiver<Api.UserApi.LoginResult, Void> {

        override fun onSuccess(success: Api.UserApi.LoginResult?) {
            loginResult = success
            fetchData()
        }

        override fun onError(error: Void?) {
            view?.showTopProgress(false)
            view?.showProgress(false)
        }
    }

    /**
     * The view moves to the splash screen only when the server logout succeeds. A failed logout
     * just hides progress.
     */
    private val logoutReceiver = object : Receiver<Void, Void> {
        override fun onSuccess(success: Void?) {
            view?.showProgress(false)
            view?.navigateToSplash()
        }

        override fun onError(error: Void?) {
            view?.showProgress(false)
        }
    }

    init {
        this.firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    }

    /**
     * The user and subscription loads start together, so the subscription callback and fetchData
     * may finish in either order.
     */
    override fun afterCreateView() {
        fetchUser()
        fetchSubscription()
    }

    private fun fetchSubscription() {
        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(),
                object : Receiver<Subscription, Void> {
            override fun onSuccess(success: Subscription?) {
                subscription = success
            }

            override fun onError(error: Void?) {}
        })
    }

    private val isWodFree: Boolean
        get() {
            try {
                val value = firebaseRemoteConfig.getString("android_free_wod")
                return "true" == value
            } catch (e: Exception) {
            }

            return false
        }

    /**
     * This progress indicator is hidden later by userReceiver's error path, by the final observer
     * in fetchData or, after a logout, by logoutReceiver.
     */
    private fun fetchUser() {
        view?.showProgress(true)
        api.userApi.loadCurrentUser(userReceiver)
    }

    /**
     * Local data is flushed first. The purchase SDK is logged out only when it has been
     * configured. The server logout runs last.
     */
    private fun logout() {
        api.flushAll()

        if (Purchases.isConfigured) {
            Purchases.sharedInstance.logOut()
        }

        api.userApi.logOut(logoutReceiver)
    }

    private fun fetchData() {
        // Reads the stored subscription synchronously, replacing any value fetchSubscription may
        // already have set.
        subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status())

        val loadedUser = api.userApi.loadCurrentUserLocalBlocking()

        // Falls back to the locally stored user when the receiver delivered null. With neither,
        // the user is logged out and nothing is loaded.
        if (loginResult == null) {
            loginResult = loadedUser
        }

        if (loginResult == null) {
            logout()
            return
        }

        // Without a stored recommendation, a default query is used. Either way its skill level is
        // overwritten with the ordinal of the user's level, so the third enum constant gives 2.
        var recommendation = api.trainingPlanApi.loadRecommendationLocalBlocking()

        if (recommendation == null) {
            recommendation = TrainingPlanQuery.Recommendation()
        }

        val loginResultCopy = loginResult!!
        recommendation.setSkillLevel(loginResultCopy.user.skillLevel.ordinal)

        // Only the first workout-of-the-day wrapper is kept. An empty result maps to an empty
        // list, so the merge still receives a value.
        val wodForToday = api.workoutApi
                .loadWorkoutOfTheDayBlocking(loginResultCopy.user.poolCourse,
                        loginResultCopy.user.skillLevel,
                        loginResultCopy.user.customPoolDistance,
                        true)
                .map { workoutOfTheDayWrappers -> object : ArrayList<TopContent>() {

                    init {
                        if (!workoutOfTheDayWrappers.isEmpty()) {
                            val workoutOfTheDayWrapper = workoutOfTheDayWrappers[0]
                            add(TopContent(null, null, workoutOfTheDayWrapper.workoutOfTheDay))
                        }
                    }
                } }

        // Only the first current plan is kept, and it is given the user's pool course before being
        // wrapped.
        val currentPlanSingle = api.trainingPlanApi.loadCurrentTrainingPlanBlocking(true)
                .map { trainingPlans -> object : ArrayList<TopContent>() {

                    init {
                        if (!trainingPlans.isEmpty()) {
                            val trainingPlan = trainingPlans[0]
                            trainingPlan.setUserPoolCourse(loginResult!!.user.poolCourse)
                            add(TopContent(null, trainingPlan, null))
                        }
                    }
                } }

        // The three mapped Singles are combined into the one collection of TopContent that the
        // observer below receives.
        val output = RxUtils.addMerge<TopContent, ArrayList<TopContent>>(
                currentPlanSingle,
                api.trainingPlanApi.loadRecommendedTrainingPlanBlocking(recommendation, true)
                    .map { trainingPlans -> object : ArrayList<TopContent>() {

                        init {
                            if (!trainingPlans.isEmpty()) {
                                val trainingPlan = trainingPlans[0]
                                add(TopContent(trainingPlan, null, null))
                            }
                        }
                    } },
                wodForToday)

        // Loading is subscribed on a new thread, and the result is delivered on the main thread,
        // where the view is updated.
        output.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Collection<TopContent>> {

                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(t: Collection<TopContent>) {
                    val topContent = object : ArrayList<TopContent>() {
                        init {
                            var hasCurrentPlan = false
                            // Keeps items in arrival order. A recommended plan is dropped only
                            // when a current plan came before it: [current, recommended, wod]
                            // becomes [current, wod], while [recommended, current, wod] keeps all
                            // three.
                            for (topContent in t) {
                                if (topContent.currentPlan != null) {
                                    add(topContent)
                                    hasCurrentPlan = true
                                } else if (topContent.recommendedPlan != null && !hasCurrentPlan) {
                                    add(topContent)
                                } else if (topContent.wod != null) {
                                    add(topContent)
                                }
                            }
                        }
                    }

                    view?.showTopProgress(false)
                    view?.showProgress(false)

                    val isWorldSwimDay = subscription != null && subscription!!.isWorldSwimDay

                    view?.showTopContent(topContent, isWorldSwimDay)
                }

                // Any failure of the combined Single only hides both progress indicators, and no
                // top content is shown.
                override fun onError(e: Throwable) {
                    view?.showTopProgress(false)
                    view?.showProgress(false)
                }
            })
    }

    fun onRefresh() {
        fetchUser()
    }

    fun onRecommendedPlanClick(recommendedPlan: TrainingPlan) {
        view?.navigateToRecommendedPlan(recommendedPlan)
    }

    fun onPlanClick(currentPlan: TrainingPlan) {
        view?.navigateToMyPlan(currentPlan)
    }

    fun onWodClick(wod: WorkoutOfTheDay) {
        // Without a loaded subscription or without swim access, the premium screen opens instead.
        if (subscription != null && subscription!!.hasSwimAccess()) {
            // The workout is copied and titled with the WOD title, then passed on without its ids,
            // while the original workout id is sent separately.
            val workout = Workout(wod.workout)
            workout.setTitle(wod.title)
            view?.navigateToWod(
                    Workout.copyWithoutIdAndOriginalId(workout),
                    wod.imageUrl,
                    wod.workout.workoutId)
        } else {
            view?.showPremiumScreen(Subscription.AccessLevel.SWIM)
        }
    }

    fun onTrainingPlanLibraryClick() {
        view?.navigateToTrainingPlanLibrary()
    }

    fun onWorkoutLibraryClick() {
        // Records through the preference API that the swim workout library was opened, before
        // navigating.
        api.preferenceApi.storeBool("librarySwim", true)
        view?.navigateToWorkoutLibrary()
    }

    fun onVideoLibraryClick() {
        view?.navigateToVideoLibrary()
    }

    fun onPremiumClick() {
        view?.showPremiumScreen(Subscription.AccessLevel.SWIM)
    }

    fun onWSDWorkoutsClick() {
        // Ignored until a user is known. The query takes the pool course, skill level, custom pool
        // unit and distance from that user.
        if (loginResult != null) {
            val workoutQuery = WorkoutQuery(loginResult!!.user.poolCourse,
                    emptyList(),
                    loginResult!!.user.skillLevel,
                    loginResult!!.user.customPoolUnit,
                    -1, -1, -1, -1,
                    loginResult!!.user.customPoolDistance,
                    true, true)

            view?.navigateToWsdWorkouts(workoutQuery)
        }
    }
}
