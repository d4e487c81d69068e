/*
 * Builds an org.json JSONObject from a SetGroup, with title, reps and index, the group id under
 * "objectId", and a "sets" array filled one entry at a time by JsonSetDataTransformer. Any
 * JSONException raised while building makes the whole result null, not a partly filled object.
 */
package com.aldatra.data.entity.set_group;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.set.JsonSetDataTransformer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSetGroupDataTransformer extends Transformer<SetGroup, JSONObject> {

    private final JsonSetDataTransformer jsonSetDataTransformer = new JsonSetDataTransformer();

    @SuppressWarnings("unchecked")
    @Override
    public JSONObject transformFrom(SetGroup setGroup) {
        try {
            final JSONObject jsonSetGroup = new JSONObject();

            jsonSetGroup.put("title", setGroup.getTitle());
            jsonSetGroup.put("reps", setGroup.getReps());
            jsonSetGroup.put("index", setGroup.getIndex());
            jsonSetGroup.put("objectId", setGroup.getId());

            List<Set> sets = setGroup.getSets();
            // A null list leaves the "sets" key out entirely, while an empty list yields an empty
            // array.
            if (sets != null) {
                final JSONArray setsArray = new JSONArray();
                JSONObject jsonSet;
                for (Set set : sets) {
                    jsonSet = jsonSetDataTransformer.transformFrom(set);
                    // Sets that the set transformer returns as null are dropped, so the array can
                    // be shorter than the source list.
                    if (jsonSet != null) {
                        setsArray.put(jsonSet);
                    }
                }

                jsonSetGroup.put("sets", setsArray);
            }

            return jsonSetGroup;

        } catch (JSONException e) {
            return null;
        }
    }
}
