/*
 * Serialises a Set into an org.json JSONObject: distance, interval, stroke and zone ordinals (0
 * when null), media link, notes, index, reps and the set id. A JSONException from any put returns
 * null instead of a partial object.
 */
package com.aldatra.data.entity.set;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSetDataTransformer extends Transformer<Set, JSONObject> {

  @Override public JSONObject transformFrom(final Set set) {
    final JSONObject setJsonObject = new JSONObject();
    try {
      setJsonObject.put("distance", set.getDistance());
      setJsonObject.put("interval", set.getInterval());
      setJsonObject.put("stroke", set.getStroke() == null ? 0 : set.getStroke().ordinal());
      setJsonObject.put("mediaUrl", set.getMediaLink());
      setJsonObject.put("notes", set.getNotes());
      setJsonObject.put("index", set.getIndex());
      setJsonObject.put("reps", set.getReps());
      setJsonObject.put("zone", set.getZone() == null ? 0 : set.getZone().ordinal());
      // The JSON form carries the set id under "objectId", which the cloud map form does not
      // write.
      setJsonObject.put("objectId", set.getSetId());
      return setJsonObject;
    } catch (final JSONException e) {
      return null;
    }
  }
}
