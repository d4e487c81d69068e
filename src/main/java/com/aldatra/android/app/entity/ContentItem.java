/*
 * Row model for a content screen in which each instance carries one kind of content, chosen by the
 * static factory that builds it. The constructor is private, so each item comes from a factory
 * that fills one content field, plus actionListener for the clickable kinds, and leaves the rest
 * null or false. CardSection bundles a card list with a ViewType and width and height ratios, and
 * ColorActionCard holds four int values. A reader tells an item's kind apart by testing which
 * field is non-null, or blankSpace.
 */
package com.aldatra.android.app.entity;

import android.view.View;

import com.aldatra.android.app.adapter.FeaturedWorkoutAdapter;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.WorkoutType;

import java.util.List;

public class ContentItem {
  public interface ActionListener {
    void onAction(View v);
  }

  public final ActionInfoTitle actionTitle;
  public final RecommendedTrainingPlan recommendedRecommendedTrainingPlan;
  public final RecommendedTrainingPlan myTrainingPlan;
  public final List<FeaturedVideo> featuredVideoList;
  public final List<WorkoutType> workoutTypeList;
  public final CardSection cardSection;
  public final TodayWod todayWod;
  /**
   * Set by trainingPlanItem, myTrainingPlanItem, colorActionCard, todayWod and challengeItem, and
   * null for every other factory.
   */
  public final ActionListener actionListener;
  public final ColorActionCard colorActionCard;
  public final Challenge challenge;
  public final List<TrainingPlan> trainingPlanList;
  public final List<FeaturedWorkoutAdapter.ColorWorkoutShell> featuredWorkoutList;
  public final boolean blankSpace;

  /**
   * Thirteen positional arguments, most of them null in each factory, so a new field needs a new
   * null in every factory call below.
   */
  private ContentItem(ActionInfoTitle actionTitle,
      RecommendedTrainingPlan recommendedRecommendedTrainingPlan,
      RecommendedTrainingPlan myTrainingPlan,
      List<FeaturedVideo> featuredVideoList, List<WorkoutType> workoutTypeList,
      CardSection cardSection, TodayWod todayWod, ActionListener actionListener,
      ColorActionCard colorActionCard, Challenge challenge, List<TrainingPlan> trainingPlanList,
      List<FeaturedWorkoutAdapter.ColorWorkoutShell> featuredWorkoutList, boolean blankSpace) {
    this.actionTitle = actionTitle;
    this.recommendedRecommendedTrainingPlan = recommendedRecommendedTrainingPlan;
    this.myTrainingPlan = myTrainingPlan;
    this.featuredVideoList = featuredVideoList;
    this.workoutTypeList = workoutTypeList;
    this.cardSection = cardSection;
    this.todayWod = todayWod;
    this.actionListener = actionListener;
    this.colorActionCard = colorActionCard;
    this.challenge = challenge;
    this.trainingPlanList = trainingPlanList;
    this.featuredWorkoutList = featuredWorkoutList;
    this.blankSpace = blankSpace;
  }

  public static ContentItem libraryCards(List<WorkoutType> workoutTypeList) {
    return new ContentItem(null, null, null, null, workoutTypeList, null, null, null, null, null,
        null, null, false);
  }

  public static ContentItem titleItem(ActionInfoTitle actionTitle) {
    return new ContentItem(actionTitle, null, null, null, null, null, null, null, null, null, null,
        null, false);
  }

  /**
   * Stores the plan in recommendedRecommendedTrainingPlan, while myTrainingPlanItem uses
   * myTrainingPlan; both take the same type, so the field used is what separates the two kinds.
   */
  public static ContentItem trainingPlanItem(RecommendedTrainingPlan recommendedTrainingPlan,
      ActionListener actionListener) {
    return new ContentItem(null, recommendedTrainingPlan, null, null, null, null, null,
        actionListener, null, null, null, null, false);
  }

  public static ContentItem myTrainingPlanItem(RecommendedTrainingPlan myTrainingPlan,
      ActionListener actionListener) {
    return new ContentItem(null, null, myTrainingPlan, null, null, null, null, actionListener, null,
        null, null, null, false);
  }

  public static ContentItem featuredVideosItem(List<FeaturedVideo> featuredVideos) {
    return new ContentItem(null, null, null, featuredVideos, null, null, null, null, null, null,
        null, null, false);
  }

  /**
   * Falls back on CardSection's default ratios, 0.4 for width and 0.5 for height.
   */
  public static ContentItem cardContentList(List<CardContent> cardContentList,
      CardSection.ViewType viewType) {
    return new ContentItem(null, null, null, null, null,
        new CardSection(cardContentList, viewType), null, null, null, null, null, null, false);
  }

  /**
   * width and height are passed on unchanged as widthRatio and heightRatio, with no range check.
   */
  public static ContentItem cardContentList(List<CardContent> cardContentList,
      CardSection.ViewType viewType,
      float width, float height) {
    return new ContentItem(null, null, null, null, null,
        new CardSection(cardContentList, viewType, width, height), null, null, null, null, null,
        null, false);
  }

  /**
   * Holds the data-layer TrainingPlan list directly rather than a RecommendedTrainingPlan.
   */
  public static ContentItem trainingPlanList(List<TrainingPlan> trainingPlans) {
    return new ContentItem(null, null, null, null, null, null, null, null, null, null,
        trainingPlans, null, false);
  }

  public static ContentItem colorActionCard(ColorActionCard colorActionCard,
      ActionListener actionListener) {
    return new ContentItem(null, null, null, null, null, null, null, actionListener,
        colorActionCard, null, null, null, false);
  }

  public static ContentItem todayWod(TodayWod todayWod, ActionListener actionListener) {
    return new ContentItem(null, null, null, null, null, null, todayWod, actionListener, null, null,
        null, null, false);
  }

  public static ContentItem challengeItem(Challenge challenge, ActionListener actionListener) {
    return new ContentItem(null, null, null, null, null, null, null, actionListener, null,
        challenge, null, null, false);
  }

  public static ContentItem featuredWorkoutsItem(
      List<FeaturedWorkoutAdapter.ColorWorkoutShell> featuredWorkouts) {
    return new ContentItem(null, null, null, null, null, null, null, null, null, null, null,
        featuredWorkouts, false);
  }

  /**
   * The only factory that sets blankSpace; every object field stays null.
   */
  public static ContentItem blankSpace() {
    return new ContentItem(null, null, null, null, null, null, null, null, null, null, null, null,
        true);
  }

  /**
   * Cards plus the layout type and two float ratios; no ratio is range-checked, so 0 or a negative
   * value is kept as given.
   */
  public static class CardSection {
    public final List<CardContent> cardContentList;
    public final ViewType viewType;
    public final float widthRatio;
    public final float heightRatio;

    public CardSection(List<CardContent> cardContentList, ViewType viewType) {
      // Default ratios: 0.4 for width and 0.5 for height.
      this(cardContentList, viewType, 0.4f, 0.5f);
    }

    public CardSection(List<CardContent> cardContentList, ViewType viewType, float widthRatio, float heightRatio) {
      this.cardContentList = cardContentList;
      this.viewType = viewType;
      this.widthRatio = widthRatio;
      this.heightRatio = heightRatio;
    }

    /**
     * The two layouts a CardSection can ask for.
     */
    public enum ViewType {
      H_LIST, GRID
    }
  }

  /**
   * Four int values for title, subtitle, color and icon, stored as passed.
   */
  public static class ColorActionCard {
    public final int titleRes;
    public final int subTitleRes;
    public final int colorRes;
    public final int iconRes;

    public ColorActionCard(int titleRes, int subTitleRes, int colorRes, int iconRes) {
      this.titleRes = titleRes;
      this.subTitleRes = subTitleRes;
      this.colorRes = colorRes;
      this.iconRes = iconRes;
    }
  }
}
