/*
 * Drives the workouts screen. When the view is created it starts a performance trace, reads the
 * dryland settings, then chains the loads: user, then subscription, then an empty render followed
 * by four data requests. Each response stores its piece in a field and calls refreshWorkoutsData,
 * which rebuilds the whole WorkoutsData from every field, so the screen fills in as responses
 * arrive. The recommended plan is requested only after the current-plan request succeeds. A null
 * or failed user load logs out.
 */
package com.aldatra.android.app.presenter

import com.google.firebase.perf.metrics.Trace
import com.aldatra.android.app.Performance
import com.aldatra.android.app.presentation.WorkoutsPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.Level
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.SavedWorkout
import com.aldatra.data.entity.Subscription
import com.aldatra.data.entity.TPMeta
import com.aldatra.data.entity.TrainingPlan
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutOfTheDay
import com.aldatra.data.entity.WorkoutOfTheDayWrapper
import com.aldatra.data.entity.WorkoutType
import com.aldatra.data.entity.workout.IntervalsWorkoutAdjustor
import com.aldatra.data.repository.subscription.SubscriptionQuery
import com.aldatra.data.repository.training_plan.TrainingPlanQuery
import com.aldatra.data.repository.workout.WorkoutQuery
import com.revenuecat.purchases.Purchases

class WorkoutsPresenter(private val api: Api) : LifecyclePresenter<WorkoutsPresentation>() {

    /**
     * Stays null until the subscription load succeeds; onWodClick treats null the same as no
     * access and shows the premium screen.
     */
    private var subscription: Subscription? = null

    /**
     * Set by userReceiver before fetchSubscription runs, so the `!!` reads in fetchData and its
     * callbacks rely on the user-then-subscription chain having completed.
     */
    private var loginResult: Api.UserApi.LoginResult? = null

    private var workoutOfTheDayWrapper: WorkoutOfTheDayWrapper? = null

    private var currentPlan: TrainingPlan? = null

    private var recommendedPlan: TrainingPlan? = null

    /**
     * Starts empty so refreshWorkoutsData can render before the saved-workouts response arrives.
     */
    private var savedWorkoutsList: List<SavedWorkout> = mutableListOf()

    private var trainingPlanList: List<TPMeta> = mutableListOf()

    /**
     * Default used by onCreateSwimClick until userReceiver replaces it with the user's pool
     * course.
     */
    private var poolCourse: PoolCourse = PoolCourse.SCM

    private var drylandLevel = Level.NOVICE

    /**
     * Started in afterCreateView and stopped at the first empty render, on a subscription error or
     * on logout.
     */
    private var trace: Trace? = null
    private val loadCoachScreenTrace = "loadCoachScreen"

    /**
     * Loaded from preferences; refreshWorkoutsData also turns dryland on when the current plan is
     * all strength.
     */
    private var showDryland: Boolean = false

    /**
     * Preferences are read before fetchUser, so drylandLevel and showDryland are ready before any
     * render or workout-type click.
     */
    override fun afterCreateView() {
        trace = Performance.startTrace(loadCoachScreenTrace)
        drylandLevel = api.preferenceApi.loadStrengthSkill()
        showDryland = api.preferenceApi.loadShowDryland()
        fetchUser()
    }

    private fun fetchUser() {
        view?.showProgress(true)
        api.userApi.loadCurrentUser(userReceiver)
    }

    private fun fetchSubscription() {
        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), subscriptionReceiver)
    }

    /**
     * Clears local data first, then logs out of RevenueCat only when it has been configured,
     * because Purchases.sharedInstance requires configuration. The server logout reports to
     * logoutReceiver.
     */
    private fun logout() {
        view?.showTopProgress(false)
        api.flushAll()
        if (Purchases.isConfigured) {
            Purchases.sharedInstance.logOut()
        }
        api.userApi.logOut(logoutReceiver)
        trace?.stop()
    }

    private val userReceiver = object : Receiver<Api.UserApi.LoginResult, Void?> {

        // A null login result takes the same logout path as an error. On success the user's pool
        // course is cached and the subscription load starts.
        override fun onSuccess(success: Api.UserApi.LoginResult?) =
            if (success != null) {
                loginResult = success
                poolCourse = success.user.poolCourse
                view?.showName(loginResult?.userInfo?.firstName)
                fetchSubscription()
            } else {
                logout()
            }

        override fun onError(error: Void?) = logout()
    }

    private val subscriptionReceiver = object : Receiver<Subscription, Void?> {

        // The subscription is stored even when null, and the data fetch still runs, so content
        // loads without access.
        override fun onSuccess(success: Subscription?) {
            view?.showTopProgress(false)
            view?.showProgress(false)
            subscription = success
            fetchData()
        }

        // On error no data is fetched, so whatever the screen last showed remains.
        override fun onError(error: Void?) {
            view?.showTopProgress(false)
            view?.showProgress(false)
            trace?.stop()
        }
    }

    private fun fetchData() {
        // The empty render comes first so a refresh clears old content. It is also the point that
        // ends the load trace.
        showEmptyWorkoutsData()
        fetchWorkoutOfTheDay()
        fetchCurrentTrainingPlan()
        fetchSavedWorkouts()
        fetchTrainingPlans()
    }

    private fun showEmptyWorkoutsData() {
        view?.showWorkoutsData(WorkoutsData(), poolCourse, false)
        trace?.stop()
    }

    private fun fetchTrainingPlans() {
        api.trainingPlanApi.loadMetaTrainingPlans(null, object : Receiver<List<TPMeta>, Void?> {
            // On error the previously loaded list is kept unchanged.
            override fun onSuccess(success: List<TPMeta>) {
                trainingPlanList = success
                refreshWorkoutsData()
            }

            override fun onError(error: Void?) = Unit
        })
    }

    private fun fetchSavedWorkouts() {
        api.workoutApi.loadSavedWorkouts(object : Receiver<List<SavedWorkout>, Void?> {
            override fun onSuccess(success: List<SavedWorkout>?) {
                // Entries without a workout are dropped, so onSavedWorkoutClick always receives a
                // saved workout whose workout is set.
                savedWorkoutsList = success!!.asSequence().filter { it.workout != null }.toList()
                refreshWorkoutsData()
            }

            override fun onError(error: Void?) = Unit
        })
    }

    private fun fetchRecommendedWorkoutPlan() {
        api.trainingPlanApi.loadRecommendedTrainingPlan(
            workoutPlanRecommendation(),
            true,
            object : Receiver<TrainingPlan, Void?> {
                override fun onSuccess(success: TrainingPlan?) {
                    // The screen is rendered before the plan's original id is saved under
                    // "recommended_tp_id".
                    recommendedPlan = success
                    refreshWorkoutsData()
                    api.preferenceApi.storeString(
                        "recommended_tp_id",
                        recommendedPlan?.originalTrainingPlanId
                    )
                }

                override fun onError(error: Void?) = Unit
            })
    }

    private fun fetchCurrentTrainingPlan() {
        api.trainingPlanApi.loadCurrentTrainingPlan(true, object : Receiver<MutableList<TrainingPlan>, Void?> {
            override fun onSuccess(success: MutableList<TrainingPlan>?) {
                // Only the first plan is used. An empty or null list leaves currentPlan as it was,
                // but the recommended plan is still fetched.
                success?.firstOrNull()?.let {
                    currentPlan = it
                    refreshWorkoutsData()
                }
                fetchRecommendedWorkoutPlan()
            }

            override fun onError(error: Void?) = Unit
        })
    }

    private fun fetchWorkoutOfTheDay() {
        // The request uses the logged-in user's pool course, skill level and custom pool distance.
        api.workoutApi.loadWorkoutsOfTheDay(
            loginResult!!.user.poolCourse,
            loginResult!!.user.skillLevel,
            loginResult!!.user.customPoolDistance,
            true,
            object : Receiver<List<WorkoutOfTheDayWrapper>, Void?> {
                override fun onSuccess(success: List<WorkoutOfTheDayWrapper>?) {
                    // Only the first wrapper is kept. An empty result leaves the previous workout
                    // of the day in place.
                    success?.firstOrNull()?.let {
                        workoutOfTheDayWrapper = it
                        refreshWorkoutsData()
                    }
                }

                override fun onError(error: Void?) = Unit
            }
        )
    }

    /**
     * Reads the locally stored recommendation synchronously, or starts from a new one, then
     * overwrites its skill level with the user's enum ordinal; for example, the third constant
     * gives 2.
     */
    private fun workoutPlanRecommendation(): TrainingPlanQuery.Recommendation {
        val recommendation = api.trainingPlanApi.loadRecommendationLocalBlocking() ?: TrainingPlanQuery.Recommendation()
        recommendation.skillLevel = loginResult!!.user.skillLevel.ordinal
        return recommendation
    }

    /**
     * Every call rebuilds from all fields, so the order in which responses arrive does not matter.
     * The last value wins for each field.
     */
    private fun refreshWorkoutsData() =
        WorkoutsData(
            workoutOfTheDayWrapper,
            currentPlan,
            recommendedPlan,
            savedWorkoutsList,
            trainingPlanList
        ).let {
            view?.showWorkoutsData(
                it,
                loginResult!!.user.poolCourse,
                showDryland || it.currentPlan?.isAllStrength == true
            )
        }

    /**
     * Reruns the whole chain; the top progress bar is hidden by subscriptionReceiver.
     */
    fun onRefresh() {
        view?.showTopProgress(true)
        fetchUser()
    }

    fun onMyLibraryClick() {
        view?.navigateToMyLibrary()
    }

    fun onTrainingPlansClick() {
        view?.navigateToTrainingPlanLibrary()
    }

    fun onCurrentPlanClick(currentPlan: TrainingPlan) {
        view?.navigateToMyPlan(currentPlan)
    }

    fun onWodClick(workoutOfTheDay: WorkoutOfTheDay) {
        // The workout is copied twice: once to set the title and once more for the interval
        // adjustor. If the adjustment fails, the screen falls back to navigating with that second
        // copy. Both paths pass the workout id of the original workout of the day.
        if (subscription?.hasAnyAccess() == true) {
            val clone = Workout(workoutOfTheDay.workout).also {
                it.title = workoutOfTheDay.title
            }

            val copiedWorkout = Workout(clone)

            view?.showProgress(true)

            IntervalsWorkoutAdjustor.adjustWorkoutForIntervalsAsync(copiedWorkout, api.workoutApi, api.preferenceApi,
                object : Receiver<Workout, Void> {
                    override fun onSuccess(success: Workout) {
                        view?.showProgress(false)
                        view?.navigateToWod(
                            success,
                            workoutOfTheDay.imageUrl,
                            workoutOfTheDay.workout.workoutId
                        )
                    }

                    override fun onError(error: Void?) {
                        view?.showProgress(false)
                        view?.navigateToWod(
                            copiedWorkout,
                            workoutOfTheDay.imageUrl,
                            workoutOfTheDay.workout.workoutId
                        )
                    }
                })
        } else {
            view?.showPremiumScreen()
        }
    }

    fun onSavedWorkoutClick(savedWorkout: SavedWorkout) {
        view?.navigateToSavedWorkout(savedWorkout.workout)
    }

    /**
     * The meta entry only supplies objectId; the full plan is loaded before navigating.
     */
    fun onTrainingPlanMetaClick(tpMeta: TPMeta) {
        view?.showProgress(true)
        api.trainingPlanApi.loadFeaturedTrainingPlan(tpMeta.objectId, trainingPlanReceiver)
    }

    private val trainingPlanReceiver = object : Receiver<TrainingPlan, Void?> {
        override fun onSuccess(success: TrainingPlan) {
            view?.showProgress(false)
            view?.navigateToTrainingPlan(success)
        }

        override fun onError(error: Void?) {
            view?.showProgress(false)
        }
    }

    fun onCustomWorkoutClick() {
        view?.showCustomWorkoutDialog()
    }

    fun onCreateSwimClick() {
        view?.navigateToCreateSwimWorkout(poolCourse)
    }

    /**
     * An empty all-strength workout is handed to transferWorkout, wrapped in a CompletedWorkout,
     * before the dryland editor opens.
     */
    fun onCreateDrylandClick() {
        val workout = Workout().apply {
            isAllStrength = true
        }

        val request = CompletedWorkout()
        request.workout = workout
        api.workoutApi.transferWorkout(request)

        view?.navigateToCreateDrylandWorkout()
    }

    fun onQuickLogClick() {
        view?.navigateToQuickLog()
    }

    fun onWorkoutTypeClick(workoutType: WorkoutType) {
        // Returns early until the user has loaded, because the query is built from the user's
        // settings.
        if (loginResult == null) {
            return
        }

        // Dryland types use the stored strength level; swim types use the user's skill level.
        val isDryland = !WorkoutType.isSwim(workoutType)

        val query = WorkoutQuery(
            loginResult!!.user.poolCourse,
            mutableListOf(workoutType),
            if (isDryland) drylandLevel else loginResult!!.user.skillLevel,
            loginResult!!.user.customPoolUnit,
            -1,
            -1,
            -1,
            -1,
            loginResult!!.user.customPoolDistance,
            !isDryland,
            false
        )

        view?.navigateToWorkoutList(query, isDryland)
    }

    fun onVideoLibraryClick() {
        view?.navigateToVideoLibrary()
    }

    fun onRecommendedPlanClick(recommendedPlan: TrainingPlan) {
        view?.navigateToRecommendedPlan(recommendedPlan)
    }

    private val logoutReceiver = object : Receiver<Void, Void?> {
        // Only a successful logout leaves for the splash screen; an error just hides progress.
        override fun onSuccess(success: Void?) {
            view?.showProgress(false)
            view?.navigateToSplash()
        }

        override fun onError(error: Void?) {
            view?.showProgress(false)
        }
    }
}
