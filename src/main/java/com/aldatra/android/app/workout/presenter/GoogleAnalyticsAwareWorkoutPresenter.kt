/*
 * Wraps another WorkoutPresenter and forwards every call to it with the same arguments, so this
 * object can stand wherever the wrapped presenter was used. Only onVideoPlay does more: after
 * forwarding, it also passes the media link to apiFacade.logVideoView. The wrapped presenter holds
 * all workout state, and this class keeps nothing beyond its two constructor references.
 * Exceptions thrown by the wrapped presenter pass through unchanged.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.presenter.UserData
import com.aldatra.android.app.presenter.async.ApiFacade
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout

/**
 * Each override must forward to workoutPresenter, because an override that does not would cut the
 * wrapped presenter off from that event.
 */
class GoogleAnalyticsAwareWorkoutPresenter(private val apiFacade: ApiFacade, private val workoutPresenter: WorkoutPresenter) : WorkoutPresenter {

    override fun onUserPool(poolPreferred: PoolPreferred) {
        workoutPresenter.onUserPool(poolPreferred)
    }

    override fun onResume() {
        workoutPresenter.onResume()
    }

    /**
     * The wrapped presenter handles the play first, and logVideoView runs only if that call
     * returns normally, so a thrown exception skips the log.
     */
    override fun onVideoPlay(set: Set, mediaLink: String) {
        workoutPresenter.onVideoPlay(set, mediaLink)
        // Only the link is passed on here, and the set argument plays no part in this call.
        apiFacade.logVideoView(mediaLink)
    }

    /**
     * Positions are forwarded untouched, and this class does no range checking on them.
     */
    override fun onSetMoved(setGroup: SetGroup, fromPosition: Int, toPosition: Int) {
        workoutPresenter.onSetMoved(setGroup, fromPosition, toPosition)
    }

    override fun onSetRemove(setGroup: SetGroup, setIndex: Int) {
        workoutPresenter.onSetRemove(setGroup, setIndex)
    }

    override fun onSetEdit(setGroupIndex: Int, setIndex: Int, set: Set) {
        workoutPresenter.onSetEdit(setGroupIndex, setIndex, set)
    }

    override fun onSetAdd(setGroupIndex: Int, set: Set) {
        workoutPresenter.onSetAdd(setGroupIndex, set)
    }

    override fun onOriginalWorkoutLoaded(originalWorkout: Workout) {
        workoutPresenter.onOriginalWorkoutLoaded(originalWorkout)
    }

    override fun onOriginalWorkoutLoadError() {
        workoutPresenter.onOriginalWorkoutLoadError()
    }

    override fun onUserDataFetched(userData: UserData) {
        workoutPresenter.onUserDataFetched(userData)
    }

    override fun onErrorUserDataFetch() {
        workoutPresenter.onErrorUserDataFetch()
    }

    override fun onDistanceChanged(distance: Int) {
        workoutPresenter.onDistanceChanged(distance)
    }

    override fun onResetToOriginal() {
        workoutPresenter.onResetToOriginal()
    }

    override fun onInfoClick() {
        workoutPresenter.onInfoClick()
    }

    override fun onGenerateWorkoutPdf() {
        workoutPresenter.onGenerateWorkoutPdf()
    }

    override fun onWorkoutPdfGenerated() {
        workoutPresenter.onWorkoutPdfGenerated()
    }

    override fun onLogWorkout() {
        workoutPresenter.onLogWorkout()
    }

    override fun onZoneClicked(set: Set) {
        workoutPresenter.onZoneClicked(set)
    }

    override fun onWorkoutRequested() {
        workoutPresenter.onWorkoutRequested()
    }

    override fun onStop() {
        workoutPresenter.onStop()
    }

    override fun onSaveWorkout() {
        workoutPresenter.onSaveWorkout()
    }

    /**
     * This onSaveWorkout overload takes a title, and each overload forwards to its own
     * counterpart, so neither form is turned into the other here.
     */
    override fun onSaveWorkout(title: String) {
        workoutPresenter.onSaveWorkout(title)
    }

    override fun onWorkoutSynced(workout: Workout) {
        workoutPresenter.onWorkoutSynced(workout)
    }

    override fun onWorkoutSaved(workout: Workout) {
        workoutPresenter.onWorkoutSaved(workout)
    }

    override fun onSendToGarminConnect() {
        workoutPresenter.onSendToGarminConnect()
    }

    override fun onSendGarminConnectWorkoutWithoutRestAccepted() {
        workoutPresenter.onSendGarminConnectWorkoutWithoutRestAccepted()
    }

    override fun onSetGroupAddClicked() {
        workoutPresenter.onSetGroupAddClicked()
    }

    override fun onSetGroupEditClicked(setGroup: SetGroup) {
        workoutPresenter.onSetGroupEditClicked(setGroup)
    }

    override fun onSetEditClicked(setGroup: SetGroup, set: Set) {
        workoutPresenter.onSetEditClicked(setGroup, set)
    }

    override fun onSetAddClicked(setGroup: SetGroup) {
        workoutPresenter.onSetAddClicked(setGroup)
    }

    override fun onSetGroupRemove(setGroup: SetGroup) {
        workoutPresenter.onSetGroupRemove(setGroup)
    }

    /**
     * A null setGroup or index is passed through as is, because this class does no null checks of
     * its own.
     */
    override fun onSetGroupChanged(setGroup: SetGroup?, index: Int?) {
        workoutPresenter.onSetGroupChanged(setGroup, index)
    }

    /**
     * A null setGroup is forwarded unchanged, the same as in onSetGroupChanged.
     */
    override fun onSetGroupAdded(setGroup: SetGroup?) {
        workoutPresenter.onSetGroupAdded(setGroup)
    }
}
