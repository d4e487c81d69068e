/*
 * Declares void callbacks for a feed screen: two progress indicators, delete and like results, and
 * the feed list. It also declares navigation to upsell, sharing, challenges, blog posts, races,
 * completed workouts, workouts, URLs and the challenge list. Some of these navigation calls pair
 * the target with an android.view.View.
 */
package com.aldatra.android.app.presentation;

import android.view.View;

import com.aldatra.android.app.entity.FeedListItem;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LapSampleData;
import com.aldatra.data.entity.LocationData;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Workout;

import java.util.List;

public interface FeedPresentation {

    void showTopProgress(boolean show);
    void showMiddleProgress(boolean show);

    /**
     * Delete and like each report through a separate success and error callback, not through one
     * boolean result.
     */
    void showErrorDeletingWorkout();
    void showSuccessDeletingWorkout();
    void showLikeError();
    void showLikeSuccess();

    void showFeedItems(List<FeedListItem> items);
    void navigateToUpsell();
    void navigateToShareWorkout(Workout sharedWorkout);
    void navigateToChallenge(Challenge challenge, View sharedImage);
    void navigateToBlogPost(BlogPost blogPost, View sharedImage);
    void navigateToRace(Race race, View sharedImage);
    void navigateToCompletedWorkout(CompletedWorkout completedWorkout);
    /**
     * Takes seven parameters. imageUrl, deviceName and activityType are all Strings, so the
     * compiler does not catch them if they are swapped. ProfilePresentation declares a similar
     * call with dateTime in place of activityType and in a different order.
     */
    void navigateToWorkout(Workout workout, String imageUrl, List<LapSampleData> laps,
                           List<HeartRateData> heartRateData, List<LocationData> locations,
                           String deviceName, String activityType);
    void navigateToUrl(String url);
    void navigateToChallenges();
}
