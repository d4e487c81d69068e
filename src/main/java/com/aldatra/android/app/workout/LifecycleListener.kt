/*
 * Receives stop and resume events from its owner's lifecycle.
 */
package com.aldatra.android.app.workout

interface LifecycleListener {

    fun onStop()

    fun onResume()
}
