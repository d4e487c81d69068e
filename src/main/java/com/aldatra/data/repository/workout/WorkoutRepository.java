/*
 * Loads every workout of one type for a pool course by calling loadEveryWorkoutByType once for
 * each skill level 1, 2 and 3, one call after another. The three replies are concatenated in that
 * order and converted in a single transform. The query's swim flag picks between the swim and
 * strength types, and its level field is not used.
 */
package com.aldatra.data.repository.workout;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutRepository extends Repository<Workout, WorkoutQuery> {

    private final WorkoutCloudTransformer workoutCloudTransformer;

    public WorkoutRepository(Context context, DataStore<List<Workout>, WorkoutQuery> dataStore, CachePolicy cachePolicy,
                             WorkoutCloudTransformer workoutCloudTransformer) {
        super(context, dataStore, cachePolicy);
        this.workoutCloudTransformer = workoutCloudTransformer;
    }

    @Override
    protected List<Workout> fetchLiveBlocking(WorkoutQuery query) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Always true, even for swim queries.
        params.put("includeStrength", true);
        // poolCourse must be non-null here, because a null course throws NullPointerException on
        // ordinal().
        params.put("poolCourse", query.poolCourse.ordinal());
        // Only positive distances are sent; 0 leaves the parameter out.
        if (query.customDistance > 0) {
            params.put("customDistance", query.customDistance);
        }

        if (query.swim) {
            params.put("type", "swim");
        } else {
            params.put("type", "strength");
        }

        // Collects all three levels, with beginner results first, then intermediate, then
        // advanced.
        List<Map<String, Object>> requests = new ArrayList<>();

        // The same map is reused and only skillLevel is overwritten before each call, so the calls
        // differ in that one value. For example, the second call sends skillLevel 2 with the same
        // type and poolCourse.
        params.put("skillLevel", 1);
        List<Map<String, Object>> beginner = DeviceUtils.callParseFunction("loadEveryWorkoutByType", params);
        requests.addAll(beginner);

        params.put("skillLevel", 2);
        List<Map<String, Object>> intermediate = DeviceUtils.callParseFunction("loadEveryWorkoutByType", params);
        requests.addAll(intermediate);

        params.put("skillLevel", 3);
        List<Map<String, Object>> advanced = DeviceUtils.callParseFunction("loadEveryWorkoutByType", params);
        requests.addAll(advanced);

        // A single transform over the combined list keeps the level order in the result.
        return workoutCloudTransformer.transformFromList(requests, false);
    }
}
