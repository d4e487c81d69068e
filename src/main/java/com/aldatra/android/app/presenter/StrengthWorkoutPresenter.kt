/*
 * Runs a timed strength workout screen on top of a WorkoutState, switching between a rest phase
 * (showBetweenSets, betweenSets true) and a set phase (showCurrentSet) as the view reports timer
 * ticks, countdown ends and clicks. afterCreateView or afterRestoreView must run first, because
 * they create the state that almost every other method dereferences with !!. Once the state
 * reaches DONE, the workout is logged through the api with this presenter as the receiver, and
 * loggingWorkout keeps it from being sent twice. Progress is shown as the flat position of the
 * current set across all set groups, out of totalSets.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.StrengthWorkoutPresentation
import com.aldatra.data.Api
import com.aldatra.data.DrylandHelper
import com.aldatra.data.HealthUtils
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Achievement
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutState
import com.aldatra.data.repository.workout.LogWorkoutQuery
import java.util.Date

class StrengthWorkoutPresenter(
    private val workout: Workout,
    private val trainingPlanId: String?,
    private val drylandHelper: DrylandHelper,
    private val entryId: String?,
    private val api: Api
) : LifecyclePresenter<StrengthWorkoutPresentation>(), Receiver<List<Achievement>, Void> {

    /**
     * Null until afterCreateView or afterRestoreView builds it.
     */
    private var state: WorkoutState? = null
    /**
     * Remaining set time in milliseconds, set by onRestore and used up by the next showCurrentSet.
     */
    private var restoredCountDown: Long? = null
    /**
     * True while the rest phase is showing; it decides what the next click, pause and resume do.
     */
    private var betweenSets = false
    private var secondsLeft: Int? = null
    private var videoInitialized = false
    private var totalSets: Int? = null
    private var muted = false
    private var videoMuted = false
    private var textToSpeechAvailable = false
    private var startSpoken = false
    /**
     * Set when a log request starts and cleared only in onError, so a retry is possible only after
     * a failure.
     */
    private var loggingWorkout = false

    override fun afterCreateView() {
        state = WorkoutState(WorkoutState.Status.RUNNING, workout)
        state!!.run()
        totalSets = calculateTotalSets(workout)
        view?.showProgress(0, totalSets!!)
        // Speaks now only if text to speech was already reported; otherwise
        // onTextToSpeechAvailable speaks it later.
        if (textToSpeechAvailable && !startSpoken) {
            val set = state!!.calculateCurrentSet()
            view?.speakStartingWorkout(set!!)
            startSpoken = true
        }
        showBetweenSets()
        onVideoPlayerReady()
    }

    /**
     * Rebuilds the state from the start of the workout and goes straight to the set phase;
     * onRestore then moves it to the saved set.
     */
    override fun afterRestoreView() {
        state = WorkoutState(WorkoutState.Status.RUNNING, workout)
        totalSets = calculateTotalSets(workout)
        showCurrentSet()
    }

    /**
     * Counts sets in order across groups until one matches both setId and group index. With groups
     * of 3 and 2 sets, the second set of the second group gives 4. If nothing matches, the result
     * equals the total set count.
     */
    private fun calculateSetIndex(workout: Workout, setToCalculate: Set, setGroupToCalculate: SetGroup): Int {
        var index = 0
        if (workout.setGroups != null) {
            for (setGroup in workout.setGroups!!) {
                if (setGroup.sets != null) {
                    for (set in setGroup.sets!!) {
                        if (setToCalculate.setId == set.setId &&
                            setGroupToCalculate.index == setGroup.index) {
                            return index
                        }
                        index++
                    }
                }
            }
        }
        return index
    }

    /**
     * Groups or set lists that are null count as zero sets.
     */
    private fun calculateTotalSets(workout: Workout): Int {
        var sets = 0
        if (workout.setGroups != null) {
            for (setGroup in workout.setGroups!!) {
                if (setGroup.sets != null) {
                    for (set in setGroup.sets!!) {
                        sets++
                    }
                }
            }
        }
        return sets
    }

    /**
     * Flushes the training plan api, then logs the elapsed seconds and calories; the outcome comes
     * back to onSuccess or onError.
     */
    private fun logWorkout() {
        if (loggingWorkout) {
            return
        }
        loggingWorkout = true
        api.trainingPlanApi!!.flushAll()
        api.workoutApi!!
            .logWorkout(
                LogWorkoutQuery(workout,
                    workout.title,
                    "",
                    Date(),
                    state?.calculateElapsedTimeSeconds(),
                    HealthUtils.calculateStrengthCalories(workout), entryId, trainingPlanId, null, true
                ),
                this
            )

        api.analyticsApi!!.logWorkoutLogged("dryland")
    }

    /**
     * Enters the set phase, or logs the workout if the state is DONE.
     */
    private fun showCurrentSet() {
        betweenSets = false
        if (state!!.status === WorkoutState.Status.DONE) {
            view?.speakWorkoutComplete()
            logWorkout()
        } else {
            val set = state!!.calculateCurrentSet()
            val setGroup = state!!.calculateCurrentSetGroup()
            val interval = set!!.interval
            // A restored time is cut down to whole seconds, so 12700 ms gives 12, and it is used
            // only once.
            if (restoredCountDown != null) {
                secondsLeft = (restoredCountDown!! / 1000).toInt()
                restoredCountDown = null
            } else {
                secondsLeft = interval
            }
            view?.showCurrentSet(set)
            view?.startSetClock(secondsLeft!!)
            val nextSetInfo = state!!.nextSetInfo
            if (nextSetInfo != null) {
                view?.showNextSetInfo(nextSetInfo)
            }
            val setIndex = calculateSetIndex(workout, set, setGroup!!)
            view?.showProgress(setIndex, totalSets!!)
        }
    }

    /**
     * Called on every set timer tick to refresh the set and progress; secondsLeft falls back to
     * the interval only when no tick has set it yet.
     */
    private fun updateCurrentSet() {
        val set = state!!.calculateCurrentSet()
        val setGroup = state!!.calculateCurrentSetGroup()
        val interval = set!!.interval
        if (secondsLeft == null) {
            secondsLeft = interval
        }
        view?.showCurrentSet(set)
        view?.showExerciseType(set.exerciseType)
        val setIndex = calculateSetIndex(workout, set, setGroup!!)
        view?.showProgress(setIndex, totalSets!!)
    }

    /**
     * Prefers the exercise video found through drylandHelper for the set's exerciseType, then
     * falls back to a non-empty mediaLink; if neither exists, nothing plays.
     */
    private fun onVideoPlayerReady() {
        videoInitialized = true
        val set = state!!.calculateCurrentSet()
        val exercise = drylandHelper.getExercise(set!!.exerciseType)
        val videoUrl = if (exercise != null) exercise.videoUrl else null
        if (videoUrl != null) {
            view?.playVideo(videoUrl)
            return
        }
        val mediaLink = set.mediaLink
        if (mediaLink != null && mediaLink.length > 0) {
            view?.playVideo(mediaLink)
        }
    }

    fun onMuteClick() {
        muted = !muted
        view?.setMuted(muted)
    }

    fun onVideoEnded() {
        view?.replayVideo()
    }

    fun onTimeElapsed(timeMillis: Long) {
        val millis = 1000
        // Round to the nearest whole second
        var seconds = (timeMillis / millis).toInt()
        val milliseconds = (timeMillis % millis).toInt()
        if (milliseconds >= millis / 2) {
            seconds++
        }
        secondsLeft = seconds
        // Checks the rounded value, so this fires for ticks from 3500 to 4499 ms.
        if (seconds == 4 && textToSpeechAvailable) {
            view?.speakFiveSeconds()
        }
        updateCurrentSet()
    }

    fun onStartingNextSetFinished() {
        state?.run()
        showCurrentSet()
    }

    /**
     * During rest, a click skips the rest and starts the set; during a set, it advances a rep and
     * then either logs a finished workout or shows the next rest.
     */
    fun onNextSetClick() {
        if (betweenSets) {
            state?.run()
            showCurrentSet()
        } else {
            state!!.moveToNextRep()
            if (state!!.status === WorkoutState.Status.DONE) {
                logWorkout()
            } else {
                showBetweenSets()
            }
        }
    }

    fun onTextToSpeechAvailable() {
        textToSpeechAvailable = true
        if (!startSpoken) {
            val set = state!!.calculateCurrentSet()
            view?.speakStartingWorkout(set!!)
        }
    }

    fun onCloseClick() {
        view?.showCloseConfirm()
    }

    fun onCloseConfirm() {
        view?.navigateBack()
    }

    fun onPlayPauseClick() {
        if (state!!.status === WorkoutState.Status.PAUSED) {
            resume()
        } else {
            pause()
        }
    }

    /**
     * The view message depends on the phase; the state itself is paused either way.
     */
    private fun pause() {
        if (betweenSets) {
            view?.showRestPaused()
        } else {
            view?.showPaused()
        }
        state!!.pause()
    }

    private fun resume() {
        if (betweenSets) {
            view?.showRestResumed()
        } else {
            view?.showResumed()
        }
        state!!.run()
    }

    /**
     * Runs when the set timer ends and follows the same path as skipping a set.
     */
    fun onCountDownFinished() {
        state!!.moveToNextRep()
        if (state!!.status === WorkoutState.Status.DONE) {
            logWorkout()
        } else {
            showBetweenSets()
        }
    }

    /**
     * Enters the rest phase for the current set, using the workout's restBetweenSets, and starts
     * that set's video.
     */
    private fun showBetweenSets() {
        betweenSets = true
        val set = state!!.calculateCurrentSet()
        view?.showStartingNextSet(set, workout.restBetweenSets)
        view?.hideNextSetInfo()
        onVideoPlayerReady()
    }

    /**
     * Uses the same rounding as onTimeElapsed; it says "ready" at 2 seconds and announces the set
     * at 0.
     */
    fun onRestTimeElapsed(timeMillis: Long) {
        val millis = 1000
        // Round to the nearest whole second
        var seconds = (timeMillis / millis).toInt()
        val milliseconds = (timeMillis % millis).toInt()
        if (milliseconds >= millis / 2) {
            seconds++
        }
        if (seconds == 2) {
            view?.speakReady()
        } else if (seconds == 0) {
            view?.speakStartSet(state!!.calculateCurrentSet())
        }
    }

    /**
     * Pauses before opening the menu; onDialogClose resumes when it closes.
     */
    fun onMenuClick() {
        pause()
        view?.showMenu(workout, state!!.calculateCurrentSet(), state!!.currentSetGroupIndex)
    }

    fun onDialogClose() {
        resume()
    }

    /**
     * Moves to the saved set and shows it again, its clock started at the remaining time that
     * showCurrentSet takes from restoredCountDown.
     */
    fun onRestore(set: Set, setGroup: SetGroup, countDownTime: Long) {
        state!!.moveToSet(set, setGroup)
        restoredCountDown = countDownTime
        showCurrentSet()
        view?.showExerciseType(set.exerciseType)
    }

    /**
     * Jumps to the chosen set and shows the rest phase before it.
     */
    fun onSetClick(set: Set, setGroup: SetGroup) {
        state!!.moveToSet(set, setGroup)
        showBetweenSets()
    }

    /**
     * The achievements are not used, and loggingWorkout stays true, so no further log is sent.
     */
    override fun onSuccess(result: List<Achievement>) {
        view?.navigateToFinishScreen(workout)
    }

    /**
     * Clears the guard so that onRetryLogClick can send the log again.
     */
    override fun onError(error: Void?) {
        loggingWorkout = false
        view?.showLogWorkoutError()
    }

    fun onRetryLogClick() {
        logWorkout()
    }

    fun onYoutubeClick() {
        videoMuted = !videoMuted
        view?.showVideoMuted(videoMuted)
    }

    /**
     * Throws if the state has no current set.
     */
    fun getSet(): Set {
        return state!!.calculateCurrentSet()!!
    }

    fun getSetGroup(): SetGroup {
        return state!!.calculateCurrentSetGroup()!!
    }
}
