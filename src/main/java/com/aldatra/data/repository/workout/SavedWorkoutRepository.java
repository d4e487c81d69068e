/*
 * Loads saved workouts from the getUserSavedWorkouts_v4 cloud function via DeviceUtils and
 * converts them with an injected transformer. The query type is Void, so null is the only value
 * callers can pass, and it is not read.
 */
package com.aldatra.data.repository.workout;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.SavedWorkout;
import com.aldatra.data.entity.saved_workout.SavedWorkoutCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.List;

public class SavedWorkoutRepository extends Repository<SavedWorkout, Void> {
    private final SavedWorkoutCloudTransformer savedWorkoutCloudTransformer;

    public SavedWorkoutRepository(Context context, DataStore<List<SavedWorkout>, Void> dataStore, CachePolicy cachePolicy, SavedWorkoutCloudTransformer savedWorkoutCloudTransformer) {
        super(context, dataStore, cachePolicy);
        this.savedWorkoutCloudTransformer = savedWorkoutCloudTransformer;
    }
    @Override
    protected List<SavedWorkout> fetchLiveBlocking(Void query) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        try {
            List<HashMap<String, Object>> list = DeviceUtils.callParseFunction("getUserSavedWorkouts_v4", params);
            return savedWorkoutCloudTransformer.transformFromList(list, false);
        } catch (ParseException e) {
            return null;
        }

    }

}
