/*
 * Loads videos from one of two Parse cloud functions, chosen by the query's featured flag, and
 * turns each returned map into a Video. The context, data store and cache policy go to the base
 * Repository, and this class supplies the fetchLiveBlocking hook it overrides.
 */
package com.aldatra.data.repository.video;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.Video;
import com.aldatra.data.entity.video.VideoCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRepository extends Repository<Video, VideoQuery> {

    /**
     * Built per instance rather than passed in, and used for both the featured and the general
     * reply.
     */
    private final Transformer<Map<String, Object>, Video> videoCloudTransformer = new VideoCloudTransformer();

    public VideoRepository(Context context, DataStore<List<Video>, VideoQuery> dataStore, CachePolicy cachePolicy) {
        super(context, dataStore, cachePolicy);
    }

    @Override
    protected List<Video> fetchLiveBlocking(VideoQuery query) throws Exception {
        List<Map<String, Object>> videos;
        // Both cloud functions are called with this empty parameter map.
        Map<String, Object> params = new HashMap<>();
        // Featured queries return early with the featured function's result, and all others fall
        // through to the general video function.
        if (query.featured) {
            Map<String, Object> map = DeviceUtils.callParseFunction("loadFeaturedVideos_v4", params);
            // An empty list is supplied as the fallback when the videos entry is read.
            videos = MapUtils.safeGetList(map, "videos", new ArrayList<Map<String, Object>>());
            return videoCloudTransformer.transformFromList(videos, false);
        }

        Map<String, Object> map = DeviceUtils.callParseFunction("loadVideos_v4", params);
        videos = MapUtils.safeGetList(map, "videos", new ArrayList<Map<String, Object>>());
        return videoCloudTransformer.transformFromList(videos, false);
    }
}
