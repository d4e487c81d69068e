/*
 * Holds an immutable snapshot of a list and tells every registered listener when it changes. A
 * full replacement through updateState reports the old and new lists to stateChanged. A swap
 * through swapElements reports only the two indices to itemPositionChanged. A listener added later
 * first receives the current list as both previous and current state, so it can start from it.
 */
package com.aldatra.data.common

import okhttp3.internal.toImmutableList

/**
 * A wrapper around a collection that implements observable state such that multiple listeners can be notified of updates.
 *
 */
class ObservableCollectionState<T>(state: List<T>) {

    interface CollectionStateListener<T> {
        fun stateChanged(previousState: List<T>, currentState: List<T>)
        fun itemPositionChanged(firstPosition: Int, secondPosition: Int)
    }

    private var stateListeners = mutableSetOf<CollectionStateListener<T>>()
    private var currentState: List<T> = state.toImmutableList()

    fun addStateListener(collectionStateListener: CollectionStateListener<T>) {
        stateListeners.add(collectionStateListener)
        val state = currentState
        // Each newly added listener gets this first call. Adding the same listener again does not
        // register it twice, but it does get this call again.
        collectionStateListener.stateChanged(state, state)
    }

    fun size() = currentState.size

    fun currentState() = currentState

    fun currentElementState(index: Int) = currentState[index]

    fun updateState(newState: List<T>) {
        val oldState = currentState
        currentState = newState.toImmutableList()

        // oldState was captured before the assignment, so listeners see the list as it was before
        // and as it is now.
        stateListeners.forEach { it.stateChanged(oldState, currentState()) }
    }

    fun swapElements(firstPosition: Int, secondPosition: Int) {
        val updateList = currentState.toMutableList()
        updateList.swap(firstPosition, secondPosition)
        // A new list is built, so snapshots handed out earlier stay unchanged. An index outside
        // the list throws before any listener is notified.
        currentState = updateList.toImmutableList()
        stateListeners.forEach { it.itemPositionChanged(firstPosition, secondPosition) }
    }
}
