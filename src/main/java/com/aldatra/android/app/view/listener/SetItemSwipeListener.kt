/*
 * Turns row gestures into workout actions for one fixed set group: a left swipe removes the set at
 * that position, and a move reorders sets. Both go to the WorkoutListener.
 */
package com.aldatra.android.app.view.listener

import com.aldatra.android.app.workout.presenter.WorkoutListener
import com.aldatra.data.entity.SetGroup

internal class SetItemSwipeListener(
        private val setGroup: SetGroup,
        private val workoutListener: WorkoutListener
) : ItemSwipeListener {

    override fun onSwipeLeft(position: Int) {
        workoutListener.onSetRemove(setGroup, position)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        workoutListener.onSetMoved(setGroup, fromPosition, toPosition)
    }
}
