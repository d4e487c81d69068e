/*
 * Drives the workout screen by passing each edit from the view to WorkoutManager, redrawing the
 * view with the updated workout and scaling parameters, and then caching the workout through
 * ApiFacade. On creation it shows progress, registers itself as the watch listener, and loads the
 * original workout when the current one has an originalId; only after that does it fetch user
 * data. User data sets up the pool manager, dynamic intervals and premium flag, and only then is
 * progress ended. Saving, PDF generation, watch sync and Garmin Connect sending are asynchronous
 * and report back through callbacks on this presenter or the Garmin receiver.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.presenter.UserData
import com.aldatra.android.app.presenter.async.ApiFacade
import com.aldatra.android.app.workout.TrainingPlanWorkoutMetadata
import com.aldatra.data.Receiver
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.repository.workout.WatchListenerFactory
import com.aldatra.data.watch.garmin.GarminEndpoint
import com.aldatra.data.watch.garmin.GarminError
import com.wuman.android.auth.AuthorizationUIController
import java.util.Timer
import java.util.TimerTask

class SimpleWorkoutPresenter(private val workoutManager: WorkoutManager,
                             private val garminEndpoint: GarminEndpoint,
                             private val apiFacade: ApiFacade,
                             private val view: WorkoutView,
                             private val workoutPdfGenerator: WorkoutPdfGenerator,
                             private val trainingPlanWorkoutMetadata: TrainingPlanWorkoutMetadata,
                             private val authorizationUIController: AuthorizationUIController) :
        WorkoutPresenter {

    /**
     * Stays null until onUserDataFetched runs, so onUserPool does nothing before user data
     * arrives.
     */
    private var workoutPoolsManager: WorkoutPoolsManager? = null

    /**
     * Set in updateUserData. It gates onSaveWorkout(title) and is passed to the set edit and add
     * views.
     */
    private var isPremium = false
    /**
     * The pending debounced cache write for distance changes. Each new change replaces it, and
     * onStop flushes it.
     */
    private var distanceUpdateTask: TimerTask? = null
    private val distanceUpdateCacheDelayInMillis = 500L

    /**
     * Both Garmin send paths share this receiver, and every outcome ends the progress indicator
     * their caller started. A null success string is shown as a failure.
     */
    private val garminConnectReceiver : Receiver<String, GarminError> = object : Receiver<String, GarminError> {
        override fun onSuccess(success: String?) {
            if (success != null) {
                view.showSuccessSendingToGarminConnect()
            } else {
                view.showErrorSendingToGarminConnect()
            }
            view.onProgressFinished()
        }

        override fun onError(error: GarminError) {
            // When authorization is needed, the authorization flow starts instead of an error
            // being shown. A workout that is too complex leads to a dialog whose acceptance calls
            // onSendGarminConnectWorkoutWithoutRestAccepted.
            if (error == GarminError.AUTHORIZATION_REQUIRED) {
                apiFacade.authorizeGarmin(authorizationUIController)
            } else if (error == GarminError.WORKOUT_TOO_COMPLEX) {
                view.showSendWorkoutWithoutRestDialog()
            }else {
                view.showErrorSendingToGarminConnect()
            }
            view.onProgressFinished()
        }
    }


    /**
     * The user-data fetch runs directly here only without an originalId. Otherwise it is started
     * from onOriginalWorkoutLoaded or onOriginalWorkoutLoadError, so the progress started here
     * ends in onUserDataFetched or onErrorUserDataFetch.
     */
    init {
        view.onProgressStarted()
        apiFacade.registerForWorkoutRequests(WatchListenerFactory.watchListener(this))
        val originalId = workoutManager.getWorkout().originalId

        if (!originalId.isNullOrEmpty()) {
            apiFacade.loadOriginalWorkout(originalId, this)
        } else {
            apiFacade.fetchDiTimesSubscriptionPoolCourseAware(this)
        }
    }

    override fun onSetGroupChanged(setGroup: SetGroup, index: Int) {
        view.updateWorkoutModificationView(workoutManager.updateSetGroup(setGroup, index), workoutManager.scalingParameters())
        apiFacade.cacheWorkout(workoutManager.getWorkout())
    }

    override fun onSetEdit(setGroupIndex: Int, setIndex: Int, set: Set) {
        // If the manager returns null, both the redraw and the cache write are skipped.
        workoutManager.updateSet(setGroupIndex, setIndex, set)?.let {
            view.updateWorkoutModificationView(it, workoutManager.scalingParameters())
            apiFacade.cacheWorkout(workoutManager.getWorkout())
        }
    }

    override fun onSetAdd(setGroupIndex: Int, set: Set) {
        workoutManager.addSet(setGroupIndex, set)?.let {
            view.updateWorkoutModificationView(it, workoutManager.scalingParameters())
            apiFacade.cacheWorkout(workoutManager.getWorkout())
        }
    }

    override fun onSetRemove(setGroup: SetGroup, setIndex: Int) {
        val setGroupIndex = workoutManager.getWorkout().setGroups.indexOf(setGroup)
        view.updateWorkoutModificationView(
                workoutManager.removeSet(setGroupIndex, setIndex), workoutManager.scalingParameters())
        apiFacade.cacheWorkout(workoutManager.getWorkout())
    }

    override fun onSetMoved(setGroup: SetGroup, fromPosition: Int, toPosition: Int) {
        val setGroupIndex = workoutManager.getWorkout().setGroups.indexOf(setGroup)
        view.updateWorkoutModificationView(
                workoutManager.moveSet(setGroupIndex, fromPosition, toPosition), workoutManager.scalingParameters())
        apiFacade.cacheWorkout(workoutManager.getWorkout())
    }

    /**
     * Unlike the other edits, this updates only the manager and the cache; the view is not
     * redrawn.
     */
    override fun onSetGroupAdded(setGroup: SetGroup) {
        workoutManager.addSetGroup(setGroup)
        apiFacade.cacheWorkout(workoutManager.getWorkout())
    }

    override fun onSetGroupRemove(setGroup: SetGroup) {
        view.updateWorkoutModificationView(workoutManager.removeSetGroup(setGroup), workoutManager.scalingParameters())
        apiFacade.cacheWorkout(workoutManager.getWorkout())
    }

    override fun onSetEditClicked(setGroup: SetGroup, set: Set) {
        val setGroupIndex = workoutManager.getWorkout().setGroups.indexOf(setGroup)
        // The set index is looked up in the managed workout's group, but the set passed to the
        // view is read from the setGroup argument.
        val setIndex = workoutManager.getWorkout().setGroups[setGroupIndex].sets.indexOf(set)
        view.showEditSetView(setGroupIndex, setIndex, setGroup.sets[setIndex],
                workoutManager.getWorkout().poolLength.toInt(), workoutManager.getWorkout().poolCourse.poolUnit(), isPremium)
    }

    override fun onSetAddClicked(setGroup: SetGroup) {
        view.showAddSetView(workoutManager.getWorkout().setGroups.indexOf(setGroup),
                workoutManager.getWorkout().poolLength.toInt(),
                workoutManager.getWorkout().poolCourse.poolUnit(), isPremium)
    }

    override fun onSetGroupEditClicked(setGroup: SetGroup) {
        view.showGroupEditDialog(setGroup, workoutManager.getWorkout().setGroups.indexOf(setGroup))
    }

    override fun onSetGroupAddClicked() {
        view.showGroupAddDialog(workoutManager.getWorkout().setGroups.size)
    }

    override fun onZoneClicked(set: Set) {
        view.showZoneInfo(set)
    }

    override fun onVideoPlay(set: Set, mediaLink: String) {
        view.showVideo(mediaLink)
    }

    override fun onLogWorkout() {
        view.showLogWorkout(workoutManager.getWorkout(), trainingPlanWorkoutMetadata.trainingPlanId, trainingPlanWorkoutMetadata.trainingPlanEntryId)
    }

    override fun onSaveWorkout() {
        view.showWorkoutSaveDialog()
    }

    override fun onSaveWorkout(title: String) {
        // Non-premium users only get the premium prompt, and nothing is saved.
        if (isPremium) {
            view.onProgressStarted()
            // Saves a new Workout built from the current one, with its workoutId cleared and the
            // new title, after its groups and sets are renumbered by indexedWorkout.
            apiFacade.saveWorkout(indexedWorkout(Workout(workoutManager.getWorkout()).apply {
                workoutId = null
                this.title = title
            }), this)
        } else {
            view.showPremiumRequired()
        }
    }

    override fun onWorkoutSaved(workout: Workout) {
        // Only the title is copied back from the saved result; the managed workout's id is left as
        // it was.
        workoutManager.updateWorkoutTitle(title = workout.title)
        view.showWorkoutTitle(workoutManager.getWorkout().title)
        view.onProgressFinished()
    }

    override fun onGenerateWorkoutPdf() {
        // No PDF is generated when the workout has no set groups; the safe call also treats null
        // groups as empty.
        if (workoutManager.getWorkout().setGroups?.isNotEmpty() == true) {
            workoutPdfGenerator.generate(workoutManager.getWorkout(), this)
        }
    }

    override fun onWorkoutPdfGenerated() {
        view.showWorkoutPdf()
    }

    override fun onWorkoutRequested() {
        // apply clears workoutId on the object returned by getWorkout before syncing. The id from
        // the server is written back in onWorkoutSynced.
        apiFacade.syncWorkout(workoutManager.getWorkout().apply { workoutId = null}, this)
    }

    override fun onWorkoutSynced(workout: Workout) {
        // The synced id must be stored before sending, because the watch receives the managed
        // workout.
        workoutManager.updateWorkoutId(workoutId = workout.workoutId)
        apiFacade.sendWorkoutToWatch(workoutManager.getWorkout(), trainingPlanWorkoutMetadata.trainingPlanId, trainingPlanWorkoutMetadata.trainingPlanEntryId)
    }

    override fun onResume() {
        // Restores the real watch listener that onStop replaced with the pending one.
        apiFacade.registerForWorkoutRequests(WatchListenerFactory.watchListener(this))
    }

    override fun onStop() {
        apiFacade.registerForWorkoutRequests(WatchListenerFactory.pendingWatchListener())
        // Runs the pending task at once to flush the latest distance, then cancels it so the timer
        // does not write it a second time.
        distanceUpdateTask?.run()
        distanceUpdateTask?.cancel()
    }

    override fun onOriginalWorkoutLoaded(originalWorkout: Workout) {
        workoutManager.setOriginalWorkout(originalWorkout)
        // Success and failure both go on to fetch user data, so the screen always gets pool and
        // interval data.
        apiFacade.fetchDiTimesSubscriptionPoolCourseAware(this)
    }

    override fun onOriginalWorkoutLoadError() {
        apiFacade.fetchDiTimesSubscriptionPoolCourseAware(this)
    }

    override fun onInfoClick() {
        view.showWorkoutInfo()
    }

    override fun onResetToOriginal() {
        workoutManager.resetToOriginal()
        apiFacade.cacheWorkout(workoutManager.getWorkout())
        // The cache write comes before the redraw, so the reset workout is stored even if the view
        // does nothing.
        updateWorkoutModificationView()
    }

    override fun onSendToGarminConnect() {
        view.onProgressStarted()
        garminEndpoint.sendWorkoutToGarminConnect(workoutManager.getWorkout(),
                trainingPlanWorkoutMetadata.trainingPlanId,
                trainingPlanWorkoutMetadata.trainingPlanEntryId,
                garminConnectReceiver)
    }

    override fun onSendGarminConnectWorkoutWithoutRestAccepted() {
        view.onProgressStarted()
        // apply sets both rest values to zero on the object from getWorkout before it is sent.
        garminEndpoint.sendWorkoutToGarminConnect(workoutManager.getWorkout().apply {
            restBetweenGroups = 0
            restBetweenSets = 0
        },
        trainingPlanWorkoutMetadata.trainingPlanId,
        trainingPlanWorkoutMetadata.trainingPlanEntryId,
        garminConnectReceiver)
    }

    override fun onErrorUserDataFetch() {
        // Only ends progress; the pools, intervals and premium flag keep their defaults.
        view.onProgressFinished()
    }

    override fun onUserPool(poolPreferred: PoolPreferred) {
        workoutPoolsManager?.let {
            it.onPoolAdded(poolPreferred)
            // The manager decides which pool is selected after the add, and that pool is applied
            // to the workout before the redraw.
            workoutManager.changePool(it.selectedPool())
            view.showPreferredPools(it.pools())
            updateWorkoutModificationView()
        }
    }

    override fun onUserDataFetched(userData: UserData) {
        configureWorkoutPoolManager(userData)
        updateUserData(userData)
        updateWorkoutModificationView()
        view.onProgressFinished()
    }

    private fun updateUserData(userData: UserData) {
        workoutManager.setDynamicIntervals(userData.diTimeList)
        // A null or empty subscription list gives false; any single subscription with swim access
        // makes the user premium.
        isPremium = userData.subscriptions != null && userData.subscriptions.any { it.hasSwimAccess() }
    }

    private fun configureWorkoutPoolManager(userData: UserData) {
        val preferredPools = userData.user.poolPreferredList
        val workoutPoolsManager = WorkoutPoolsManager(preferredPools)

        // The workout's pool is changed here, before onUserDataFetched redraws, so the first full
        // redraw already uses the selected pool.
        workoutManager.changePool(workoutPoolsManager.selectedPool())
        view.showPreferredPools(workoutPoolsManager.pools())

        this.workoutPoolsManager = workoutPoolsManager
    }

    private fun updateWorkoutModificationView() {
        view.updateWorkoutModificationView(workoutManager.getWorkout(), workoutManager.scalingParameters())
    }

    /**
     * Numbers the groups and sets in place and returns the same instance. For example, groups [A,
     * B] where A has three sets give A index 0 with sets 0, 1 and 2, and B index 1.
     */
    private fun indexedWorkout(workout: Workout): Workout {
        workout.setGroups.forEachIndexed { index, setGroup ->
            setGroup.setIndex(index)
            setGroup.sets.forEachIndexed { setIndex, set -> set.setIndex(setIndex) }
        }
        return workout
    }

    override fun onDistanceChanged(distance: Int) {
        workoutManager.updateDistance(distance)
        updateWorkoutModificationView()
        cacheIfNeeded()
    }

    /**
     * Debounces cache writes. Each call cancels the pending task and schedules a new one 500 ms
     * later, so changes at 0, 200 and 400 ms cause one write at about 900 ms. Each call creates a
     * new Timer, and the write runs on that timer's thread.
     */
    private fun cacheIfNeeded() {
        distanceUpdateTask?.cancel()
        distanceUpdateTask = object : TimerTask() {
            override fun run() {
                apiFacade.cacheWorkout(workoutManager.getWorkout())
            }
        }
        Timer().schedule(distanceUpdateTask, distanceUpdateCacheDelayInMillis)
    }
}
