/*
 * Loads featured content through the loadFeaturedContent_v4 cloud function, which is called with
 * an empty parameter map. It turns the list found under the response's content key into MspContent
 * entities. Here the cloud result is a map rather than a list, so the entries are pulled out of it
 * before transforming.
 */
package com.aldatra.data.repository.content;

import android.content.Context;

import com.aldatra.data.DeviceUtils;
import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.MspContent;
import com.aldatra.data.entity.content.ContentCloudTransformer;
import com.aldatra.data.repository.Repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete Repository class for MspContent
 */
public class MspContentRepository extends Repository<MspContent, MspContentQuery> {
    private final Transformer<Map<String, Object>, MspContent> contentTransformer;

    public MspContentRepository(Context context,
                                DataStore<List<MspContent>, MspContentQuery> dataStore,
                                CachePolicy cachePolicy) {
        super(context, dataStore, cachePolicy);

        contentTransformer= new ContentCloudTransformer();
    }

    /**
     * A non-map cloud result fails the cast with ClassCastException, and errors from the call
     * propagate through throws Exception.
     */
    @Override
    protected List<MspContent> fetchLiveBlocking(MspContentQuery mspContentQuery) throws Exception {
        Map<String, Object> parameters = new HashMap<>();

        // Cloud
        Map<String, Object> response = (Map<String, Object>) DeviceUtils.callParseFunction("loadFeaturedContent_v4", parameters);

        // Transform
        List<Map<String, Object>> contentList = MapUtils.safeGetList(response, "content", new ArrayList<>());

        // The new ArrayList handed to safeGetList is its default argument for the content key, and
        // whatever list comes back is transformed as is.
        return contentTransformer.transformFromList(contentList, false);
    }
}
