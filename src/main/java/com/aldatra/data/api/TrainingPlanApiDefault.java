/*
 * Implements the training plan API on top of several cached repositories and Parse Cloud
 * functions. Plan lists (recommended, all and current) each live in their own
 * TrainingPlanRepository, with a disk database behind each and a cache time fixed at construction;
 * a swim flag picks the swim or dryland repository where both exist, and plan metadata sits in an
 * in-memory repository. One TrainingPlanCloudTransformer chain is shared by all plan repositories
 * and also converts featured-plan responses. Actions such as ending a plan, skipping or completing
 * entries and setting goals call cloud functions directly and answer through a Receiver, and every
 * error this class reports itself carries null. Subscribing keeps the replaced current plan in a
 * separate previous-plan store.
 */
package com.aldatra.data.api;

import android.content.Context;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.IMReplaceDiskDataStore;
import com.aldatra.data.db.InMemoryDataStore;
import com.aldatra.data.db.schema.TPSchema;
import com.aldatra.data.entity.TPMeta;
import com.aldatra.data.entity.TPMetaQuery;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.training_plan.Goal;
import com.aldatra.data.entity.training_plan.TpSkipStatus;
import com.aldatra.data.entity.training_plan.TrainingPlanCloudTransformer;
import com.aldatra.data.entity.training_plan.TrainingPlanEntryCloudTransformer;
import com.aldatra.data.entity.training_plan.TrainingPlanWeekCloudTransformer;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.training_plan.TPMetaRepository;
import com.aldatra.data.repository.training_plan.TrainingPlanQuery;
import com.aldatra.data.repository.training_plan.TrainingPlanRepository;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrainingPlanApiDefault implements Api.TrainingPlanApi {

    /**
     * Parameter keys for the getFeaturedTrainingPlan cloud call; the other cloud calls spell their
     * keys inline.
     */
    private static final String ID = "id";
    private static final String INCLUDE_MIXED = "includeMixed";
    /**
     * Recommended and all-plans data come in swim/dryland pairs, and methods pick one with a
     * ternary on their swim flag, so a new pair must be wired into every such ternary and into
     * flushAll.
     */
    private final TrainingPlanRepository recommendedSwimTrainingPlanRepository;
    private final TrainingPlanRepository recommendedDrylandTrainingPlanRepository;
    private final TrainingPlanRepository allSwimTrainingPlansRepository;
    private final TrainingPlanRepository allDrylandTrainingPlansRepository;
    private final TPMetaRepository tpBothMetaRepository;
    private final TrainingPlanRepository currentTrainingPlanRepository;
    /**
     * A bare data store with no cache policy or cloud source, read only by
     * loadPreviousTrainingPlan and written only by subscribeToTrainingPlan, always under a query
     * with no recommendation, no subscription and false.
     */
    private final DataStore<List<TrainingPlan>, TrainingPlanQuery> previousPlanStore;
    /**
     * Shared by every plan repository and by loadFeaturedTrainingPlan, so a change to it alters
     * how all plan data is parsed.
     */
    private final TrainingPlanCloudTransformer trainingPlanCloudTransformer;
    private final Api.PreferenceApi preferenceApi;
    /**
     * Passed to all six DiskDatabase instances built in the constructor, so changing it affects
     * every plan database at once.
     */
    private final int TP_SCHEMA_VERSION = 10;

    public TrainingPlanApiDefault(Context context, Api.PreferenceApi preferenceApi) {
        // The chain is built inside out: workout, then entry, then week, then plan, and
        // preferenceApi reaches only the workout layer.
        this.trainingPlanCloudTransformer
                = new TrainingPlanCloudTransformer(new TrainingPlanWeekCloudTransformer(
                new TrainingPlanEntryCloudTransformer(new WorkoutCloudTransformer(preferenceApi))));
        // The cache time is computed in int milliseconds: 4 * 60 * 60 * 1000 = 14,400,000, which
        // is four hours.
        recommendedSwimTrainingPlanRepository
                = new TrainingPlanRepository(
                context,
                new IMReplaceDiskDataStore<>(new DiskDatabase<TrainingPlan,
                        TrainingPlanQuery>(context,
                        "RecommendedTrainingPlanDB", TP_SCHEMA_VERSION, new TPSchema()), context),
                new Repository.CachePolicy.Builder()
                        .cacheTime(4 * 60 * 60 * 1000).build(), trainingPlanCloudTransformer);
        recommendedDrylandTrainingPlanRepository
                = new TrainingPlanRepository(
                context,
                new IMReplaceDiskDataStore<>(new DiskDatabase<TrainingPlan,
                        TrainingPlanQuery>(context,
                        "RecommendedDrylandTrainingPlanDB", TP_SCHEMA_VERSION, new TPSchema()), context),
                new Repository.CachePolicy.Builder()
                        .cacheTime(4 * 60 * 60 * 1000).build(), trainingPlanCloudTransformer);
        // 48 * 60 * 60 * 1000 = 172,800,000 ms still fits in an int (maximum 2,147,483,647), but a
        // value of about 597 hours or more written the same way would overflow before reaching the
        // builder.
        allSwimTrainingPlansRepository = new TrainingPlanRepository(
                context,
                new IMReplaceDiskDataStore<>(new DiskDatabase<TrainingPlan,
                        TrainingPlanQuery>(context,
                        "FeaturedTrainingPlanDB", TP_SCHEMA_VERSION, new TPSchema()), context),
                new Repository.CachePolicy.Builder()
                        .cacheTime(48 * 60 * 60 * 1000)
                        .build(), trainingPlanCloudTransformer);
        allDrylandTrainingPlansRepository = new TrainingPlanRepository(
                context,
                new IMReplaceDiskDataStore<>(new DiskDatabase<TrainingPlan,
                        TrainingPlanQuery>(context,
                        "FeaturedDrylandTrainingPlanDB", TP_SCHEMA_VERSION, new TPSchema()), context),
                new Repository.CachePolicy.Builder()
                        .cacheTime(48 * 60 * 60 * 1000)
                        .build(), trainingPlanCloudTransformer);
        currentTrainingPlanRepository = new TrainingPlanRepository(
                context,
                new IMReplaceDiskDataStore<>(new DiskDatabase<TrainingPlan, TrainingPlanQuery>(
                        context,
                        "CurrentTrainingPlanDB", TP_SCHEMA_VERSION, new TPSchema()), context),
                new Repository.CachePolicy.Builder()
                        .cacheTime(4 * 60 * 60 * 1000)
                        .build(), trainingPlanCloudTransformer);
        // Unlike the repositories above, this store is used directly, so nothing refreshes it from
        // the cloud.
        previousPlanStore = new IMReplaceDiskDataStore<>(
                new DiskDatabase<TrainingPlan,
                        TrainingPlanQuery>(context,
                        "PreviousTrainingPlanDB", TP_SCHEMA_VERSION, new TPSchema()), context);
        // Metadata lives only in memory with a cache time of TimeUnit.MINUTES.toMillis(1) = 60,000
        // ms, and one repository serves every TPMetaQuery type.
        tpBothMetaRepository = new TPMetaRepository(context,
                new InMemoryDataStore<>(context),
                new Repository.CachePolicy.Builder().cacheTime(TimeUnit.MINUTES.toMillis(1)).build());
        this.preferenceApi = preferenceApi;
    }

    /**
     * Wraps the list-based repository fetch and hands the caller only the first plan of the
     * result.
     */
    @Override
    public void loadRecommendedTrainingPlan(TrainingPlanQuery.Recommendation recommendation,
                                            boolean swim,
                                            final Receiver<TrainingPlan, Void> receiver) {
        (swim ? recommendedSwimTrainingPlanRepository : recommendedDrylandTrainingPlanRepository)
                .fetch(new TrainingPlanQuery(recommendation, null, false), new Receiver<List<TrainingPlan>, Void>() {
                    @Override
                    public void onSuccess(List<TrainingPlan> trainingPlanList) {
                        // A null or empty list is turned into an error, so the receiver never gets
                        // a null plan through onSuccess.
                        if (trainingPlanList != null && !trainingPlanList.isEmpty()) {
                            receiver.onSuccess(trainingPlanList.get(0));
                        } else {
                            receiver.onError(null);
                        }
                    }

                    @Override
                    public void onError(Void error) {
                        receiver.onError(null);
                    }
                });
    }

    /**
     * Both recommendation repositories are flushed together, as the recommendation does not depend
     * on the swim flag here.
     */
    @Override
    public void flushRecommendedTrainingPlan() {
        recommendedSwimTrainingPlanRepository.hardFlush();
        recommendedDrylandTrainingPlanRepository.hardFlush();
    }

    /**
     * Same repository choice and query as loadRecommendedTrainingPlan, but the whole list is
     * returned as a Single without taking the first element.
     */
    @Override
    public Single<List<TrainingPlan>> loadRecommendedTrainingPlanBlocking(
            TrainingPlanQuery.Recommendation recommendation, boolean swim) {
        return (swim ? recommendedSwimTrainingPlanRepository : recommendedDrylandTrainingPlanRepository)
                .fetchBlocking(new TrainingPlanQuery(recommendation, null, false));
    }

    @Override
    public Single<List<TrainingPlan>> loadAllTrainingPlansBlocking(boolean swim) {
        return (swim ? allSwimTrainingPlansRepository : allDrylandTrainingPlansRepository)
                .fetchBlocking(new TrainingPlanQuery(null, null, false));
    }

    /**
     * These preference keys must match the ones read in loadRecommendationLocalBlocking, or stored
     * goals will not be found.
     */
    @Override
    public void storeRecommendationLocalBlocking(TrainingPlanQuery.Recommendation goalIds) {
        preferenceApi.storeStringList("tp_swim_goals", new ArrayList<>(goalIds.getSwimGoals()));
        preferenceApi.storeStringList("tp_dry_goals", new ArrayList<>(goalIds.getDryGoals()));
    }

    /**
     * A list missing from preferences is skipped, so with only swim goals stored the result has
     * swim goals and no dry goals, and with nothing stored it is an empty Recommendation.
     */
    @Override
    public TrainingPlanQuery.Recommendation loadRecommendationLocalBlocking() {
        TrainingPlanQuery.Recommendation recommendation = new TrainingPlanQuery.Recommendation();
        ArrayList<String> swimGoals = preferenceApi.loadStringList("tp_swim_goals");
        ArrayList<String> dryGoals = preferenceApi.loadStringList("tp_dry_goals");
        if (swimGoals != null) {
            for (String id : swimGoals) {
                recommendation.addSwimGoal(id);
            }
        }
        if (dryGoals != null) {
            for (String id : dryGoals) {
                recommendation.addDryGoal(id);
            }
        }
        return recommendation;
    }

    /**
     * The caller's receiver is passed straight to the repository, so both results and errors come
     * from there unchanged.
     */
    @Override
    public void loadAllTrainingPlans(boolean swim, final Receiver<List<TrainingPlan>, Void> receiver) {
        (swim ? allSwimTrainingPlansRepository : allDrylandTrainingPlansRepository)
                .fetch(new TrainingPlanQuery(null, null, false), receiver);
    }

    /**
     * This and the next three methods reach the same meta repository in different ways: receiver
     * callback, Single, fetchBlockingLocal and fetchBlockingReal.
     */
    @Override
    public void loadMetaTrainingPlans(final TPMetaQuery.Type type,
                                      final Receiver<List<TPMeta>, Void> receiver) {
        tpBothMetaRepository.fetch(new TPMetaQuery(type), receiver);
    }

    @Override
    public Single<List<TPMeta>> loadMetaTrainingPlansBLocking(TPMetaQuery.Type type) {
        return tpBothMetaRepository.fetchBlocking(new TPMetaQuery(type));
    }

    @Override
    public List<TPMeta> loadMetaTrainingPlansLocalBlocking(TPMetaQuery.Type type) {
        return tpBothMetaRepository.fetchBlockingLocal(new TPMetaQuery(type));
    }

    @Override
    public List<TPMeta> loadMetaTrainingPlansLiveBlocking(TPMetaQuery.Type type) {
        return tpBothMetaRepository.fetchBlockingReal(new TPMetaQuery(type));
    }

    /**
     * Skips the repositories entirely, so the featured plan is fetched from the cloud on each call
     * and not cached here.
     */
    @Override
    public void loadFeaturedTrainingPlan(String id, final Receiver<TrainingPlan, Void> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put(ID, id);
        params.put(INCLUDE_MIXED, true);
        ParseCloud.callFunctionInBackground("getFeaturedTrainingPlan", params,
                new FunctionCallback<Object>() {
                    @Override
                    public void done(Object object, ParseException e) {
                        if (e == null) {
                            try {
                                // The response is cast without a check; a non-map result throws
                                // here and is reported through the catch below.
                                Map<String, Object> cloudMap = (Map<String, Object>) object;
                                receiver.onSuccess(trainingPlanCloudTransformer.transformFrom(cloudMap));
                            } catch (Exception e1) {
                                // Since onSuccess is called inside the try, an exception thrown by
                                // the receiver itself also ends in onError.
                                receiver.onError(null);
                            }
                        } else {
                            receiver.onError(null);
                        }
                    }
                });
    }

    @Override
    public List<TrainingPlan> loadAllTrainingPlansLocalBlocking(boolean swim) {
        return (swim ? allSwimTrainingPlansRepository : allDrylandTrainingPlansRepository)
                .fetchBlockingLocal(new TrainingPlanQuery(null, null, false));
    }

    @Override
    public List<TrainingPlan> loadRecommendedTrainingPlanLocalBlocking(boolean swim,
                                                                       TrainingPlanQuery.Recommendation recommendation) {
        return (swim ? recommendedSwimTrainingPlanRepository : recommendedDrylandTrainingPlanRepository)
                .fetchBlockingLocal(new TrainingPlanQuery(recommendation, null, false));
    }

    @Override
    public List<TrainingPlan> loadRecommendedTrainingPlanLiveBlocking(boolean swim,
                                                                      TrainingPlanQuery.Recommendation recommendation) {
        return (swim ? recommendedSwimTrainingPlanRepository : recommendedDrylandTrainingPlanRepository)
                .fetchBlockingReal(new TrainingPlanQuery(recommendation, null, false));
    }

    /**
     * Every current-plan read in this class passes true as the third query argument, matching the
     * queries used by subscribeToTrainingPlan.
     */
    @Override
    public List<TrainingPlan> loadCurrentTrainingPlanLocalBlocking(boolean swim) {
        return currentTrainingPlanRepository.fetchBlockingLocal(new TrainingPlanQuery(null, null, true));
    }

    @Override
    public List<TrainingPlan> loadCurrentTrainingPlanLiveBlocking(boolean swim) {
        TrainingPlanQuery query = new TrainingPlanQuery(null, null, true);
        return currentTrainingPlanRepository.fetchBlockingReal(query);
    }

    @Override
    public void flushCurrentTrainingPlan() {
        currentTrainingPlanRepository.hardFlush();
    }

    @Override
    public Single<List<TrainingPlan>> loadCurrentTrainingPlanBlocking(boolean swim) {
        TrainingPlanQuery query = new TrainingPlanQuery(null, null, true);
        return currentTrainingPlanRepository.fetchBlocking(query);
    }

    @Override
    public void loadCurrentTrainingPlan(boolean swim, final Receiver<List<TrainingPlan>, Void> receiver) {
        TrainingPlanQuery query = new TrainingPlanQuery(null, null, true);
        query.swim = swim;
        currentTrainingPlanRepository.fetch(query, receiver);
    }

    /**
     * Returns the first stored plan or null when nothing has been stored yet; no cloud call is
     * made.
     */
    @Override
    public TrainingPlan loadPreviousTrainingPlan() {
        List<TrainingPlan> previousTrainingPlans = previousPlanStore.query(new TrainingPlanQuery(null, null, false));
        if (previousTrainingPlans != null && !previousTrainingPlans.isEmpty()) {
            return previousTrainingPlans.get(0);
        } else {
            return null;
        }
    }

    /**
     * Replaces the current plan with the one given by id and, on success, keeps the old current
     * plan as the previous plan.
     */
    @Override
    public void subscribeToTrainingPlan(boolean swim, boolean isNew, String id, final Receiver<Void, Void> receiver) {
        // Remember the plan being replaced so it can be stored as the previous plan
        final List<TrainingPlan> currentPlanList
                = currentTrainingPlanRepository.fetchBlockingReal(new TrainingPlanQuery(null, null, true));
        // The flush must come after the read above; reversing them would lose the plan that is
        // meant to become the previous one.
        currentTrainingPlanRepository.hardFlush();
        // The query carries a Subscribe with the plan id, and isNew is set on the query before the
        // fetch.
        TrainingPlanQuery query = new TrainingPlanQuery(null, new TrainingPlanQuery.Subscribe(id), false);
        query.isNew = isNew;
        currentTrainingPlanRepository.fetch(query, new Receiver<List<TrainingPlan>, Void>() {
            @Override
            public void onSuccess(List<TrainingPlan> trainingPlans) {
                // Only a non-empty old plan list is kept, so subscribing with no current plan
                // leaves the earlier previous plan in place.
                if (currentPlanList != null && !currentPlanList.isEmpty()) {
                    // The store is flushed before the new list is written, so
                    // loadPreviousTrainingPlan reads the plan just replaced.
                    previousPlanStore.hardFlush();
                    previousPlanStore.storeData(new TrainingPlanQuery(null, null, false), currentPlanList);
                }
                // The new plan list is not passed on; the caller gets only a signal that
                // subscribing succeeded.
                receiver.onSuccess(null);
            }

            @Override
            public void onError(Void error) {
                // On failure the previous-plan store is left untouched, although the current
                // repository has already been flushed.
                receiver.onError(null);
            }
        });
    }

    /**
     * The cloud result object is ignored; only whether an exception came back decides success or
     * error.
     */
    @Override
    public void endTrainingPlan(String id, final Receiver<Void, Void> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("trainingPlanId", id);
        ParseCloud.callFunctionInBackground("endTrainingPlan", params,
                new FunctionCallback<Object>() {
                    @Override
                    public void done(Object object, ParseException e) {
                        if (e == null) {
                            receiver.onSuccess(null);
                        } else {
                            receiver.onError(null);
                        }
                    }
                });
    }

    /**
     * The boolean skip goes under the key skipped, so the same call both skips and unskips an
     * entry.
     */
    @Override
    public void skipTrainingPlanEntry(String entryId, String trainingPlanId, boolean skip,
                                      final Receiver<TpSkipStatus, Void> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("trainingPlanEntryId", entryId);
        params.put("trainingPlanId", trainingPlanId);
        params.put("skipped", skip);
        ParseCloud.callFunctionInBackground("skipTrainingPlanEntry_v4", params,
                (object, e) -> {
                    if (e == null) {
                        // Calling equals on the literal means a null result gives SUCCESS and not
                        // a NullPointerException; any other value also maps to SUCCESS.
                        if ("SUCCESS_TRAINING_PLAN_COMPLETE".equals(object)) {
                            receiver.onSuccess(TpSkipStatus.SUCCESS_TP_COMPLETE);
                        } else {
                            receiver.onSuccess(TpSkipStatus.SUCCESS);
                        }
                    } else {
                        receiver.onError(null);
                    }
                });
    }

    /**
     * This call names its entry key entryId, while skipTrainingPlanEntry uses trainingPlanEntryId,
     * so the keys are not interchangeable.
     */
    @Override
    public void markCompleted(String entryId, String trainingPlanId, final Receiver<Void, Void> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("entryId", entryId);
        params.put("trainingPlanId", trainingPlanId);
        ParseCloud.callFunctionInBackground("markTrainingPlanEntryComplete", params,
                new FunctionCallback<Object>() {
                    @Override
                    public void done(Object object, ParseException e) {
                        if (e == null) {
                            receiver.onSuccess(null);
                        } else {
                            receiver.onError(null);
                        }
                    }
                });
    }

    @Override
    public void loadGoals(final boolean swim, final Receiver<List<Goal>, Void> receiver) {
        Map<String, Object> params = new HashMap<>();
        if (swim) {
            params.put("type", "dryland");
        } else {
            params.put("type", "swim");
        }
        ParseCloud.callFunctionInBackground("getGoals", params,
                new FunctionCallback<Object>() {
                    @Override
                    public void done(Object object, ParseException e) {
                        // All parsing is inside the try, so a null or differently shaped response,
                        // a missing list or a non-string field leads to onError.
                        try {
                            Map<String, Object> swimMap = (Map<String, Object>) object;
                            List<Map<String, Object>> dryMapList = new ArrayList<>();
                            if (swim) {
                                dryMapList = (List<Map<String, Object>>) swimMap.get("dryland");
                            } else {
                                dryMapList = (List<Map<String, Object>>) swimMap.get("swim");
                            }
                            List<Goal> goals = new ArrayList<>();
                            // Each map entry becomes a Goal from its id and title strings, kept in
                            // the order the response lists them.
                            for (Map<String, Object> map : dryMapList) {
                                goals.add(new Goal((String) map.get("id"), (String) map.get("title")));
                            }
                            receiver.onSuccess(goals);
                        } catch (Exception e1) {
                            receiver.onError(null);
                        }
                    }
                });
    }

    /**
     * The goals collection is put into the parameters as given, without copying or checking for
     * duplicates.
     */
    @Override
    public void setUserGoals(boolean swim, Collection<String> goals, final Receiver<Void, Void> receiver) {
        Map<String, Object> params = new HashMap<>();
        if (swim) {
            params.put("type", "dryland");
        } else {
            params.put("type", "swim");
        }
        params.put("goals", goals);
        ParseCloud.callFunctionInBackground("setUserGoals", params,
                new FunctionCallback<Object>() {
                    @Override
                    public void done(Object object, ParseException e) {
                        if (e == null) {
                            receiver.onSuccess(null);
                        } else {
                            receiver.onError(null);
                        }
                    }
                });
    }

    /**
     * Flushes all six repositories; previousPlanStore is not among them, so the previous plan
     * stays stored after this call.
     */
    @Override
    public void flushAll() {
        recommendedSwimTrainingPlanRepository.hardFlush();
        recommendedDrylandTrainingPlanRepository.hardFlush();
        allSwimTrainingPlansRepository.hardFlush();
        allDrylandTrainingPlansRepository.hardFlush();
        currentTrainingPlanRepository.hardFlush();
        tpBothMetaRepository.hardFlush();
    }

}
