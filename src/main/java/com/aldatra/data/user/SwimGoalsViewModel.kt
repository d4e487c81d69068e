/*
 * Holds an editable list of swim goals for a screen. fetchGoals loads the list through
 * UserResource, select and unselect toggle a goal and re-sort so selected goals lead, swap
 * reorders only within that selected block, and save sends the current list back. isProgressState
 * is true from the start of each request until its callback runs, and the optional save listener
 * is told the outcome of a save.
 */
package com.aldatra.data.user

import com.aldatra.data.Receiver
import com.aldatra.data.common.ObservableCollectionState
import com.aldatra.data.common.ObservableState

class SwimGoalsViewModel(private val userResource: UserResource) {

    /**
     * Optional; if it is unset when a save completes, the outcome shows only through
     * isProgressState returning to false.
     */
    private var swimGoalsSaveListener: SwimGoalsSaveListener? = null

    val isProgressState = ObservableState(false)

    val userGoals = ObservableCollectionState(emptyList<UserGoal>())

    fun fetchGoals() {
        started()
        userResource.userSwimGoals(object : Receiver<List<UserGoal>, Void> {

            // A failed fetch leaves userGoals unchanged and only clears progress.
            override fun onError(error: Void?) {
                finished()
            }

            override fun onSuccess(swimGoals: List<UserGoal>) {
                userGoals.updateState(swimGoals)
                finished()
            }
        })
    }

    fun select(id: String) {
        markUserGoal(id, true)
    }

    fun unselect(id: String) {
        markUserGoal(id, false)
    }

    /**
     * Example: with two selected goals, swap(0, 1) goes ahead, but swap(0, 2) is ignored because 2
     * is not below the selected count.
     */
    fun swap(firstPosition: Int, secondPosition: Int) {
        if (isMovedItemSelected(firstPosition) && isMovedInsideSelectedGroup(secondPosition)) {
            userGoals.swapElements(firstPosition, secondPosition)
        }
    }


    fun save() {
        started()
        userResource.updateUserSwimGoals(
            userGoals.currentState(),
            object : Receiver<Void, Void> {
                override fun onSuccess(success: Void?) {
                    swimGoalsSaveListener?.successfullySaved()
                    finished()
                }

                override fun onError(error: Void?) {
                    swimGoalsSaveListener?.saveError()
                    finished()
                }
            })
    }

    fun setSaveListener(swimGoalsSaveListener: SwimGoalsSaveListener) {
        this.swimGoalsSaveListener = swimGoalsSaveListener
    }

    // Selected goals occupy the leading positions, so the target must lie within them.
    private fun isMovedInsideSelectedGroup(secondPosition: Int) =
        userGoals.currentState().count { it.selected } > secondPosition

    private fun isMovedItemSelected(firstPosition: Int) =
        userGoals.currentElementState(firstPosition).selected

    // Updates the matching goal and keeps selected goals ahead of unselected ones.
    private fun markUserGoal(id: String, selected: Boolean) {
        // Example: selecting C in [A selected, B, C] gives [A, C, B]. sortedByDescending is
        // stable, so goals keep their relative order within each group.
        userGoals.updateState(userGoals.currentState().map {
            selectionAwareUserGoal(it, selected, id)
        }.sortedByDescending { it.selected })
    }

    /**
     * Builds new goal instances instead of mutating them. An id that matches no goal changes
     * nothing but the sort.
     */
    private fun selectionAwareUserGoal(it: UserGoal, selected: Boolean, id: String) =
        UserGoal(it.id, it.title, if (it.id == id) selected else it.selected)

    private fun started() {
        isProgressState.updateState(true)
    }

    private fun finished() {
        isProgressState.updateState(false)
    }
}
