// Stand-in for Google Play services (com.google.android.gms.common.api.PendingResult): the result
// of a call made through a GoogleApiClient. The stand-in services answer at once, so the result
// is there when this is made; a callback is still delivered on the main thread, as in the real API.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * The time and unit are ignored and the result comes back at once; the real await blocks until
     * the result arrives or the time runs out.
     */
    public R await(long time, TimeUnit unit) {
        return result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
