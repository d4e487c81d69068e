/*
 * Converts a Parse ParseObject for a completed workout, with its nested workout, set groups and
 * sets, into entity objects by walking the graph top-down. transformCompletedWorkout calls
 * transformWorkout, which calls transformSetGroups, then transformSetGroup, then transformSets and
 * transformSet for each nested list. Plain fields are read through ParseUtils with defaults, and
 * enum fields stored as ordinals are mapped back through values(). The workout's rest durations
 * come from the preference API rather than from Parse, chosen by the isAllStrength flag.
 */
package com.aldatra.data.entity.completed_workout;

import com.aldatra.data.Api;
import com.aldatra.data.ParseUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutType;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class CompletedWorkoutParseTransformer extends Transformer<ParseObject, CompletedWorkout> {

    /**
     * Supplies the rest durations whenever a nested workout is built, so it must be non-null for
     * any completed workout that carries a workout.
     */
    private final Api.PreferenceApi preferenceApi;

    public CompletedWorkoutParseTransformer(Api.PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
    }

    @Override
    public CompletedWorkout transformFrom(ParseObject obj) {
        return transformCompletedWorkout(obj);
    }

    private CompletedWorkout transformCompletedWorkout(ParseObject obj) {
        CompletedWorkout completedWorkout = new CompletedWorkout();
        String userId = ParseUtils.getString(obj, "user");
        String comments = ParseUtils.getString(obj, "comments");
        int totalDistance = ParseUtils.getInt(obj, "totalDistance", 0);
        int totalTime = ParseUtils.getInt(obj, "totalTime", 0);
        String objectId = obj.getObjectId();

        completedWorkout.setUserId(userId);
        completedWorkout.setComments(comments);
        completedWorkout.setTotalDistance(totalDistance);
        completedWorkout.setTotalTime(totalTime);
        completedWorkout.setObjectId(objectId);

        // The workout is transformed only when the key exists and holds a non-null value;
        // otherwise it is left unset.
        if (obj.has("workout") && obj.get("workout") != null) {
            ParseObject workoutParse = obj.getParseObject("workout");
            completedWorkout.setWorkout(transformWorkout(workoutParse));
        }
        if (obj.has("image")) {
            ParseFile file = (ParseFile) obj.get("image");
            if (file != null) {
                completedWorkout.setImageUrl(file.getUrl());
            }
        }
        // A missing workoutType defaults to the UNKNOWN ordinal. A stored value indexes
        // WorkoutType.values(), so 0 maps to the first declared constant.
        int workoutType = ParseUtils.getInt(obj, "workoutType", WorkoutType.UNKNOWN.ordinal());
        completedWorkout.setWorkoutType(WorkoutType.values()[workoutType]);
        completedWorkout.setTitle(ParseUtils.getString(obj, "title"));
        completedWorkout.setDateCompleted(ParseUtils.getDate(obj, "dateCompleted"));

        return completedWorkout;
    }

    private Workout transformWorkout(ParseObject obj) {
        Workout workout = new Workout();

        int level = ParseUtils.getInt(obj, "skillLevel", 0);
        int workoutType = ParseUtils.getInt(obj, "workoutType", WorkoutType.UNKNOWN.ordinal());
        // poolCourse likewise indexes PoolCourse.values() and defaults to the first declared
        // constant.
        int poolCourse = ParseUtils.getInt(obj, "poolCourse", 0);
        double poolLength = ParseUtils.getDouble(obj, "poolLength", 0.0);
        double totalDistance = ParseUtils.getDouble(obj, "totalDistance", 0.0);
        int totalTime = ParseUtils.getInt(obj, "totalTime", 0);
        boolean isAdminWorkout = ParseUtils.getBoolean(obj, "isAdminWorkout");
        boolean isPremium = ParseUtils.getBoolean(obj, "isPremium");
        String imageId = ParseUtils.getString(obj, "imageId");
        String title = ParseUtils.getString(obj, "title");
        String comments = ParseUtils.getString(obj, "comments");
        boolean isAllStrength = ParseUtils.getBoolean(obj, "isAllStrength");

        List<ParseObject> setGroupObjs = ParseUtils.getList(obj, "setGroups");
        List<SetGroup> setGroups = transformSetGroups(setGroupObjs);

        workout.setLevelInt(level);
        workout.setWorkoutType(WorkoutType.values()[workoutType]);
        workout.setPoolCourse(PoolCourse.values()[poolCourse]);
        workout.setPoolLength(poolLength);
        workout.setTotalDistance(totalDistance);
        workout.setTotalTime(totalTime);
        workout.setIsAdminWorkout(isAdminWorkout);
        workout.setIsPremium(isPremium);
        workout.setComments(comments);
        workout.setSetGroups(setGroups);
        workout.setImageId(imageId);
        workout.setAllStrength(isAllStrength);

        // Rest times come from local preferences, not from the Parse object. All-strength workouts
        // use the strength settings, and every other workout uses the swim settings.
        if (isAllStrength) {
            workout.setRestBetweenSets(preferenceApi.loadRestBetweenStrengthSets());
            workout.setRestBetweenGroups(preferenceApi.loadRestBetweenStrengthSetGroups());
        } else {
            workout.setRestBetweenSets(preferenceApi.loadRestBetweenSwimSets());
            workout.setRestBetweenGroups(preferenceApi.loadRestBetweenSwimSetGroups());
        }
        workout.setWorkoutId(obj.getObjectId());
        workout.setTitle(title);

        // Perform calculations for estimated distance and time
        if (workout.getSetGroups() != null && !workout.getSetGroups().isEmpty()
                && workout.getSetGroups().get(0).getSets() != null
                && !workout.getSetGroups().get(0).getSets().isEmpty()) {
            workout.getTotalDistance();
            // Time and per-stroke distance are computed only when the first set group has at least
            // one set. A missing or empty group list skips these calculations.
            TimeUtils.calculateWorkoutTime(workout);
            workout.calculateTotalDistanceByStroke();
        }

        return workout;
    }

    private List<SetGroup> transformSetGroups(List<ParseObject> objs) {
        List<SetGroup> setGroups = new ArrayList<>();
        // A ClassCastException stops the loop but keeps the groups converted so far, so a bad
        // entry shortens the list rather than failing the workout.
        try {
            for (ParseObject obj : objs) {
                setGroups.add(transformSetGroup(obj));
            }
        } catch (ClassCastException ignore) {
        }
        return setGroups;
    }

    private SetGroup transformSetGroup(ParseObject obj) {
        SetGroup setGroup = new SetGroup();
        String title = ParseUtils.getString(obj, "title");
        int reps = ParseUtils.getInt(obj, "reps", 0);
        int index = ParseUtils.getInt(obj, "index", 0);
        // Each group's sets are converted right away, and the group's reps and index default to 0
        // when absent.
        List<ParseObject> setObjs = ParseUtils.getList(obj, "sets");
        List<Set> sets = transformSets(setObjs);

        setGroup.setTitle(title);
        setGroup.setReps(reps);
        setGroup.setIndex(index);
        setGroup.setSets(sets);
        return setGroup;
    }

    private Set transformSet(ParseObject obj) {
        Set set = new Set();
        int distance = ParseUtils.getInt(obj, "distance", 0);
        int interval = ParseUtils.getInt(obj, "interval", 0);
        int stroke = ParseUtils.getInt(obj, "stroke", 0);
        String mediaLink = ParseUtils.getString(obj, "mediaURL");
        String notes = ParseUtils.getString(obj, "notes");
        int index = ParseUtils.getInt(obj, "index", 0);
        int reps = ParseUtils.getInt(obj, "reps", 0);
        int zone = ParseUtils.getInt(obj, "zone", 0);
        // recordedSwimTimes is passed to the set's splits as returned by ParseUtils, with no
        // conversion of its numbers.
        List<Number> recordedSwimTimes = ParseUtils.getList(obj, "recordedSwimTimes");
        int setType = ParseUtils.getInt(obj, "setType", 0);
        int exerciseType = ParseUtils.getInt(obj, "exerciseType", 0);

        set.setDistance(distance);
        set.setInterval(interval);
        set.setStroke(stroke);
        set.setMediaLink(mediaLink);
        set.setNotes(notes);
        set.setIndex(index);
        set.setReps(reps);
        set.setZone(zone);
        set.setSplits(recordedSwimTimes);
        set.setSetType(setType);
        set.setExerciseType(exerciseType);
        return set;
    }

    private List<Set> transformSets(List<ParseObject> objs) {
        List<Set> sets = new ArrayList<>();
        // This loop catches nothing, so an exception here reaches transformSetGroups, which
        // absorbs only ClassCastException.
        for (ParseObject obj : objs) {
            sets.add(transformSet(obj));
        }
        return sets;
    }
}
