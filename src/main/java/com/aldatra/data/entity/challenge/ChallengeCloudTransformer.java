/*
 * Maps a cloud challenge map to a Challenge, reading each field through MapUtils with a default
 * when the key is absent.
 */
package com.aldatra.data.entity.challenge;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Challenge;

import java.util.Date;
import java.util.Map;

public class ChallengeCloudTransformer extends Transformer<Map<String, Object>, Challenge> {
    @Override
    public Challenge transformFrom(Map<String, Object> obj) {
        if (obj == null || obj.isEmpty()) {
            return null;
        }

        String id = MapUtils.safeGet(obj, "challengeId", "");
        String name = MapUtils.safeGet(obj, "name", "");
        String description = MapUtils.safeGet(obj, "description", "");

        String metricType = MapUtils.safeGet(obj, "metricType", "");
        // goal is truncated to int, so a value of 5.7 becomes 5.
        int goal = MapUtils.safeGetNumber(obj, "goal", 0).intValue();
        String metricUnit = MapUtils.safeGet(obj, "metricUnit", "");
        // Missing start or end dates default to a new Date made during this call, so both become
        // the current time rather than null.
        Date startDate = MapUtils.safeGet(obj, "startDate", new Date());
        Date endDate = MapUtils.safeGet(obj, "endDate", new Date());

        String iconUrl = MapUtils.safeGet(obj, "iconUrl", "");
        String imageUrl = MapUtils.safeGet(obj, "imageUrl", "");

        // Progress defaults to -1 rather than 0, so a challenge without a progress entry reads -1,
        // distinct from a real progress of 0.
        int progress = MapUtils.safeGetNumber(obj, "progress", -1).intValue();

        return new Challenge(id, name, description, metricType, goal, metricUnit, startDate, endDate, iconUrl, imageUrl, progress);
    }
}
