/*
 * Loads the workout-of-the-day list from the loadWodList_v4 cloud function, sending only the query
 * filters that are set. The injected WodCloudTransformer turns the reply maps into WorkoutOfTheDay
 * objects. Each one is then wrapped so the repository returns its declared WorkoutOfTheDayWrapper
 * element type.
 */
package com.aldatra.data.repository.workout;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.WorkoutOfTheDay;
import com.aldatra.data.entity.WorkoutOfTheDayWrapper;
import com.aldatra.data.entity.wod.WodCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WodRepository extends Repository<WorkoutOfTheDayWrapper, WorkoutOfTheDayQuery> {

    private final WodCloudTransformer cloudWodTransformer;

    public WodRepository(Context context, DataStore<List<WorkoutOfTheDayWrapper>,
            WorkoutOfTheDayQuery> dataStore, CachePolicy cachePolicy,
                         WodCloudTransformer cloudWodTransformer) {
        super(context, dataStore, cachePolicy);
        this.cloudWodTransformer = cloudWodTransformer;
    }

    @Override
    protected List<WorkoutOfTheDayWrapper> fetchLiveBlocking(WorkoutOfTheDayQuery query) throws Exception {

        Map<String, Object> params = new HashMap<>();

        // Enums are sent as their ordinal, so reordering the PoolCourse or Level constants changes
        // the numbers the server receives.
        if (query.poolCourse != null) {
            params.put("poolCourse", query.poolCourse.ordinal());
        }
        if (query.level != null) {
            params.put("skillLevel", query.level.ordinal());
        }
        // Zero or negative distances are left out, so 0.0 sends nothing while 25.0 sends 25.0.
        if (query.customDistance > 0) {
            params.put("customDistance", query.customDistance);
        }
        // A null type is omitted rather than sent as a null value.
        if (query.type != null) {
            params.put("type", query.type);
        }


        List<Map<String, Object>> requests = DeviceUtils.callParseFunction("loadWodList_v4", params);
        List<WorkoutOfTheDay> wods = cloudWodTransformer.transformFromList(requests, false);

        List<WorkoutOfTheDayWrapper> wrappers = new ArrayList<>();
        for (WorkoutOfTheDay workoutOfTheDay : wods) {
            // Each wrapper gets its own fresh empty list, so no two wrappers share one, and the
            // output keeps the transformer's order.
            wrappers.add(new WorkoutOfTheDayWrapper(workoutOfTheDay, new ArrayList<>()));
        }

        return wrappers;
    }

}
