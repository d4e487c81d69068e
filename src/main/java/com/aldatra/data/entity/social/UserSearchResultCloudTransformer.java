/*
 * Converts a cloud user map into a UserSearchResult and returns null for an empty map. Names
 * become empty strings when absent, while profilePictureUrl, objectId and facebookName can stay
 * null. Only "followed" goes through MapUtils.
 */
package com.aldatra.data.entity.social;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.UserSearchResult;
import com.parse.ParseFile;

import java.util.Map;

public class UserSearchResultCloudTransformer extends Transformer<Map<String, Object>, UserSearchResult> {

    @Override
    public UserSearchResult transformFrom(Map<String, Object> values) {

        if (values.isEmpty()) {
            return null;
        }

        // Each name is cast straight from the map and replaced with an empty string only when the
        // value is null.
        String displayName = (String)values.get("displayName");
        if (displayName == null) {
            displayName = "";
        }
        String firstName = (String)values.get("firstName");
        if (firstName == null) {
            firstName = "";
        }
        String lastName = (String)values.get("lastName");
        if (lastName == null) {
            lastName = "";
        }
        // Left null rather than empty when there is no picture, unlike the social comment and
        // liker transformers.
        String profilePictureUrl = null;
        ParseFile profilePicture = (ParseFile)values.get("profilePicture");
        if (profilePicture != null) {
            profilePictureUrl = profilePicture.getUrl();
        }
        final String objectId = (String)values.get("id");
        final boolean followed = MapUtils.safeGet(values, "followed", false).booleanValue();
        final String facebookName = (String)values.get("facebookName");

        return new UserSearchResult(displayName, firstName, lastName, profilePictureUrl, objectId, facebookName, followed);
    }
}
