/*
 * Fetches one page of feed items through the getFeed cloud function and converts them into
 * FeedItem entities. A FeedItemQuery's page number becomes an item offset in fixed pages of
 * PAGE_SIZE. A new FeedItemCloudTransformer is built on every fetch from the injected
 * CompletedWorkoutCloudTransformer and that page number.
 */
package com.aldatra.data.repository.feed;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.FeedItem;
import com.aldatra.data.entity.completed_workout.CompletedWorkoutCloudTransformer;
import com.aldatra.data.entity.feed.FeedItemCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed repository class
 *
 */
public class FeedRepository extends Repository<FeedItem, FeedItemQuery> {
    /**
     * Items per page, and also the multiplier for the skip offset, so changing it shifts which
     * items each page number returns.
     */
    private static final int PAGE_SIZE = 7;
    private final CompletedWorkoutCloudTransformer completedWorkoutCloudTransformer;

    public FeedRepository(Context context,
                          DataStore<List<FeedItem>, FeedItemQuery> dataStore,
                          CachePolicy cachePolicy,
                          CompletedWorkoutCloudTransformer completedWorkoutCloudTransformer) {
        super(context, dataStore, cachePolicy);

        this.completedWorkoutCloudTransformer = completedWorkoutCloudTransformer;
    }

    @Override
    protected List<FeedItem> fetchLiveBlocking(FeedItemQuery feedItemQuery) throws Exception {
        // Call the cloud function
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("includeFollowing", feedItemQuery.includeFriends);
        parameters.put("pageSize", PAGE_SIZE);
        // Pages start at zero: page 0 skips 0 items, and page 3 skips 3 * 7 = 21.
        parameters.put("skip", feedItemQuery.page * PAGE_SIZE);
        parameters.put("type", feedItemQuery.type);

        List<Map<String, Object>> response = (List<Map<String, Object>>) DeviceUtils.callParseFunction("getFeed", parameters);

        // Transform JSON into our POJOs
        return new FeedItemCloudTransformer(completedWorkoutCloudTransformer, feedItemQuery.page).transformFromList(response, false);
    }
}
