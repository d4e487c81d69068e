/*
 * Wraps a single SetGroup as one workout item, while the nested SummaryItem carries workout-level
 * data instead.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;

import java.util.List;

public class WorkoutItem
{
    public final SetGroup setGroup;

    public WorkoutItem(final SetGroup setGroup)
    {
        this.setGroup = setGroup;
    }

    /**
     * Static nested type, so it needs no WorkoutItem instance; it keeps a workout, its scaled
     * version and a pool preference list side by side without checking how they relate.
     */
    public static class SummaryItem
    {
        public final Workout workout;
        public final Workout scaledWorkout;
        public final List<PoolPreferred> poolPreferredList;

        public SummaryItem(final Workout workout, Workout scaledWorkout,
                           final List<PoolPreferred> poolPreferredList)
        {
            this.workout = workout;
            this.scaledWorkout = scaledWorkout;
            this.poolPreferredList = poolPreferredList;
        }
    }
}
