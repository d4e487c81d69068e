/*
 * Declares the callbacks a comments screen implements to render comment items, a like state and
 * progress, and to hide the keyboard.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.entity.CommentItem;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LapSampleData;
import com.aldatra.data.entity.LocationData;
import com.aldatra.data.entity.Workout;

import java.util.List;

public interface SocialCommentsPresentation {

    void showCommentItems(List<CommentItem> commentItems);

    /**
     * Passes a workout with its lap, heart-rate and location lists and a preformatted relative
     * date, so the next screen gets them in one call.
     */
    void navigateToWorkout(Workout workout, String userImageUrl, List<LapSampleData> lapSampleData, List<HeartRateData> heartRateData, List<LocationData> locationData,
                           String relativeDate);

    void showLiked(boolean likeValue);

    void hideKeyboard();

    void showProgress(boolean showProgress);
}
