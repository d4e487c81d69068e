/*
 * Rebuilds a Set from a cloud attribute map. Each numeric field is read with a default, which is 1
 * for reps and 0 for the rest. Every numeric field except distance is narrowed with intValue, and
 * distance stays a double. The media link and thumbnail come from a nested "video" map, not from
 * top-level keys. Stroke, zone, setType and exerciseType reach their setters as plain ints.
 */
package com.aldatra.data.entity.set;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Set;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetCloudTransformer extends Transformer<Map<String, Object>, Set> {

  @Override public Set transformFrom(final Map<String, Object> setAttributes) {
    final Number distance = MapUtils.safeGetNumber(setAttributes, "distance", 0);
    final Number interval = MapUtils.safeGetNumber(setAttributes, "interval", 0);
    final Number stroke = MapUtils.safeGetNumber(setAttributes, "stroke", 0);
    final String mediaUrl = (String) MapUtils.safeGet(setAttributes, "mediaUrl", "");
    final String notes = (String) MapUtils.safeGet(setAttributes, "notes", "");
    final Number index = MapUtils.safeGetNumber(setAttributes, "index", 0);
    // The default of 1 makes a record without reps count as a single repetition, not zero.
    final Number reps = MapUtils.safeGetNumber(setAttributes, "reps", 1);
    final Number zone = MapUtils.safeGetNumber(setAttributes, "zone", 0);
    final String setId = (String) MapUtils.safeGet(setAttributes, "objectId", "");
    final List<Integer> splits = 
        MapUtils.safeGetList(setAttributes, "recordedSwimTimes", new ArrayList<Integer>());
    final Number setType = MapUtils.safeGetNumber(setAttributes, "setType", 0);
    final Number exerciseType = MapUtils.safeGetNumber(setAttributes, "exerciseType", 0);
    // The empty-map default lets the videoUrl and imageUrl reads below fall back to empty strings
    // when the set has no video.
    final Map<String, Object> attachedVideo = 
        (Map<String, Object>) MapUtils.safeGet(setAttributes, "video", new HashMap<>());
    final String videoUrl = (String) MapUtils.safeGet(attachedVideo, "videoUrl", "");
    final String videoThumbnailUrl = (String) MapUtils.safeGet(attachedVideo, "imageUrl", "");
    final Set set = new Set();
    set.setDistance(distance.doubleValue());
    set.setInterval(interval.intValue());
    set.setStroke(stroke.intValue());
    set.setMediaLink(videoUrl);
    set.setNotes(notes);
    set.setIndex(index.intValue());
    set.setReps(reps.intValue());
    set.setZone(zone.intValue());
    set.setSetId(setId);
    set.setSplits(splits);
    set.setSetType(setType.intValue());
    set.setExerciseType(exerciseType.intValue());
    set.setVideoThumbnailUrl(videoThumbnailUrl);
    return set;
  }
}
