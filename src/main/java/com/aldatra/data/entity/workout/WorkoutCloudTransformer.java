/*
 * Reads a stored workout map into a Workout. Each scalar field is pulled with a default, and each
 * set group is converted through its own SetGroupCloudTransformer, numbered by position.
 * Out-of-range enum ordinals are clamped to a fallback constant. Rest times are not taken from the
 * map but loaded from the injected preferences, with swim or strength values chosen by the
 * isAllStrength flag.
 */
package com.aldatra.data.entity.workout;

import com.aldatra.data.Api;
import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.entity.set_group.SetGroupCloudTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkoutCloudTransformer extends Transformer<Map<String, Object>,Workout> {
    /**
     * Supplies the rest times, so a loaded workout's rests follow the current preferences, not the
     * stored record.
     */
    private final Api.PreferenceApi preferenceApi;

    public WorkoutCloudTransformer(Api.PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
    }

    @Override
    public Workout transformFrom(Map<String, Object> map) {
        String workoutId = MapUtils.safeGet(map, "objectId", "");
        Number skillLevel = MapUtils.safeGetNumber(map, "skillLevel", 0);
        // A missing type falls back to UNKNOWN's ordinal, unlike the other numbers, which fall
        // back to 0.
        Number workoutType = MapUtils.safeGetNumber(map, "workoutType", WorkoutType.UNKNOWN.ordinal());
        Number poolCourse = MapUtils.safeGetNumber(map, "poolCourse", 0);
        Number poolLength = MapUtils.safeGetNumber(map, "poolLength", 0);
        Number totalDistance = MapUtils.safeGetNumber(map, "totalDistance", 0);
        Number totalTime = MapUtils.safeGetNumber(map, "totalTime", 0);
        boolean isAdminWorkout = MapUtils.safeGet(map, "isAdminWorkout", false);
        boolean isPremium = MapUtils.safeGet(map, "isPremium", false);
        boolean isAllStrength = MapUtils.safeGet(map, "isAllStrength", false);
        String imageId = MapUtils.safeGet(map, "imageId", "");
        String title = MapUtils.safeGet(map, "title", "");
        String comments = MapUtils.safeGet(map, "comments", "");
        // The default is null, so a workout that is not tied to a day keeps a null id, not an
        // empty string.
        String wodId = MapUtils.safeGet(map,"workoutOfTheDayId",null);
        List<Map<String,Object>> cloudSetGroups = MapUtils.safeGet(map, "setGroups", new ArrayList<>());
        List<SetGroup> setGroups = new ArrayList<>();
        // Gives each set group its zero-based position. The counter increases after each use, so
        // three groups get 0, 1 and 2 in list order.
        int setGroupNumber = 0;

        if (cloudSetGroups != null && !cloudSetGroups.isEmpty()) {
            for (Map<String,Object> cloudSetGroup : cloudSetGroups) {
                SetGroup setGroup = new SetGroupCloudTransformer(setGroupNumber++).transformFrom(cloudSetGroup);
                setGroups.add(setGroup);
            }
        }

        // Any ordinal below 0 or at or past the number of constants becomes UNKNOWN. For example,
        // -1 or a value equal to values().length both map to UNKNOWN, while 2 maps to the third
        // constant.
        WorkoutType type = ((workoutType.intValue() < 0) || (workoutType.intValue() >= WorkoutType.values().length)) ? WorkoutType.values()[WorkoutType.UNKNOWN.ordinal()] : WorkoutType.values()[workoutType.intValue()];

        Workout workout = new Workout();
        workout.setWorkoutId(workoutId);
        // The level is passed on as a raw int; this method does no range check on it.
        workout.setLevelInt(skillLevel.intValue());
        workout.setWorkoutType(type);
        // Out-of-range pool course ordinals are turned into SCY by the helper below.
        workout.setPoolCourse(poolCourse(poolCourse.intValue()));
        workout.setPoolLength(poolLength.doubleValue());
        workout.setTotalDistance(totalDistance.doubleValue());
        workout.setTotalTime(totalTime.intValue());
        workout.setIsAdminWorkout(isAdminWorkout);
        workout.setIsPremium(isPremium);
        workout.setComments(comments);
        workout.setSetGroups(setGroups);
        workout.setImageId(imageId);
        workout.setTitle(title);
        workout.setAllStrength(isAllStrength);
        // Set as a field directly; there is no setter call for it here.
        workout.workoutOfTheDayId = wodId;

        // The rest values written as "setRest" and "setGroupRest" by CloudWorkoutTransformer are
        // ignored. The preferences are read on every call, so a change to a setting shows up on
        // the next load.
        if (isAllStrength) {
            workout.setRestBetweenSets(preferenceApi.loadRestBetweenStrengthSets());
            workout.setRestBetweenGroups(preferenceApi.loadRestBetweenStrengthSetGroups());
        } else {
            workout.setRestBetweenSets(preferenceApi.loadRestBetweenSwimSets());
            workout.setRestBetweenGroups(preferenceApi.loadRestBetweenSwimSetGroups());
        }

        return workout;
    }

    /**
     * Clamps a pool course ordinal into range, with SCY as the fallback. A negative value, or one
     * equal to the number of constants or more, gives SCY; any other value picks that constant.
     */
    private PoolCourse poolCourse(Integer poolCourseInt) {
        if((poolCourseInt < 0) || (poolCourseInt >= PoolCourse.values().length)) {
            return PoolCourse.SCY;
        } else {
            return PoolCourse.values()[poolCourseInt];
        }
    }
}
