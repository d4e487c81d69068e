/*
 * WorkoutScreenLoader calls this with the presenter first and then the adapter.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.workout.SetGroupListAdapter

internal interface WorkoutScreenLoaderListener {
    fun onWorkoutPresenterCreated(workoutPresenter: WorkoutPresenter)
    fun onSetGroupListAdapterCreated(setGroupListAdapter: SetGroupListAdapter)
}
