/*
 * Immutable pair of int counts; no range check is made, so negative values are kept as given.
 */
package com.aldatra.android.app.entity;

public class FollowerInfo {
  public final int numFollowers;
  public final int numFollowing;

  public FollowerInfo(int numFollowers, int numFollowing) {
    this.numFollowers = numFollowers;
    this.numFollowing = numFollowing;
  }
}
