/*
 * Declares the callbacks a workout view raises for set and set-group edits, the dialogs that lead
 * to them, and the workout actions: reset, save, log, PDF and Garmin Connect.
 * SimpleWorkoutPresenter overrides each of them.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup

interface WorkoutListener {
    fun onSetGroupRemove(setGroup: SetGroup)

    fun onSetGroupAddClicked()

    fun onSetGroupEditClicked(setGroup: SetGroup)

    fun onSetAddClicked(setGroup: SetGroup)

    fun onSetEditClicked(setGroup: SetGroup, set: Set)

    fun onSetRemove(setGroup: SetGroup, setIndex: Int)

    fun onSetMoved(setGroup: SetGroup, fromPosition: Int, toPosition: Int)

    fun onZoneClicked(set: Set)

    fun onSetEdit(setGroupIndex: Int, setIndex: Int, set: Set)

    fun onSetAdd(setGroupIndex: Int, set: Set)

    fun onResetToOriginal()

    /**
     * In SimpleWorkoutPresenter this overload only asks for a title; the String overload below
     * performs the save.
     */
    fun onSaveWorkout()

    fun onSaveWorkout(title: String)

    fun onLogWorkout()

    fun onGenerateWorkoutPdf()

    fun onSendToGarminConnect()
}
