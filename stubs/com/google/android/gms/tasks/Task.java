// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task): the outcome of a
// call to a stand-in service. The stand-in services answer at once, so a Task is created complete,
// holding either a result or an exception. Listeners run on the main thread, as the real ones do.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** Throws an IllegalStateException wrapping the failure when the task did not succeed. */
    public TResult getResult() {
        if (exception != null) {
            // The real Task throws RuntimeExecutionException here instead.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** Throws the failure itself when it is of the given type. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null && exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            onMainThread(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        onMainThread(() -> listener.onComplete(this));
        return this;
    }

    private static void onMainThread(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        // On the main thread the listener runs before the add call returns; the real Task posts it
        // to the main thread's queue even then.
        if (Looper.myLooper() == main) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
