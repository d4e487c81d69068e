/*
 * Turns the item chosen in a set group's popup menu into the matching WorkoutListener call. Every
 * action passes the group the listener was built for, except adding a new group, which takes no
 * argument.
 */
package com.aldatra.android.app.workout

import android.view.MenuItem
import android.widget.PopupMenu

import com.aldatra.android.app.R
import com.aldatra.android.app.workout.presenter.WorkoutListener
import com.aldatra.data.entity.SetGroup

class SetGroupMenuItemClickListener(
        private val workoutListener: WorkoutListener,
        private val setGroup: SetGroup
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_set_group ->   workoutListener.onSetGroupAddClicked()
            R.id.action_add_set ->  workoutListener.onSetAddClicked(setGroup)
            R.id.action_delete_set_group -> workoutListener.onSetGroupRemove(setGroup)
            R.id.action_group_setting -> workoutListener.onSetGroupEditClicked(setGroup)
        }
        // Returns true for every item, unmatched ids included, so each click counts as handled.
        return true
    }
}
