/*
 * Builds a SocialLiker from a cloud result map, returning null for an empty map and filling absent
 * name and picture fields with empty strings.
 */
package com.aldatra.data.entity.social_liker;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SocialLiker;
import com.parse.ParseFile;

import java.util.Map;

public class SocialLikerCloudTransformer extends Transformer<Map<String, Object>, SocialLiker> {

  @Override
  public SocialLiker transformFrom(Map<String, Object> likerMap) {
    if (likerMap.isEmpty()) {
      return null;
    }

    String displayName = "displayName";
    displayName = (String) likerMap.get(displayName);

    String firstName = "";
    // The empty-string default applies only when the key is absent; a key present with a null
    // value still yields null.
    if (likerMap.containsKey("firstName")) {
      firstName = (String) likerMap.get("firstName");
    }

    String lastName = "";
    if (likerMap.containsKey("lastName")) {
      lastName = (String) likerMap.get("lastName");
    }

    String userInfoId = "userInfoId";
    userInfoId = (String) likerMap.get(userInfoId);

    String imageUrl = "profilePicture";
    ParseFile parseFile = (ParseFile) likerMap.get(imageUrl);
    // The picture is stored as a ParseFile, so its URL is taken; with no file the URL is "".
    imageUrl = parseFile != null ? parseFile.getUrl() : "";

    return new SocialLiker(displayName, firstName, lastName, userInfoId, imageUrl);
  }
}
