/*
 * Converts a cloud liker map into a SocialLiker and returns null for a null or empty map. Unlike
 * the comment transformer, it passes displayName and the first and last names through separately
 * instead of combining them.
 */
package com.aldatra.data.entity.social;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SocialLiker;
import com.parse.ParseFile;

import java.util.Map;

public class SocialLikerCloudTransformer extends Transformer<Map<String, Object>, SocialLiker> {

    @Override
    public SocialLiker transformFrom(Map<String, Object> values) {

        if (values == null || values.isEmpty()) {
            return null;
        }

        final String displayName = MapUtils.safeGet(values, "displayName", "");
        final String firstName = MapUtils.safeGet(values, "firstName", "");
        final String lastName = MapUtils.safeGet(values, "lastName", "");
        final String userInfoId = MapUtils.safeGet(values, "userInfoId", "");
        final ParseFile profilePicture = MapUtils.safeGet(values, "profilePicture", null);

        // An absent picture becomes an empty string rather than null.
        final String profilePictureUrl;
        if (profilePicture != null) {
            profilePictureUrl = profilePicture.getUrl();
        } else {
            profilePictureUrl = "";
        }

        return new SocialLiker(displayName, firstName, lastName, userInfoId, profilePictureUrl);
    }
}
