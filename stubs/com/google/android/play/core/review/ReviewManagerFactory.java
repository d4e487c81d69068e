// Stand-in for Play In-App Review (com.google.android.play.core.review.ReviewManagerFactory).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    /**
     * Unlike the real factory, this ignores context.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
