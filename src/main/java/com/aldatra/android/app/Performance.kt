/*
 * Wraps Firebase Performance traces. startTrace creates a trace by name, calls start on it and
 * returns it; the caller must pass that same object to stopTrace to end it.
 */
package com.aldatra.android.app

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object Performance {

    fun startTrace(traceName: String) : Trace {
        val trace = FirebasePerformance.startTrace(traceName)
        trace.start()
        return trace
    }

    fun stopTrace(trace: Trace) {
        trace.stop()
    }

}
