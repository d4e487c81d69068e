/*
 * Builds a BlogPost from a cloud map and attaches an optional social overview, converted by
 * SocialOverviewCloudTransformer, which takes the post's id as its database id. A post missing its
 * url, image url or title yields null.
 */
package com.aldatra.data.entity.blog;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.SocialObjectOverview;
import com.aldatra.data.entity.social.SocialOverviewCloudTransformer;

import java.util.Map;

public class BlogPostCloudTransformer extends Transformer<Map<String, Object>, BlogPost> {

    private SocialOverviewCloudTransformer socialOverviewCloudTransformer = new SocialOverviewCloudTransformer();

    @Override
    public BlogPost transformFrom(Map<String, Object> obj) {
        // The url also serves as the post's object id, and that same id becomes the social
        // overview's database id below.
        String objectId = (String) obj.get("url");
        String url = (String) obj.get("url");
        String imageUrl = (String) obj.get("imageUrl");
        String title = (String) obj.get("title");
        SocialObjectOverview socialObjectOverview = null;
        // The social overview is only parsed when the key is present, and the cast expects the
        // value to be a map.
        if (obj.containsKey("socialObject")) {
            Map<String, Object> socialObjectCloud = (Map<String, Object>) obj.get("socialObject");
            socialObjectOverview = socialOverviewCloudTransformer.transformFrom(socialObjectCloud);
            if (socialObjectOverview != null) {
                socialObjectOverview.setDbId(objectId);
            }
        }
        if (imageUrl == null || url == null || title == null) {
            return null;
        }
        return new BlogPost(objectId, url, title, imageUrl, socialObjectOverview);
    }
}
