// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Tasks): makes finished
// tasks for the stand-in services and waits on them.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    /** The stand-in tasks are always finished, so this returns at once. */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // There is no main-thread check here; the real await throws IllegalStateException when it
        // is called on the main thread.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
