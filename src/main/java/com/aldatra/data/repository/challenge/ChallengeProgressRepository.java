/*
 * Loads progress entries for one challenge by calling the getChallengeLeaderboard cloud function
 * with the challenge id from a ChallengeProgressQuery. It then turns the returned list of maps
 * into ChallengeProgress entities. The context, data store and cache policy are handed unchanged
 * to the Repository base.
 */
package com.aldatra.data.repository.challenge;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.ChallengeProgress;
import com.aldatra.data.entity.challenge.ChallengeProgressCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeProgressRepository extends Repository<ChallengeProgress, ChallengeProgressQuery> {
    /**
     * Built once in the constructor and shared by every fetch.
     */
    private final Transformer<Map<String, Object>, ChallengeProgress> challengeProgressTransformer;

    public ChallengeProgressRepository(Context context,
                                       DataStore<List<ChallengeProgress>, ChallengeProgressQuery> dataStore,
                                       CachePolicy cachePolicy) {
        super(context, dataStore, cachePolicy);

        challengeProgressTransformer = new ChallengeProgressCloudTransformer();
    }

    @Override
    protected List<ChallengeProgress> fetchLiveBlocking(ChallengeProgressQuery query) throws Exception {
        Map<String, Object> parameters = new HashMap<>();
        // The query must be non-null, or reading challengeId throws NullPointerException. A null
        // challengeId is still sent, because HashMap stores null values.
        parameters.put("challengeId", query.challengeId);

        // Cloud
        List<Map<String, Object>> response = (List<Map<String, Object>>) DeviceUtils.callParseFunction("getChallengeLeaderboard", parameters);

        // Transform
        return challengeProgressTransformer.transformFromList(response, false);
    }
}
