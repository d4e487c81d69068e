/*
 * Loads training plans for a TrainingPlanQuery through cloud function calls. fetchLiveBlocking
 * picks one branch by checking recommendation, then subscribe, then current, and otherwise loads
 * the featured list. Each branch sends the time zone offset plus its own parameters through
 * DeviceUtils.callParseFunction and turns the reply into TrainingPlan objects with the shared
 * transformer.
 */
package com.aldatra.data.repository.training_plan;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.training_plan.TrainingPlanCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingPlanRepository extends Repository<TrainingPlan, TrainingPlanQuery> {

    private final TrainingPlanCloudTransformer trainingPlanCloudTransformer;

    public TrainingPlanRepository(Context context, DataStore<List<TrainingPlan>, TrainingPlanQuery> diskDataStore, CachePolicy cachePolicy,
                                  TrainingPlanCloudTransformer trainingPlanCloudTransformer
    ) {
        super(context, diskDataStore, cachePolicy);
        this.trainingPlanCloudTransformer = trainingPlanCloudTransformer;
    }

    /**
     * A query with both a recommendation and a subscribe uses only the recommendation. Exceptions
     * from the cloud call or the transformer reach the caller.
     */
    @Override
    protected List<TrainingPlan> fetchLiveBlocking(TrainingPlanQuery query) throws Exception {


        Map<String, Object> params = new HashMap<>();
        // Sent with every call, whichever branch runs.
        params.put("secondsFromGMT", TimeUtils.secondsFromGmt());

        if (query.recommendation != null) {
            params.put("skillLevel", query.recommendation.getSkillLevel());

            // Strength selects the dryland goals and type; otherwise the swim goals are sent, and
            // the other set is ignored.
            if (query.recommendation.isStrength()) {
                params.put("type", "dryland");
                // The goal set is copied into a list before sending.
                params.put("goals", new ArrayList<>(query.recommendation.getDryGoals()));

            } else {
                params.put("type", "swim");
                params.put("goals", new ArrayList<>(query.recommendation.getSwimGoals()));
            }

            Map<String, Object> cloudTrainingPlan = DeviceUtils.callParseFunction("getRecommendedTrainingPlan", params);
            TrainingPlan trainingPlan = trainingPlanCloudTransformer.transformFrom(cloudTrainingPlan);

            // The single plan is wrapped in a list to fit the repository's list result.
            List<TrainingPlan> trainingPlans = new ArrayList<>();

            trainingPlans.add(trainingPlan);

            return trainingPlans;
        } else if (query.subscribe != null) {


            params.put("featuredTrainingPlanId", query.subscribe.trainingPlanId);
            // isNew is sent only when starting a plan.
            params.put("isNew", query.isNew);

            Map<String, Object> result = DeviceUtils.callParseFunction("startTrainingPlan", params);

            TrainingPlan plan = trainingPlanCloudTransformer.transformFrom(result);

            List<TrainingPlan> trainingPlans = new ArrayList<>();

            trainingPlans.add(plan);

            return trainingPlans;
        } else if (query.current) {

            Map<String, Object> result = DeviceUtils.callParseFunction("getActiveTrainingPlan", params);

            //hashmap needs to have a orig id
            TrainingPlan plan = trainingPlanCloudTransformer.transformFrom(result);

            List<TrainingPlan> trainingPlans = new ArrayList<>();

            // A plan with a null or empty original id is dropped, so the result is an empty list.
            if (plan.getOriginalTrainingPlanId() != null && !plan.getOriginalTrainingPlanId().isEmpty()) {
                trainingPlans.add(plan);

            }

            return trainingPlans;


        } else {

            // Reached when the query has no recommendation, no subscribe and current is false.
            List<Map<String, Object>> trainingPlanList = DeviceUtils.callParseFunction("loadFeaturedTrainingPlans_v4", params);

            return trainingPlanCloudTransformer.transformFromList(trainingPlanList, false);

        }

    }
}
