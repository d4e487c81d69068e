/*
 * Reads a workout summary map into a WorkoutShell, keeping only the id, title, distance, time and
 * whether it is a dryland workout.
 */
package com.aldatra.data.entity.workout;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.WorkoutShell;

import java.util.Map;

public class WorkoutShellTransformer extends Transformer<Map<String,Object>,WorkoutShell> {
    @Override
    public WorkoutShell transformFrom(Map<String, Object> map) {
        String workoutId = MapUtils.safeGet(map,"id","");
        String workoutTitle = MapUtils.safeGet(map,"title","");
        Number totalTime = MapUtils.safeGetNumber(map, "totalTime", 0);
        Number totalDistance = MapUtils.safeGetNumber(map, "totalDistance", 0);
        String workoutMode = MapUtils.safeGet(map,"mode","");
        // Only the exact lowercase "dryland" counts; a missing mode becomes "" and therefore
        // false.
        boolean isDryland = workoutMode.equals("dryland");
        // Both numbers are truncated by intValue, so a distance of 1500.9 becomes 1500. Distance
        // is passed before time.
        return new WorkoutShell(workoutId,workoutTitle,totalDistance.intValue(),totalTime.intValue(),isDryland);
    }
}
