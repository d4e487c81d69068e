/*
 * Base adapter that reads its row count live from an ObservableCollectionState and turns the
 * state's change and swap events into RecyclerView notifications; subclasses supply view holder
 * creation and binding.
 */
package com.aldatra.android.app.view.state

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.data.common.ObservableCollectionState

/**
 * An Adapter that notifies its RecyclerView about changes of an Observable CollectionState.
 */
abstract class RecyclerViewCollectionStateAdapter<State, ViewHolder : RecyclerView.ViewHolder>(
        private val observableCollectionState: ObservableCollectionState<State>) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Keeps the list in sync with the state: a full state change refreshes every current row, a
     * swap moves one row.
     */
    init {
        // Registered during construction, so events reach this adapter from the start, even before
        // a RecyclerView is attached.
        observableCollectionState.addStateListener(object : ObservableCollectionState.CollectionStateListener<State> {
            override fun stateChanged(previousState: List<State>, currentState: List<State>) {
                // Only the range of the new size is refreshed; a change in item count is not
                // reported as an insert or removal.
                notifyItemRangeChanged(0, currentState.size)
            }

            override fun itemPositionChanged(firstPosition: Int, secondPosition: Int) {
                notifyItemMoved(firstPosition, secondPosition)
            }
        })
    }

    /**
     * No count is stored; each call asks the state, so it agrees with the list the notifications
     * describe.
     */
    override fun getItemCount() =
            observableCollectionState.size()
}
