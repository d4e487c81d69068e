/*
 * Reads a video record from a key/value map into an immutable Video, filling each missing key with
 * a fixed default.
 */
package com.aldatra.data.entity.video;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoCloudTransformer extends Transformer<Map<String,Object>, Video> {
    @Override
    public Video transformFrom(Map<String, Object> map) {
        // An empty map gives null, so callers must handle a null Video. A map that holds only
        // unrelated keys still gives a Video made wholly of defaults.
        if(map.isEmpty()) {
            return null;
        }

        String videoUrl = MapUtils.safeGet(map, "videoUrl", "");
        String imageUrl = MapUtils.safeGet(map, "imageUrl", "");
        String title = MapUtils.safeGet(map, "title", "");
        String description = MapUtils.safeGet(map, "description", "");
        boolean isPremium = MapUtils.safeGet(map, "isPremium", false);
        List<String> tags = MapUtils.safeGetList(map, "tags", new ArrayList<>());
        Number duration = MapUtils.safeGetNumber(map, "durationSeconds", 0);
        Number videoIndex = MapUtils.safeGetNumber(map, "displayOrder", 0);
        // When no focus is stored, the video counts as a swim video.
        String activityFocus = MapUtils.safeGet(map, "activityFocus", "swim");

        // intValue truncates, so a stored duration of 90.7 becomes 90 seconds, and displayOrder is
        // cut down the same way.
        return new Video(videoUrl,imageUrl,title,description,isPremium,tags,duration.intValue(),videoIndex.intValue(),activityFocus);
    }
}
