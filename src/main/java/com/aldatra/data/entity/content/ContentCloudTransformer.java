/*
 * Builds an MspContent from a cloud record map by reading title, description, url, videoUrl and
 * imageUrl, each with an empty-string default.
 */
package com.aldatra.data.entity.content;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.MspContent;

import java.util.Map;

public class ContentCloudTransformer extends Transformer<Map<String, Object>, MspContent> {

  @Override public MspContent transformFrom(final Map<String, Object> data) {
    // An empty map returns null instead of a content object, so callers must handle a missing
    // item.
    if (data.isEmpty()) return null;
    final String title = (String) MapUtils.safeGet(data, "title", "");
    final String description = (String) MapUtils.safeGet(data, "description", "");
    final String link = (String) MapUtils.safeGet(data, "url", "");
    final String videoUrl = (String) MapUtils.safeGet(data, "videoUrl", "");
    final String thumbnailUrl = (String) MapUtils.safeGet(data, "imageUrl", "");
    return new MspContent(title, description, link, videoUrl, thumbnailUrl);
  }
}
