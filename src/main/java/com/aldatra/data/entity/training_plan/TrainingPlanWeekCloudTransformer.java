/*
 * Converts one training plan week map into a TrainingPlanWeek, handing its "entries" list to the
 * injected entry transformer and reading objectId and index directly.
 */
package com.aldatra.data.entity.training_plan;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.TrainingPlanWeek;

import java.util.List;
import java.util.Map;

public class TrainingPlanWeekCloudTransformer extends Transformer<Map<String, Object>, TrainingPlanWeek> {

  private final TrainingPlanEntryCloudTransformer trainingPlanEntryCloudTransformer;

  public TrainingPlanWeekCloudTransformer(TrainingPlanEntryCloudTransformer trainingPlanEntryCloudTransformer) {
    this.trainingPlanEntryCloudTransformer = trainingPlanEntryCloudTransformer;
  }

  @SuppressWarnings("unchecked")
  @Override
  public TrainingPlanWeek transformFrom(Map<String, Object> map) {
    String objectId = (String) map.get("objectId");
    List<TrainingPlanEntry> trainingPlanEntries = trainingPlanEntryCloudTransformer.transformFromList((List<Map<String, Object>>) map.get("entries"), false);
    // The week's index must be present, since a null Integer cannot unbox;
    // TrainingPlanCloudTransformer later replaces it with the week's list position.
    int index = (Integer) map.get("index");
    return new TrainingPlanWeek(objectId, trainingPlanEntries, index);
  }
}
