/*
 * Converts a cloud map for a training plan into a TrainingPlan, reading its scalar fields and
 * handing the nested "trainingPlanWeeks" list to the injected week transformer. The week
 * transformer in turn needs the entry transformer, so the chain must be built from the entry side
 * upward. After conversion, each week's index is renumbered from its list position. Missing
 * "originalTrainingPlanId", "isFree" and "isAllStrength" fall back to "", false and false, while
 * the other keys are cast directly.
 */
package com.aldatra.data.entity.training_plan;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.TrainingPlanWeek;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class TrainingPlanCloudTransformer extends Transformer<Map<String, Object>, TrainingPlan> {
  private final TrainingPlanWeekCloudTransformer trainingPlanWeekCloudTransformer;

  public TrainingPlanCloudTransformer(TrainingPlanWeekCloudTransformer trainingPlanWeekCloudTransformer) {
    this.trainingPlanWeekCloudTransformer = trainingPlanWeekCloudTransformer;
  }

  @Override
  public TrainingPlan transformFrom(Map<String, Object> map) {
    String trainingPlanId = (String) map.get("objectId");
    String name = (String) map.get("name");
    String description = (String) map.get("description");
    String descriptionSecondary = (String) map.get("descriptionSecondary");
    String descriptionTertiary = (String) map.get("descriptionTertiary");
    Date startDate = (Date) map.get("startDate");
    Date dateCompleted = (Date) map.get("completionDate");
    String imageUrl = (String) map.get("imageUrl");
    String originalTrainingPlanId = MapUtils.safeGet(map, "originalTrainingPlanId", "");
    boolean isFree = MapUtils.safeGet(map, "isFree", false);

    // Overwrites the index each week read from its own map: three weeks become 0, 1 and 2 in list
    // order.
    int index = 0;
    List<TrainingPlanWeek> trainingPlanWeeks = trainingPlanWeekCloudTransformer.transformFromList((List<Map<String, Object>>) map.get("trainingPlanWeeks"), false);
    for (TrainingPlanWeek trainingPlanWeek : trainingPlanWeeks) {
      trainingPlanWeek.setIndex(index);
      index++;
    }

    boolean isAllStrength = MapUtils.safeGet(map, "isAllStrength", false);
    return new TrainingPlan(trainingPlanId, originalTrainingPlanId, name, description, descriptionSecondary, descriptionTertiary, startDate, dateCompleted, imageUrl, trainingPlanWeeks, isAllStrength, isFree);
  }
}
