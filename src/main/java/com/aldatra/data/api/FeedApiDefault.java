/*
 * Owns two independent feed repositories, one for the general feed and one for the user's own
 * activity. They are built alike but on separate database files, so flushing or paging one never
 * touches the other's rows. Blocking calls return a Single or a list read through the repository,
 * and my-activity also has a receiver-based fetch. Every call delegates straight to one
 * repository.
 */
package com.aldatra.data.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.ListDiskDataStore;
import com.aldatra.data.db.schema.FeedItemSchema;
import com.aldatra.data.entity.FeedItem;
import com.aldatra.data.entity.completed_workout.CompletedWorkoutCloudTransformer;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.feed.FeedItemQuery;
import com.aldatra.data.repository.feed.FeedRepository;

import io.reactivex.Single;

import java.util.List;

/**
 * The feed and the user's own activity, each in its own disk database. Pages are added to the
 * store side by side (the schema reads one page at a time), so loading page 2 keeps page 1.
 */
public class FeedApiDefault implements Api.FeedApi {
    private final FeedRepository feedRepository;
    private final FeedRepository myActivityRepository;

    public FeedApiDefault(Context appContext, Api.PreferenceApi preferenceApi) {
        // Each repository gets its own transformer chain built from the same preference API; the
        // one-hour cache time decides when a stored page counts as stale.
        this.feedRepository = new FeedRepository(appContext,
                new ListDiskDataStore<>(
                        new DiskDatabase<>(appContext, "FeedDB",
                                1, new FeedItemSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.HOUR_IN_MILLIS).build(),
                new CompletedWorkoutCloudTransformer(new WorkoutCloudTransformer(preferenceApi)));
        // Same schema class as the feed but a different database name, so the two sets of tables
        // never mix.
        this.myActivityRepository = new FeedRepository(appContext,
                new ListDiskDataStore<>(
                        new DiskDatabase<>(appContext, "MyActivityDB",
                                1, new FeedItemSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.HOUR_IN_MILLIS).build(),
                new CompletedWorkoutCloudTransformer(new WorkoutCloudTransformer(preferenceApi)));
    }

    @Override
    public Single<List<FeedItem>> loadFeedBlockiing(FeedItemQuery query) {
        return feedRepository.fetchBlocking(query);
    }

    @Override
    public List<FeedItem> loadFeedItemLocalBlocking(FeedItemQuery query) {
        return feedRepository.fetchBlockingLocal(query);
    }

    @Override
    public void loadMyActivity(FeedItemQuery query, Receiver<List<FeedItem>, Void> receiver) {
        // The receiver gets the result instead of a return value; in this class only my-activity
        // offers this form.
        myActivityRepository.fetch(query, receiver);
    }

    @Override
    public Single<List<FeedItem>> loadMyActivityBlockiing(FeedItemQuery query) {
        return myActivityRepository.fetchBlocking(query);
    }

    @Override
    public List<FeedItem> loadMyActivityLocalBlocking(FeedItemQuery query) {
        return myActivityRepository.fetchBlockingLocal(query);
    }

    /**
     * A hard flush, since the pages of an old feed would otherwise be served again.
     */
    @Override
    public void flush() {
        // Both repositories are flushed together, so after a flush neither database keeps rows
        // from before it.
        feedRepository.hardFlush();
        myActivityRepository.hardFlush();
    }
}
