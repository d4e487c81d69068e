// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.metrics.Trace): measures
// the time between start and stop and logs it (tag "FirebasePerformance").
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private final String name;
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    /** A second start while running is ignored, so the first start time counts. */
    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Does nothing for a trace that is not running. */
    public void stop() {
        if (startedAt < 0) {
            return;
        }
        Log.i("FirebasePerformance", "trace " + name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        // Resetting lets this trace start again, unlike the real Trace, which cannot be restarted
        // once stopped.
        startedAt = -1;
    }
}
