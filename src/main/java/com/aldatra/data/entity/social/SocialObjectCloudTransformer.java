/*
 * Builds a SocialObject from a cloud map and returns null for a null or empty map. The "comments"
 * and "likes" lists of maps each go to their own transformer's list conversion, and "likedByUser"
 * supplies the flag. The two child transformers are held in fields and reused on every call.
 */
package com.aldatra.data.entity.social;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SocialComment;
import com.aldatra.data.entity.SocialLiker;
import com.aldatra.data.entity.SocialObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SocialObjectCloudTransformer extends Transformer<Map<String, Object>, SocialObject> {

    private final SocialCommentCloudTransformer socialCommentCloudTransformer = new SocialCommentCloudTransformer();
    private final SocialLikerCloudTransformer socialLikerCloudTransformer = new SocialLikerCloudTransformer();

    @Override
    public SocialObject transformFrom(Map<String, Object> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }

        // An empty list is supplied as the fallback for each of the two keys, so records lacking
        // comments or likes are handled by the same path as records that have them.
        final List<Map<String, Object>> comments = MapUtils.safeGetList(values, "comments", new ArrayList<Map<String, Object>>());
        final List<SocialComment> mappedComments = socialCommentCloudTransformer.transformFromList(comments, false);
        final List<Map<String, Object>> likes = MapUtils.safeGetList(values, "likes", new ArrayList<Map<String, Object>>());
        final List<SocialLiker> mappedLikes = socialLikerCloudTransformer.transformFromList(likes, false);
        final boolean userLiked = MapUtils.safeGet(values, "likedByUser", false).booleanValue();

        return new SocialObject(mappedComments, mappedLikes, userLiked);
    }
}
