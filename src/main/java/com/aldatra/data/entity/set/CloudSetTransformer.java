/*
 * Flattens a Set into a cloud attribute map. Enum fields are stored as ordinals, with 0 for null,
 * and null splits become an empty list under "recordedSwimTimes". distance, stroke, zone and
 * setType use the same keys and the same ordinal encoding that SetCloudTransformer reads back.
 */
package com.aldatra.data.entity.set;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Set;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSetTransformer extends Transformer<Set, Map<String, Object>> {

  @Override public Map<String, Object> transformFrom(final Set set) {
    final Map<String, Object> setAttributes = new HashMap<>();
    setAttributes.put("distance", set.getDistance());
    setAttributes.put("interval", set.getInterval());
    // A null stroke writes 0, which reads back as the first stroke ordinal.
    setAttributes.put("stroke", set.getStroke() == null ? 0 : set.getStroke().ordinal());
    setAttributes.put("mediaUrl", set.getMediaLink());
    setAttributes.put("notes", set.getNotes());
    setAttributes.put("index", set.getIndex());
    setAttributes.put("reps", set.getReps());
    setAttributes.put("zone", set.getZone() == null ? 0 : set.getZone().ordinal());
    setAttributes.put("setType", set.getSetType() == null ? 0 : set.getSetType().ordinal());
    setAttributes.put("exerciseType", set.getExerciseType());
    final List<Integer> splits = set.getSplits();
    setAttributes.put("recordedSwimTimes", splits == null ? Collections.emptyList() : splits);
    return setAttributes;
  }
}
