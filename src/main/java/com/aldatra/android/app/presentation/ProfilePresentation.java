/*
 * Declares void callbacks for a profile screen: progress, a ProfileOverview with its ProfileItem
 * list, and navigation. The navigation targets are a workout, top times, the bio, follower lists,
 * achievements and analytics.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.entity.ProfileItem;
import com.aldatra.android.app.entity.ProfileOverview;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LapSampleData;
import com.aldatra.data.entity.LocationData;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Workout;

import java.util.List;

public interface ProfilePresentation {
    void showProgress(boolean show);
    /**
     * Takes seven parameters. imageUrl, dateTime and deviceName are all Strings, so swapped
     * arguments still compile.
     */
    void navigateToWorkout(Workout workout, String imageUrl, String dateTime, List<LapSampleData> laps,
                           List<HeartRateData> heartRateData, List<LocationData> locations,
                           String deviceName);
    void navigateToTopTimes();
    void showProfileItems(ProfileOverview profileOverview, List<ProfileItem> profileItems);
    void navigateToBio(String bio);
    void navigateToFollowers();
    void navigateToFollowing();
    void navigateToAddFollowers();
    void navigateToAchievementsList();
    /**
     * The PoolCourse goes to the analytics target in the same navigation call.
     */
    void navigateToAnalytics(PoolCourse poolCourse);
}
