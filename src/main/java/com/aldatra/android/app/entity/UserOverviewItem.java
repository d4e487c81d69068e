/*
 * Bundles follower info, a profile overview and a bio; the overview carries its own followerInfo,
 * and nothing here keeps the two equal.
 */
package com.aldatra.android.app.entity;

public class UserOverviewItem
{
    public final FollowerInfo followerInfo;
    public final ProfileOverview profileOverview;
    public final String bio;
    public UserOverviewItem(final FollowerInfo followerInfo, final ProfileOverview profileOverview, final String bio)
    {
        this.followerInfo = followerInfo;
        this.profileOverview = profileOverview;
        this.bio = bio;
    }
}
