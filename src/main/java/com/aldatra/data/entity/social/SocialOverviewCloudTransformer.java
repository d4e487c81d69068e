/*
 * Reads the like and comment counts, the user's like flag, an ownership flag and the id from a
 * cloud map into a SocialObjectOverview, and returns null for a null or empty map. Values are cast
 * straight from the map, without MapUtils fallbacks.
 */
package com.aldatra.data.entity.social;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SocialObjectOverview;

import java.util.Map;

public class SocialOverviewCloudTransformer extends Transformer<Map<String, Object>, SocialObjectOverview> {

    @Override
    public SocialObjectOverview transformFrom(Map<String, Object> values) {

        if (values == null || values.isEmpty()) {
            return null;
        }

        final int numLikes = (Integer)values.get("numLikes");
        final int numComments =(Integer) values.get("numComments");
        final boolean userLiked = (Boolean)values.get("likedByUser");
        final boolean userObject;
        // The workout key is checked before the race key, so the ownership flag comes from
        // "isUserWorkout" when both keys exist, and is false when neither does.
        if (values.containsKey("isUserWorkout")) {
            userObject = (Boolean) values.get("isUserWorkout");
        } else if (values.containsKey("isUserRace")) {
            userObject = (Boolean) values.get("isUserRace");
        } else {
            userObject = false;
        }
        final String objectId = (String)values.get("id");

        return new SocialObjectOverview(numComments, numLikes, userLiked, userObject, objectId);
    }
}
