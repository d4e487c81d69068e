/*
 * Declares the operations a strength-workout screen exposes to its presenter. They cover showing
 * the current and next set, pause, resume and rest states, a set clock with seconds left and
 * progress, and spoken cues for start, ready, five seconds and completion. It also covers video
 * setup, playback and mute, an error when logging the workout fails, and navigation to the finish
 * screen or back. The interface holds no state and sets no call order.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.Set
import com.aldatra.data.entity.Workout

interface StrengthWorkoutPresentation {
    fun hideNextSetInfo()
    fun showMenu(workout: Workout, currentSet: Set, setGroupIndex: Int)
    fun showPaused()
    fun showResumed()
    fun showLogWorkoutError()
    fun startSetClock(totalTimeSeconds: Int)
    fun showStartingNextSet(currentSet: Set, restTime: Int)
    fun showNextSetInfo(nextSet: Set)
    fun showExerciseType(exerciseType: Int)
    fun playVideo(url: String)
    fun replayVideo()
    fun showCurrentSet(currentSet: Set)
    fun speakStartSet(set: Set)
    fun speakReady()
    fun showVideoMuted(videoMuted: Boolean)
    fun speakWorkoutComplete()
    fun speakFiveSeconds()
    fun navigateToFinishScreen(workout: Workout)
    fun showSecondsLeft(secondsLeft: Int)
    fun showProgress(progress: Int, max: Int)
    fun showCloseConfirm()
    fun initializeVideo()
    fun setMuted(muted: Boolean)
    fun navigateBack()
    fun speakStartingWorkout(set: Set)
    fun showRestPaused()
    fun showRestResumed()
}
