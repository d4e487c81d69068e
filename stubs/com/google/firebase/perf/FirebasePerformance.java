// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.FirebasePerformance):
// traces are timed on the device and logged, not uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {

    private FirebasePerformance() {
    }

    /** Returns a trace that is already started. */
    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
