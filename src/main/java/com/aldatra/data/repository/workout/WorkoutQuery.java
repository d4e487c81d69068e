/*
 * Value object holding the filters a workout load can use, including distance and duration bounds
 * and two flags. equals and hashCode cover all eleven fields, so queries built from the same
 * values are equal. WorkoutRepository reads poolCourse, customDistance and swim, and
 * FeaturedWorkoutRepository reads only swim.
 */
package com.aldatra.data.repository.workout;

import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.WorkoutType;

import java.util.List;
import java.util.Objects;

public class WorkoutQuery {
    public final PoolCourse poolCourse;
    /**
     * The reference is stored as passed. Equality uses List.equals, so order matters and [A, B]
     * and [B, A] make different queries.
     */
    public final List<WorkoutType> workoutTypeList;
    public final Level level;
    public final PoolUnit poolUnit;
    /**
     * No check ties the min and max bounds together; all four ints are stored as given.
     */
    public final int minDistance;
    public final int maxDistance;
    public final int minDuration;
    public final int maxDuration;
    /**
     * Compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, consistent with
     * the boxed Double used in hashCode.
     */
    public final double customDistance;
    public final boolean swim;
    public final boolean worldSwimDay;

    public WorkoutQuery(PoolCourse poolCourse,
                        List<WorkoutType> workoutTypeList,
                        Level level,
                        PoolUnit poolUnit,
                        int minDistance,
                        int maxDistance,
                        int minDuration,
                        int maxDuration,
                        double customDistance,
                        boolean swim,
                        boolean worldSwimDay) {
        this.poolCourse = poolCourse;
        this.workoutTypeList = workoutTypeList;
        this.level = level;
        this.poolUnit = poolUnit;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.customDistance = customDistance;
        this.swim = swim;
        this.worldSwimDay = worldSwimDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof WorkoutQuery))
            return false;
        WorkoutQuery query = (WorkoutQuery) o;
        // Every field takes part here, and hashCode hashes the same eleven, which keeps the equals
        // and hashCode contract. A new field has to be added to both.
        return minDistance == query.minDistance &&
                maxDistance == query.maxDistance &&
                minDuration == query.minDuration &&
                maxDuration == query.maxDuration &&
                Double.compare(query.customDistance, customDistance) == 0 &&
                swim == query.swim &&
                poolCourse == query.poolCourse &&
                Objects.equals(workoutTypeList, query.workoutTypeList) &&
                level == query.level &&
                poolUnit == query.poolUnit &&
                worldSwimDay == query.worldSwimDay;
    }

    @Override
    public int hashCode() {
        return Objects.hash(poolCourse, workoutTypeList, minDistance, maxDistance, minDuration, maxDuration, level, poolUnit, customDistance, swim, worldSwimDay);
    }


}
