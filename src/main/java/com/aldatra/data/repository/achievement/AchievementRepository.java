/*
 * Fetches achievements through the getUserAchievements cloud function and converts the returned
 * list of maps into Achievement entities for the Repository base. The query type is Void, so each
 * fetch sends an empty parameter map.
 */
package com.aldatra.data.repository.achievement;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.achievement.AchievementCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete Repository class for Achievement
 */
public class AchievementRepository extends Repository<Achievement, Void> {
    /**
     * Created once in the constructor and reused on every fetch.
     */
    private final Transformer<Map<String, Object>, Achievement> achievementTransformer;

    public AchievementRepository(Context context,
                                 DataStore<List<Achievement>, Void> dataStore,
                                 CachePolicy cachePolicy) {
        super(context, dataStore, cachePolicy);

        this.achievementTransformer = new AchievementCloudTransformer();
    }

    /**
     * A non-list cloud result fails the cast with ClassCastException, and errors from the call
     * propagate through throws Exception.
     */
    @Override
    protected List<Achievement> fetchLiveBlocking(Void data) throws Exception {
        Map<String, Object> parameters = new HashMap<>();

        // Cloud
        List<Map<String, Object>> response = (List<Map<String, Object>>) DeviceUtils.callParseFunction("getUserAchievements", parameters);

        // Transform
        return achievementTransformer.transformFromList(response, false);
    }
}
