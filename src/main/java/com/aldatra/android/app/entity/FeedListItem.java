/*
 * Row model for a feed list built only through static factories, each setting one content field
 * (completed workout, race, blog post, card section or action title) or a flag (loading or
 * upsell). Workout and race rows carry both actionListener and userItem from the caller; blog rows
 * get a listener but always have userItem false. upsell is the only non-final field, because
 * upsell() sets it after construction and the private constructor has no parameter for it.
 */
package com.aldatra.android.app.entity;

import android.view.View;

import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.Race;

public class FeedListItem {
  public enum SelectionType {
    ME, FRIENDS
  }

  public interface ActionListener {
    void onAction(View view);
  }

  public final CompletedWorkout completedWorkout;
  public final Race race;
  public final BlogPost blogPost;
  public final ContentItem.CardSection cardSection;
  public final ActionInfoTitle actionTitle;
  public final boolean loading;
  public final ActionListener actionListener;
  public final boolean userItem;
  /**
   * False by default; only upsell() sets it to true.
   */
  public boolean upsell;

  /**
   * Private, so every item comes from a factory below and at most one content field is non-null.
   */
  private FeedListItem(
      CompletedWorkout completedWorkout,
      Race race,
      BlogPost blogPost,
      ContentItem.CardSection cardSection,
      ActionInfoTitle actionTitle,
      boolean loading,
      ActionListener actionListener,
      boolean userItem) {
    this.completedWorkout = completedWorkout;
    this.race = race;
    this.blogPost = blogPost;
    this.cardSection = cardSection;
    this.actionTitle = actionTitle;
    this.loading = loading;
    this.actionListener = actionListener;
    this.userItem = userItem;
  }

  /**
   * Every other field is null or false, so upsell alone identifies this row.
   */
  public static FeedListItem upsell() {
    FeedListItem feedListItem =
        new FeedListItem(null, null, null, null, null, false, null, false);
    feedListItem.upsell = true;
    return feedListItem;
  }

  public static FeedListItem completedWorkoutItem(CompletedWorkout completedWorkout,
      ActionListener actionListener, boolean userItem) {
    return new FeedListItem(completedWorkout, null, null, null, null, false,
        actionListener, userItem);
  }

  public static FeedListItem raceItem(Race race, ActionListener actionListener,
      boolean userItem) {
    return new FeedListItem(null, race, null, null, null, false,
            actionListener, userItem);
  }

  public static FeedListItem blogItem(BlogPost blogPost,
          ActionListener actionListener) {
    return new FeedListItem(null, null, blogPost, null, null, false,
            actionListener, false);
  }

  /**
   * The only factory that sets loading; every content field is null.
   */
  public static FeedListItem loadingItem() {
    return new FeedListItem(null, null, null, null, null, true, null, false);
  }

  public static FeedListItem cardSectionItem(ContentItem.CardSection cardSection) {
    return new FeedListItem(null, null, null, cardSection, null, false, null, false);
  }

  public static FeedListItem actionTitle(ActionInfoTitle actionTitle) {
    return new FeedListItem(null, null, null, null, actionTitle, false, null,
            false);
  }
}
