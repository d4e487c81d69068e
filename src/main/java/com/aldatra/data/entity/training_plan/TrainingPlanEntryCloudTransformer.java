/*
 * Converts one training plan entry map into a TrainingPlanEntry, sending its "scyWorkout" and
 * "lcmWorkout" maps through the same injected WorkoutCloudTransformer. A null or empty map yields
 * null. Completion dates and comments use null defaults.
 */
package com.aldatra.data.entity.training_plan;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;

import java.util.Date;
import java.util.Map;

public class TrainingPlanEntryCloudTransformer extends Transformer<Map<String, Object>, TrainingPlanEntry> {
  private final WorkoutCloudTransformer workoutCloudTransformer;

  public TrainingPlanEntryCloudTransformer(WorkoutCloudTransformer workoutCloudTransformer) {
    this.workoutCloudTransformer = workoutCloudTransformer;
  }

  @Override
  public TrainingPlanEntry transformFrom(Map<String, Object> map) {
    if (map == null || map.isEmpty()) {
      return null;
    }

    String objectId = (String) map.get("objectId");

    Map<String, Object> scyMap = (Map<String, Object>) map.get("scyWorkout");
    Workout scyWorkout = workoutCloudTransformer.transformFrom(scyMap);

    Map<String, Object> lcmMap = (Map<String, Object>) map.get("lcmWorkout");
    Workout lcmWorkout = workoutCloudTransformer.transformFrom(lcmMap);

    // "index" and "skipped" are unboxed directly, so each must be present; a missing one throws
    // NullPointerException.
    int index = (Integer) map.get("index");

    // The (Date) and (String) casts on null fix the type of the default passed to safeGet.
    Date scyDateCompleted = MapUtils.safeGet(map, "scyDateCompleted", (Date) null);
    Date lcmDateCompleted = MapUtils.safeGet(map, "lcmDateCompleted", (Date) null);

    String comments = MapUtils.safeGet(map, "comments", (String) null);

    boolean skipped = (Boolean) map.get("skipped");

    return new TrainingPlanEntry(objectId, scyWorkout, lcmWorkout, index, scyDateCompleted, lcmDateCompleted, comments, skipped);
  }
}
