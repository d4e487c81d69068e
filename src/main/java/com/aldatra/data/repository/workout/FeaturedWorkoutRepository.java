/*
 * Loads featured workout shells from the getFeaturedWorkouts cloud function. The training mode it
 * sends comes from the query's swim flag, which is the only WorkoutQuery field read. The returned
 * maps go through a WorkoutShellTransformer built per instance.
 */
package com.aldatra.data.repository.workout;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.WorkoutShell;
import com.aldatra.data.entity.workout.WorkoutShellTransformer;
import com.aldatra.data.repository.Repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeaturedWorkoutRepository extends Repository<WorkoutShell, WorkoutQuery> {

    private final WorkoutShellTransformer workoutShellTransformer = new WorkoutShellTransformer();

    public FeaturedWorkoutRepository(Context context, DataStore<List<WorkoutShell>, WorkoutQuery> dataStore, CachePolicy cachePolicy) {
        super(context, dataStore, cachePolicy);
    }

    @Override
    protected List<WorkoutShell> fetchLiveBlocking(WorkoutQuery query) throws Exception {
        Map<String, Object> data = new HashMap<>();
        List<String> list = new ArrayList<>();
        // The mode parameter is always a list, either pool and openWater for swim queries or
        // dryland alone for the rest.
        if (query.swim) {
            list.add("pool");
            list.add("openWater");
            data.put("mode", list);
        } else {
            list.add("dryland");
            data.put("mode", list);
        }
        // Nothing here catches, so any exception from the cloud call propagates out of
        // fetchLiveBlocking.
        List<Map<String, Object>> featuredWorkouts = DeviceUtils.callParseFunction("getFeaturedWorkouts", data);
        List<WorkoutShell> workoutShells = workoutShellTransformer.transformFromList(
                featuredWorkouts, false);
        return workoutShells;
    }

}
