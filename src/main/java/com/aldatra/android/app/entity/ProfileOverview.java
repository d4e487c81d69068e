/*
 * Holds a profile's summary figures and identity details, each set once by a constructor that
 * copies its arguments field for field.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.PoolCourse;

public class ProfileOverview
{
    public final int numWorkouts;
    /**
     * Kept as a double, while the workout count and time beside it are ints.
     */
    public final double distance;
    public final int timeSeconds;
    public final FollowerInfo followerInfo;
    public final String firstName;
    public final String lastName;
    /**
     * Unlike every other field here it is not final, so code holding the object can replace the
     * URL after construction.
     */
    public String imageUrl;
    public final PoolCourse poolCourse;
    public final boolean showUpsell;

    public ProfileOverview(final int numWorkouts, final double distance, final int timeSeconds,
                           final FollowerInfo followerInfo, final String firstName, final String lastName,
                           final String imageUrl, final PoolCourse poolCourse, final boolean showUpsell)
    {
        this.numWorkouts = numWorkouts;
        this.distance = distance;
        this.timeSeconds = timeSeconds;
        this.followerInfo = followerInfo;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imageUrl = imageUrl;
        this.poolCourse = poolCourse;
        this.showUpsell = showUpsell;
    }
}
