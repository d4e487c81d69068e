/*
 * Loads recent completed workouts by calling the loadRecentWorkouts_v4 Parse cloud function with
 * no parameters. Each returned map is converted by the injected transformer. The
 * CompletedWorkoutQuery argument carries no data and is not read.
 */
package com.aldatra.data.repository.workout;

import android.content.Context;

import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.completed_workout.CompletedWorkoutCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.List;

public class RecentWorkoutRepository extends Repository<CompletedWorkout, CompletedWorkoutQuery> {

    private final CompletedWorkoutCloudTransformer completedWorkoutCloudTransformer;

    public RecentWorkoutRepository(Context context, DataStore<List<CompletedWorkout>, CompletedWorkoutQuery> dataStore, CachePolicy cachePolicy, CompletedWorkoutCloudTransformer completedWorkoutCloudTransformer) {
        super(context, dataStore, cachePolicy);
        this.completedWorkoutCloudTransformer = completedWorkoutCloudTransformer;
    }

    @Override
    protected List<CompletedWorkout> fetchLiveBlocking(CompletedWorkoutQuery query) throws Exception {
        HashMap<String, Object> params = new HashMap<>();

        try {
            // This is the Parse SDK's synchronous cloud call, and its generic result is assigned
            // straight to a list of maps.
            List<HashMap<String, Object>> list = ParseCloud.callFunction("loadRecentWorkouts_v4", params);
            return completedWorkoutCloudTransformer.transformFromList(list, false);
        } catch (ParseException e) {
            return null;
        }

    }

}
