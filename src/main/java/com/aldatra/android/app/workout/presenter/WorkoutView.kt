/*
 * Declares the display callbacks a workout screen implements, so other code can push pool choices,
 * set and group editors, dialogs, Garmin Connect send results and progress state to it without
 * touching widgets.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.presentation.WorkoutScalingParameters
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout

interface WorkoutView {
    fun showPreferredPools(preferredPools: List<PoolPreferred>)
    fun showSuccessSendingToGarminConnect()
    fun showErrorSendingToGarminConnect()
    /**
     * Paired with onProgressFinished, so an indicator shown here is hidden again when the work
     * ends.
     */
    fun onProgressStarted()
    fun onProgressFinished()
    fun showWorkoutSaveDialog()
    fun showGroupAddDialog(index: Int)
    fun showAddSetView(setGroupIndex: Int, poolLength: Int, poolUnit: PoolUnit, isPremium: Boolean)
    fun showEditSetView(setGroupIndex: Int, setIndex: Int, set: Set, poolLength: Int, poolUnit: PoolUnit, isPremium: Boolean)
    fun showWorkoutTitle(title: String)
    fun showVideo(videoLink: String)
    fun showZoneInfo(set: Set?)
    fun showLogWorkout(workout: Workout, trainingPlanId: String?, trainingPlanEntryId: String?)
    fun showWorkoutInfo()
    fun showWorkoutPdf()
    fun showGroupEditDialog(setGroup: SetGroup, index: Int)
    /**
     * Both arguments are nullable, so implementations must handle a missing scaled workout or
     * missing scaling parameters.
     */
    fun updateWorkoutModificationView(scalingWorkout: Workout?, workoutScalingParameters: WorkoutScalingParameters?)
    fun showPremiumRequired()
    fun showSendWorkoutWithoutRestDialog()
}
