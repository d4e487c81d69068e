/*
 * Fetches challenges through the getChallenges cloud function, sending the isActive flag from a
 * ChallengeQuery along with a GMT offset. It converts the returned list of maps into Challenge
 * entities, and passes the context, data store and cache policy straight to the Repository base.
 */
package com.aldatra.data.repository.challenge;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.challenge.ChallengeCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeRepository extends Repository<Challenge, ChallengeQuery> {
    private final Transformer<Map<String, Object>, Challenge> challengeTransformer;

    public ChallengeRepository(Context context,
                               DataStore<List<Challenge>, ChallengeQuery> dataStore,
                               CachePolicy cachePolicy) {
        super(context, dataStore, cachePolicy);

        this.challengeTransformer = new ChallengeCloudTransformer();
    }

    @Override
    protected List<Challenge> fetchLiveBlocking(ChallengeQuery query) throws Exception {
        Map<String, Object> parameters = new HashMap<>();
        // The offset is taken from TimeUtils.secondsFromGmt() anew on every fetch rather than
        // stored, so each request carries the value current at call time.
        parameters.put("secondsFromGMT", TimeUtils.secondsFromGmt());
        // The primitive flag is autoboxed to Boolean to fit the Object-valued parameter map.
        parameters.put("isActive", query.isActive);

        // Cloud
        List<Map<String, Object>> response = (List<Map<String, Object>>) DeviceUtils.callParseFunction("getChallenges", parameters);

        // Transform
        return challengeTransformer.transformFromList(response, false);
    }
}
