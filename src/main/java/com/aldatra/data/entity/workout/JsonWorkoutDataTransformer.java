/*
 * Turns a Workout into a JSONObject with the same enum-as-ordinal encoding as
 * CloudWorkoutTransformer. It differs in three ways: the total time is recomputed, the set groups
 * go through JsonSetGroupDataTransformer one at a time, and any JSON error discards the whole
 * result.
 */
package com.aldatra.data.entity.workout;

import android.content.Context;

import com.aldatra.data.TimeUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.set_group.JsonSetGroupDataTransformer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWorkoutDataTransformer extends Transformer<Workout, JSONObject> {
    private final Context context;
    private final JsonSetGroupDataTransformer jsonSetGroupDataTransformer = new JsonSetGroupDataTransformer();

    public JsonWorkoutDataTransformer(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject transformFrom(Workout workout) {
        JSONObject jsonObject = new JSONObject();

        try {
            // A null level is written as 0, which on reading is the same as the first constant's
            // ordinal.
            jsonObject.put("skillLevel", workout.getLevel() == null ? 0 : workout.getLevel().ordinal());
            jsonObject.put("workoutType", workout.getWorkoutType() == null ? 0 : workout.getWorkoutType().ordinal());
            jsonObject.put("poolCourse", workout.getPoolCourse() == null ? 0 : workout.getPoolCourse().ordinal());
            jsonObject.put("poolLength", workout.getPoolLength());
            jsonObject.put("totalDistance", workout.getTotalDistance());
            // The time comes from TimeUtils.calculateWorkoutTime, not from the stored total time,
            // so it can differ from what CloudWorkoutTransformer writes for the same workout.
            jsonObject.put("totalTime", TimeUtils.calculateWorkoutTime(workout));
            jsonObject.put("isAdminWorkout", workout.isAdminWorkout());
            jsonObject.put("isPremium", workout.isPremium());
            jsonObject.put("totalDistanceByStroke", workout.calculateTotalDistanceByStroke());
            jsonObject.put("comments", workout.getComments());
            jsonObject.put("title", workout.getTitle());

            List<SetGroup> setGroups = workout.getSetGroups();
            // With null set groups the "setGroups" key is left out of the JSON entirely, unlike
            // the cloud map, which writes an empty list.
            if(setGroups != null) {
                JSONArray jsonSetGroups = new JSONArray();
                JSONObject jsonSetGroup;

                for (SetGroup setGroup : setGroups) {
                    jsonSetGroup = jsonSetGroupDataTransformer.transformFrom(setGroup);
                    // A set group that converts to null is skipped, so the array can be shorter
                    // than the workout's list; three groups with one failure give two entries.
                    if (jsonSetGroup != null) {
                        jsonSetGroups.put(jsonSetGroup);
                    }
                }
                jsonObject.put("setGroups", jsonSetGroups);
            }

            return jsonObject;
        } catch (JSONException exception) {
            return null;
        }
    }
}
