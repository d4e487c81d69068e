// Stand-in for Play In-App Review (com.google.android.play.core.review.ReviewManager). There is
// no Play Store here: a request always succeeds, and the launched flow is only logged; as with
// the real API, the app learns nothing about what the user did.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow shown over " + activity.getClass().getName());
        return Tasks.forResult(null);
    }
}
