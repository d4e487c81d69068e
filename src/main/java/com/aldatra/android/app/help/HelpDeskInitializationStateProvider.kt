/*
 * Records whether the Intercom SDK reported a successful setup and passes that result to
 * registered listeners. A listener added after the success is called at once, so late subscribers
 * still hear about it.
 */
package com.aldatra.android.app.help

import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback

import java.util.LinkedHashSet

class HelpDeskInitializationStateProvider : IntercomStatusCallback {
    /**
     * LinkedHashSet notifies listeners in the order they were registered and ignores a listener
     * that is added twice.
     */
    private val helpDeskInitializationListeners: MutableSet<HelpDeskInitializationListener> = LinkedHashSet()
    private var initialized = false
    fun addListener(helpDeskInitializationListener: HelpDeskInitializationListener) {
        // The immediate call happens before the add, and the listener stays registered afterward.
        if (initialized) {
            helpDeskInitializationListener.helpDeskInitialized()
        }
        helpDeskInitializationListeners.add(helpDeskInitializationListener)
    }

    fun removeListener(helpDeskInitializationListener: HelpDeskInitializationListener) {
        helpDeskInitializationListeners.remove(helpDeskInitializationListener)
    }

    override fun onSuccess() {
        initialized = true
        // Iterating a copy lets a listener remove itself inside the callback without a
        // ConcurrentModificationException.
        for (listener in helpDeskInitializationListeners.toList()) {
            listener.helpDeskInitialized()
        }
    }

    /**
     * Failure leaves initialized false, so listeners get no callback.
     */
    override fun onFailure(intercomError: IntercomError) {}
}
