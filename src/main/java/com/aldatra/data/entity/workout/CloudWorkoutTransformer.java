/*
 * Turns a Workout into the plain map used to store it in the cloud. Enum fields become their
 * ordinal numbers, and the set groups are converted one by one through CloudSetGroupTransformer.
 * No object id is written, while WorkoutCloudTransformer reads "objectId" when loading. The keys
 * written here mostly match the ones WorkoutCloudTransformer reads back.
 */
package com.aldatra.data.entity.workout;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.set_group.CloudSetGroupTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudWorkoutTransformer extends Transformer<Workout, Map<String,Object>> {
    private final CloudSetGroupTransformer cloudSetGroupTransformer = new CloudSetGroupTransformer();

    @Override
    public Map<String, Object> transformFrom(Workout workout) {
        Map<String,Object> cloudWorkout = new HashMap<>();
        List<Map<String,Object>> transformedSetGroups;

        // A null enum is stored as 0, the same as the first constant, so on reading, null and that
        // constant cannot be told apart. The same holds for workoutType and poolCourse below.
        cloudWorkout.put("skillLevel", (workout.getLevel() == null) ? 0 : workout.getLevel().ordinal());
        cloudWorkout.put("workoutType", (workout.getWorkoutType() == null) ? 0 : workout.getWorkoutType().ordinal());
        cloudWorkout.put("poolCourse", (workout.getPoolCourse() == null) ? 0 : workout.getPoolCourse().ordinal());
        cloudWorkout.put("poolLength", workout.getPoolLength());
        cloudWorkout.put("totalDistance", workout.getTotalDistance());
        cloudWorkout.put("totalTime", workout.getTotalTime());
        cloudWorkout.put("isAdminWorkout", workout.isAdminWorkout());
        cloudWorkout.put("isPremium", workout.isPremium());
        // The per-stroke totals are computed from the workout each time this runs, not read from a
        // stored field.
        cloudWorkout.put("totalDistanceByStroke", workout.calculateTotalDistanceByStroke());
        cloudWorkout.put("comments",workout.getComments());
        cloudWorkout.put("title",workout.getTitle());
        cloudWorkout.put("isAllStrength",workout.isAllStrength());
        cloudWorkout.put("workoutOfTheDayId",workout.getWorkoutOfTheDayId());
        // The two rest values are written, but WorkoutCloudTransformer does not read them back; it
        // takes rest times from preferences instead.
        cloudWorkout.put("setRest",workout.getRestBetweenSets());
        cloudWorkout.put("setGroupRest",workout.getRestBetweenGroups());

        List<SetGroup> setGroups = workout.getSetGroups();
        // With no set groups the key still holds an empty list, so readers always find a
        // "setGroups" entry.
        transformedSetGroups = (setGroups != null) ? cloudSetGroupTransformer.transformFromList(setGroups,false) : new ArrayList<>();

        cloudWorkout.put("setGroups", transformedSetGroups);

        return cloudWorkout;
    }
}
