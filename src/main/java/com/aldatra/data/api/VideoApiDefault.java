/*
 * Serves video lists from two disk-backed repositories that share one schema but use separate
 * databases and cache times: two days for all videos, four hours for featured ones. Each list
 * comes in three forms: callback-based, as a Single, or read from local storage only on the
 * calling thread.
 */
package com.aldatra.data.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.ReplaceDiskDataStore;
import com.aldatra.data.db.schema.VideoSchema;
import com.aldatra.data.entity.Video;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.video.VideoQuery;
import com.aldatra.data.repository.video.VideoRepository;

import io.reactivex.Single;

import java.util.List;

public class VideoApiDefault implements Api.VideoApi {
    private final VideoRepository videoRepository;
    /**
     * Separate repository so featured videos keep their own store and shorter cache time.
     */
    private final VideoRepository featuredVideoRepository;

    public VideoApiDefault(Context appContext) {
        this.videoRepository = new VideoRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "VideoDB",
                                6, new VideoSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS * 2).build());
        this.featuredVideoRepository = new VideoRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "FeaturedVideoDB",
                                5, new VideoSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.HOUR_IN_MILLIS * 4).build());
    }

    @Override
    public void loadFeaturedVideos(Receiver<List<Video>, Void> receiver) {
        // Featured lookups always pass true as the first query argument and the general list
        // always passes false.
        featuredVideoRepository.fetch(new VideoQuery(true, null), receiver);
    }

    @Override
    public Single<List<Video>> loadFeaturedVideosBlocking() {
        return featuredVideoRepository.fetchBlocking(new VideoQuery(true, null));
    }

    @Override
    public List<Video> loadFeaturedVideosLocalBlocking() {
        return featuredVideoRepository.fetchBlockingLocal(new VideoQuery(true, null));
    }

    @Override
    public void loadVideos(Receiver<List<Video>, Void> receiver) {
        videoRepository.fetch(new VideoQuery(false, null), receiver);
    }

    @Override
    public Single<List<Video>> loadVideosBlocking() {
        return videoRepository.fetchBlocking(new VideoQuery(false, null));
    }

    @Override
    public List<Video> loadVideosLocalBlocking() {
        return videoRepository.fetchBlockingLocal(new VideoQuery(false, null));
    }

    @Override
    public void flush() {
        // Uses softFlush, not the hardFlush that the user API uses.
        videoRepository.softFlush();
        featuredVideoRepository.softFlush();
    }
}
