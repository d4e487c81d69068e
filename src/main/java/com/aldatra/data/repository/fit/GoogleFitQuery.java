/*
 * Immutable query that carries only an Android Context reference.
 */
package com.aldatra.data.repository.fit;

import android.content.Context;

public class GoogleFitQuery {
    public final Context context;

    public GoogleFitQuery(Context context) {
        this.context = context;
    }
}
