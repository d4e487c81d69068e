/*
 * Value object for the workout-of-the-day filters. equals and hashCode cover all four fields, so
 * queries built from the same filters are interchangeable in hash-based collections.
 */
package com.aldatra.data.repository.workout;

import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;

import java.util.Objects;

public class WorkoutOfTheDayQuery {
    public final PoolCourse poolCourse;
    public final Level level;
    public final double customDistance;
    public final String type;

    public WorkoutOfTheDayQuery(PoolCourse poolCourse, Level level, double customDistance, String type) {
        this.poolCourse = poolCourse;
        this.level = level;
        this.customDistance = customDistance;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof WorkoutOfTheDayQuery))
            return false;
        WorkoutOfTheDayQuery that = (WorkoutOfTheDayQuery) o;
        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, which matches the
        // boxed Double hash in hashCode. The enums compare by identity and type by Objects.equals,
        // so two null types are equal.
        return Double.compare(that.customDistance, customDistance) == 0 &&
                poolCourse == that.poolCourse &&
                level == that.level &&
                Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(poolCourse, level, customDistance, type);
    }
}
