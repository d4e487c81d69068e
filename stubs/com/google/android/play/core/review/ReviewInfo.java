// Stand-in for Play In-App Review (com.google.android.play.core.review.ReviewInfo): the permission
// to show one review flow, handed out by the stand-in ReviewManager.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
