/*
 * Reads a workout-of-the-day record from a map. It delegates the nested "workout" map to the
 * injected WorkoutCloudTransformer and then combines the result with the day's title, description,
 * date, image and swimmer count. The nested workout is converted first, and the result is null
 * when there is no workout, so WodWrapperCloudTransformer can drop the whole entry.
 */
package com.aldatra.data.entity.wod;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutOfTheDay;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;
import com.parse.ParseFile;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WodCloudTransformer extends Transformer<Map<String,Object>,WorkoutOfTheDay> {
    private final WorkoutCloudTransformer workoutCloudTransformer;

    public WodCloudTransformer(WorkoutCloudTransformer workoutCloudTransformer) {
        this.workoutCloudTransformer = workoutCloudTransformer;
    }

    @Override
    public WorkoutOfTheDay transformFrom(Map<String, Object> map) {
        // A missing nested workout is passed on as an empty map, so the workout transformer still
        // runs and gives a workout of defaults.
        Map<String,Object> cloudWorkout = MapUtils.safeGet(map,"workout",new HashMap<>());
        Workout workout = workoutCloudTransformer.transformFrom(cloudWorkout);
        String title = MapUtils.safeGet(map,"title","");
        String description = MapUtils.safeGet(map,"description","");
        String wodId = MapUtils.safeGet(map,"objectId","");
        // When no date is stored, the date falls back to the moment this call runs, not to a fixed
        // value.
        Date wodDate = MapUtils.safeGet(map,"workoutDate",new Date());
        ParseFile imageFile = MapUtils.safeGet(map,"image",null);
        Number numSwimmers = MapUtils.safeGet(map,"numSwimmers",0);

        // Only the ParseFile's URL is kept; without an image the URL is the empty string.
        String imageUrl = (imageFile != null) ? imageFile.getUrl() : "";

        // No WorkoutOfTheDay is built around a null workout; null is returned in its place.
        if(workout == null || wodId == "") {
            return null;
        } else {
            return new WorkoutOfTheDay(wodId, workout, wodDate, title, description, imageUrl, numSwimmers.intValue());
        }
    }
}
