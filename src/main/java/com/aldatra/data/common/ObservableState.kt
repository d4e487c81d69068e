package com.aldatra.data.common

/**
 * A wrapper around an object that implements observable state such that multiple listeners can be notified of updates.
 *
 */
open class ObservableState<T>(state: T) {

    interface StateListener<in T> {
        fun stateChanged(previousState: T, currentState: T)
    }

    private var stateListeners = mutableSetOf<StateListener<T>>()
    private var currentState: T = state

    fun addStateListener(stateListener: StateListener<T>) {
        stateListeners.add(stateListener)
        // A null current state skips the initial callback, so a listener added before the first
        // non-null state hears nothing until updateState.
        currentState?.let { stateListener.stateChanged(it, it) }
    }

    fun removeStateListener(stateListener: StateListener<T>) {
        stateListeners.remove(stateListener)
    }

    /**
     * Listeners are notified even when the new state equals the old one.
     */
    fun updateState(newState: T) {
        val oldState = currentState
        currentState = newState
        stateListeners.forEach { it.stateChanged(oldState, currentState) }
    }

    fun currentState() = currentState
}
