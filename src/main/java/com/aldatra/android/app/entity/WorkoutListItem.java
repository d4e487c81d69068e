/*
 * Immutable list entry holding a result count alongside a Workout and a WorkoutShell; the
 * constructor sets all three and does no null checks, so either object may be absent.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutShell;

public class WorkoutListItem
{
    public final int numResults;
    public final Workout workout;
    public final WorkoutShell workoutShell;

    public WorkoutListItem(final int numResults, final Workout workout, final WorkoutShell workoutShell)
    {
        this.numResults = numResults;
        this.workout = workout;
        this.workoutShell = workoutShell;
    }
}
