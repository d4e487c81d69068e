/*
 * Builds a SavedWorkout by passing the nested "workout" map to the injected
 * WorkoutCloudTransformer and pairing the result with dateAdded and the record's objectId. The
 * result is null unless the workout converts to a non-null value and the id is non-empty.
 */
package com.aldatra.data.entity.saved_workout;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SavedWorkout;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SavedWorkoutCloudTransformer extends Transformer<Map<String, Object>, SavedWorkout> {

  private final WorkoutCloudTransformer workoutCloudTransformer;

  public SavedWorkoutCloudTransformer(final WorkoutCloudTransformer workoutCloudTransformer) {
    this.workoutCloudTransformer = workoutCloudTransformer;
  }

  @Override public SavedWorkout transformFrom(final Map<String, Object> data) {
    if (data == null || data.isEmpty()) return null;
    // An empty HashMap is the default for the workout entry. The workout transformer's result then
    // decides whether the record is kept.
    final Map<String, Object> workoutItem = 
        (Map<String, Object>) MapUtils.safeGet(data, "workout", new HashMap<>());
    final Workout workout = workoutCloudTransformer.transformFrom(workoutItem);
    final Date dateAdded = (Date) MapUtils.safeGet(data, "dateAdded", new Date());
    final String savedWorkoutId = (String) MapUtils.safeGet(data, "objectId", "");
    if (workout == null || dateAdded == null || savedWorkoutId == null || savedWorkoutId.isEmpty()) {
      return null;
    } else {
      return new SavedWorkout(workout, dateAdded, savedWorkoutId);
    }
  }
}
