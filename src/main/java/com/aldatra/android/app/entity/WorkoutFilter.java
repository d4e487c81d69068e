/*
 * Mutable workout search criteria whose public fields can all be changed after construction.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.WorkoutType;

import java.util.List;

public class WorkoutFilter
{
    public int minDistance;
    public int maxDistance;
    public int minMinutes;
    public int maxMinutes;
    public PoolCourse poolCourse;
    public List<WorkoutType> workoutTypeList;
    public Level level;

    /**
     * Arguments come in a different order from the fields, with four ints in a row: new
     * WorkoutFilter(pc, types, lvl, 100, 2000, 10, 45) gives distance 100 to 2000 and minutes 10
     * to 45, and nothing checks that a minimum is at most its maximum.
     */
    public WorkoutFilter(PoolCourse poolCourse, List<WorkoutType> workoutTypeList,
                         Level level, int minDistance, int maxDistance, int minMinutes,
                         int maxMinutes)
    {
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.minMinutes = minMinutes;
        this.maxMinutes = maxMinutes;
        this.poolCourse = poolCourse;
        this.workoutTypeList = workoutTypeList;
        this.level = level;
    }
}
