/*
 * Row model for a comment list in which each instance plays one role, chosen by the static factory
 * that builds it: completed workout, race, social comment, liker list, footer or show-workout
 * marker. Each factory sets one field and leaves the others null or false, so a reader tells the
 * kind apart by testing which field is set.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.SocialComment;
import com.aldatra.data.entity.SocialLiker;

import java.util.List;

public class CommentItem {
  public final CompletedWorkout completedWorkout;
  public final Race race;
  public final SocialComment socialComment;
  public final List<SocialLiker> socialLikerList;
  public final boolean footer;
  public final boolean showWorkout;

  /**
   * Public, so a caller can also build an item that sets several fields at once; the factories
   * never do.
   */
  public CommentItem(CompletedWorkout completedWorkout,
      Race race,
      SocialComment socialComment,
      List<SocialLiker> socialLikerList,
      boolean footer,
      boolean showWorkout) {
    this.completedWorkout = completedWorkout;
    this.race = race;
    this.socialComment = socialComment;
    this.socialLikerList = socialLikerList;
    this.footer = footer;
    this.showWorkout = showWorkout;
  }

  public static CommentItem completedWorkoutItem(CompletedWorkout completedWorkout) {
    return new CommentItem(completedWorkout, null, null, null, false, false);
  }

  public static CommentItem raceItem(Race race) {
    return new CommentItem(null, race, null, null, false, false);
  }

  public static CommentItem socialCommentItem(SocialComment socialComment) {
    return new CommentItem(null, null, socialComment, null, false, false);
  }

  /**
   * The list is kept as passed, not copied.
   */
  public static CommentItem socialLikerListItem(List<SocialLiker> socialLikerList) {
    return new CommentItem(null, null, null, socialLikerList, false, false);
  }

  /**
   * footer and showWorkout carry no data; the true flag alone marks these rows.
   */
  public static CommentItem footerItem() {
    return new CommentItem(null, null, null, null, true, false);
  }

  public static CommentItem showWorkoutItem() {
    return new CommentItem(null, null, null, null, false, true);
  }
}
