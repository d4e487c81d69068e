/*
 * Converts a cloud comment map into a SocialComment and returns null for a null or empty map.
 * Fields are read through MapUtils with empty-string or current-time fallbacks. The author name is
 * assembled from first and last names, and a ParseFile profile picture is reduced to its URL, or
 * to an empty string when absent.
 */
package com.aldatra.data.entity.social;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SocialComment;
import com.parse.ParseFile;

import java.util.Date;
import java.util.Map;

public class SocialCommentCloudTransformer extends Transformer<Map<String, Object>, SocialComment> {

    @Override
    public SocialComment transformFrom(Map<String, Object> values) {

        if (values == null || values.isEmpty()) {
            return null;
        }

        final String text = MapUtils.safeGet(values, "text", "");
        String displayName = MapUtils.safeGet(values, "displayName", "");
        final String firstName = MapUtils.safeGet(values, "firstName", "");
        final String lastName = MapUtils.safeGet(values, "lastName", "");
        // A first name overrides displayName. "Ann" and "Lee" give "Ann Lee", and "Ann" alone
        // gives "Ann". An empty first name keeps displayName even when a last name exists.
        if (!firstName.isEmpty()) {
            if (!lastName.isEmpty()) {
                displayName = firstName + " " + lastName;
            } else {
                displayName = firstName;
            }
        }
        final String userInfoId = MapUtils.safeGet(values, "userInfoId", "");
        final ParseFile profilePicture = MapUtils.safeGet(values, "profilePicture", null);
        final Date date = MapUtils.safeGet(values, "date", new Date());

        final String profilePictureUrl;
        if (profilePicture != null) {
            profilePictureUrl = profilePicture.getUrl();
        } else {
            profilePictureUrl = "";
        }

        final String commentId = MapUtils.safeGet(values, "commentId", "");

        return new SocialComment(text, displayName, profilePictureUrl, userInfoId, commentId, date);
    }
}
