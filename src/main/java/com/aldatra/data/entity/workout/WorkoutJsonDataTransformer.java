/*
 * Rebuilds a Workout from JSON by turning the JSONObject tree into plain nested maps and lists and
 * then handing the top map to the cloud transformer. Only toMap and toValue touch org.json; from
 * there on the cloud transformer sees the same shapes it would get from the cloud.
 */
package com.aldatra.data.entity.workout;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Workout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a Workout back from the JSON that JsonWorkoutDataTransformer writes. The JSON uses the
 * cloud map's keys, so it is turned into nested maps and lists and read by the cloud transformer.
 */
public class WorkoutJsonDataTransformer extends Transformer<JSONObject, Workout> {
    private final WorkoutCloudTransformer workoutCloudTransformer;

    public WorkoutJsonDataTransformer(WorkoutCloudTransformer workoutCloudTransformer) {
        this.workoutCloudTransformer = workoutCloudTransformer;
    }

    @Override
    public Workout transformFrom(JSONObject json) {
        // The JSON must not be null, since toMap starts by reading its keys.
        return workoutCloudTransformer.transformFrom(toMap(json));
    }

    /**
     * JSON nulls are left out, so the cloud transformer gives those keys their defaults.
     */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Nested objects and arrays are converted depth-first, so the returned map holds no
            // org.json types at any level.
            Object value = toValue(json.opt(key));
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Strings, numbers and booleans come back exactly as org.json parsed them; only objects,
     * arrays and JSON null are changed.
     */
    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Null array elements stay in the list as null, keeping positions intact, unlike
                // null object values, which toMap drops: {"a":null,"b":[1,null]} becomes {b=[1,
                // null]}.
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL is a sentinel object rather than a Java null, so it has to be mapped to
        // null here.
        return value == JSONObject.NULL ? null : value;
    }
}
