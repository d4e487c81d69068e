/*
 * Callbacks for a goal being added or removed, each named by its string id.
 */
package com.aldatra.android.app.adapter

interface SetupSwimGoalListeners {
    fun onGoalAdded(id: String)
    fun onGoalRemoved(id: String)
}
