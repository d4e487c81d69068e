/*
 * Tracks a user's progress through a workout's set groups, sets and reps, and its running, paused
 * and done status, elapsed exercise time and accumulated pause time. Navigation methods move the
 * three indices forward and back through `workout.getSetGroups()`; reaching past the last set
 * marks the state DONE and stamps the end time. `run` and `pause` must alternate so pause spans
 * add up correctly. `flattenWorkout` expands repeated set groups into single-rep copies.
 */
package com.aldatra.data.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkoutState {

    public enum Status {

        RUNNING,
        PAUSED,
        DONE
    }

    private Date startDate;

    private Date endDate;

    /**
     * Position within the current group's set list; it is reset to 0 when moving into a later
     * group.
     */
    public int currentSetIndex;

    public int currentSetGroupIndex;

    public int currentRep;

    /**
     * Non-null only while paused; `run` uses it to add the length of the pause to
     * `elapsedPauseTime`, which is kept in milliseconds.
     */
    private Date lastPauseDate = null;
    private long elapsedPauseTime = 0L;

    public Status status;
    public final Workout workout;

    public WorkoutState(Status status, Workout workout) {
        this.status = status;
        this.workout = workout;
    }

    /**
     * Searches every group in order and stops at the first set whose id matches and whose group
     * index equals the target group's index, leaving the indices there with the rep at 0. If
     * nothing matches, `currentSetGroupIndex` ends equal to the number of groups.
     */
    public void moveToSet(Set targetSet, SetGroup targetSetGroup) {

        // Move to the first rep of the target set

        currentSetGroupIndex = 0;
        currentRep = 0;
        setGroupLoop:
        for (SetGroup nextSetGroup : workout.getSetGroups()) {
            currentSetIndex = 0;
            for (Set nextSet : nextSetGroup.getSets()) {
                if (targetSet.getSetId().equals(nextSet.getSetId()) && targetSetGroup.getIndex() == nextSetGroup.getIndex()) {
                    break setGroupLoop;
                }
                currentSetIndex += 1;
            }
            currentSetGroupIndex += 1;
        }
    }

    // -------------------------------------------------------------------------
    // TIME MANAGEMENT
    // -------------------------------------------------------------------------

    public int calculateElapsedTimeSeconds() {

        if (startDate == null || endDate == null) {
            return 0;
        }

        // Example: start at 0 ms, end at 125000 ms, and 30500 ms paused gives 125 - 30 = 95
        // seconds. Each value is truncated to whole seconds separately. The result stays 0 until
        // `moveToNextSet` has set an end date.
        long exerciseTime = endDate.getTime() - startDate.getTime(); // get ms
        exerciseTime = exerciseTime / 1000; // get s
        int exerciseTimeSeconds = (int) exerciseTime;
        int pauseSeconds = (int) (elapsedPauseTime / 1000);
        exerciseTimeSeconds -= pauseSeconds;
        return exerciseTimeSeconds;
    }

    // -------------------------------------------------------------------------
    // NAVIGATION
    // -------------------------------------------------------------------------

    public void moveToNextRep() {
        Set currentSet = this.calculateCurrentSet();
        int reps = currentSet.getReps();
        // With 3 reps, reps 0 and 1 advance in place, and rep 2 wraps to 0 and moves on to the
        // next set.
        if (currentRep < reps - 1) {
            currentRep += 1;
        } else {
            currentRep = 0;
            moveToNextSet();
        }
    }

    /**
     * Returns the current set while reps remain in it, otherwise the following set, which may be
     * in the next group. Returns null after the last set of the workout, or when the next group's
     * set list is null or empty.
     */
    public Set getNextSetInfo() {
        Set currentSet = this.calculateCurrentSet();

        int reps = currentSet.getReps();
        if (currentRep < reps - 1) {
            return currentSet;
        } else {

            List<SetGroup> setGroups = workout.getSetGroups();
            List<Set> sets = setGroups.get(currentSetGroupIndex).getSets();

            if (currentSetIndex < sets.size() - 1) {
                return sets.get(currentSetIndex + 1);
            } else if (currentSetGroupIndex < setGroups.size() - 1) {
                SetGroup nextSetGroup = setGroups.get(currentSetGroupIndex + 1);
                List<Set> nextSets = nextSetGroup.getSets();

                if (nextSets != null && !nextSets.isEmpty()) {
                    return nextSets.get(0);
                }
            }
        }
        return null;
    }

    public void moveToPrevRep() {
        this.calculateCurrentSet();
        if (currentRep > 0) {
            currentRep -= 1;
        } else {
            // Going back from the first rep lands on the last rep of the previous set.
            moveToPrevSet(false);
        }
    }

    public void moveToNextSet() {
        List<SetGroup> setGroups = workout.getSetGroups();
        List<Set> sets = setGroups.get(currentSetGroupIndex).getSets();


        if (currentSetIndex < sets.size() - 1) {
            currentRep = 0;
            currentSetIndex++;
        } else if (currentSetGroupIndex < setGroups.size() - 1) {
            currentSetGroupIndex++;
            currentSetIndex = 0;
            currentRep = 0;
        } else {
            // TODO - what to do if past end of workout
            currentSetGroupIndex = 0;
            currentSetIndex = 0;
            currentRep = 0;
            endDate = new Date();
            status = Status.DONE;
        }
    }

    /**
     * At the first set of the first group neither branch runs, so the position stays unchanged.
     * With `gotoFirstRep` false, the rep becomes the previous set's reps minus 1.
     */
    public void moveToPrevSet(boolean gotoFirstRep) {
        List<SetGroup> setGroups = workout.getSetGroups();
        List<Set> sets = setGroups.get(currentSetGroupIndex).getSets();
        if (currentSetIndex > 0) {
            currentSetIndex--;
            if (gotoFirstRep) {
                currentRep = 0;
            } else {
                currentRep = sets.get(currentSetIndex).getReps() - 1;
            }
        } else if (currentSetGroupIndex > 0) {
            currentSetGroupIndex--;
            SetGroup prevSetGroup = setGroups.get(currentSetGroupIndex);
            currentSetIndex = prevSetGroup.getSets().size() - 1;
            if (gotoFirstRep) {
                currentRep = 0;
            } else {
                currentRep = prevSetGroup.getSets().get(currentSetIndex).getReps() - 1;
            }
        }
    }

    /**
     * Copies the workout's settings, then replaces each group repeated N times with N copies whose
     * reps are 1, numbered consecutively. Example: groups with reps 2 and 1 give three groups
     * indexed 0, 1 and 2. A null or empty group list gives an empty list.
     */
    public static Workout flattenWorkout(Workout parentWorkout) {
        Workout flattenedWorkout = new Workout();

        flattenedWorkout.setWorkoutId(parentWorkout.getWorkoutId());
        flattenedWorkout.setLevel(parentWorkout.getLevel());
        flattenedWorkout.setWorkoutType(parentWorkout.getWorkoutType());
        flattenedWorkout.setPoolCourse(parentWorkout.getPoolCourse());
        flattenedWorkout.setPoolLength(parentWorkout.getPoolLength());
        flattenedWorkout.setTotalDistance(parentWorkout.getTotalDistance());
        flattenedWorkout.setTotalTime(parentWorkout.getTotalTime());
        flattenedWorkout.setIsAdminWorkout(parentWorkout.isAdminWorkout());
        flattenedWorkout.setIsPremium(parentWorkout.isPremium());
        flattenedWorkout.setAllStrength(parentWorkout.isAllStrength());
        flattenedWorkout.setComments(parentWorkout.getComments());
        flattenedWorkout.setImageId(parentWorkout.getImageId());
        flattenedWorkout.setTitle(parentWorkout.getTitle());
        flattenedWorkout.setRestBetweenSets(parentWorkout.getRestBetweenSets());
        flattenedWorkout.setRestBetweenGroups(parentWorkout.getRestBetweenGroups());

        List<SetGroup> newSetGroups = new ArrayList<>();
        List<SetGroup> setGroups = parentWorkout.getSetGroups();
        if (setGroups != null && !setGroups.isEmpty()) {

            int count = 0;
            for (SetGroup setGroup : setGroups) {

                for (int i = 0; i < setGroup.getReps(); i++) {
                    SetGroup newSetGroup = new SetGroup(setGroup);
                    newSetGroup.setReps(1);
                    newSetGroup.setIndex(count);
                    newSetGroups.add(newSetGroup);
                    count += 1;
                }
            }
        }
        flattenedWorkout.setSetGroups(newSetGroups);

        return flattenedWorkout;

    }

    /**
     * Throws if either index is out of range, for example after `moveToSet` finds no match.
     */
    public Set calculateCurrentSet() {
        SetGroup currentSetGroup = workout.getSetGroups().get(currentSetGroupIndex);
        Set currentSet = currentSetGroup.getSets().get(currentSetIndex);
        return currentSet;
    }

    public SetGroup calculateCurrentSetGroup() {
        return workout.getSetGroups().get(currentSetGroupIndex);
    }

    public int getCurrentRep() {
        return currentRep;
    }

    public void run() {
        status = Status.RUNNING;
        // The start time is set only on the first run, so resuming does not reset it.
        if (startDate == null) {
            startDate = new Date();
        }

        // Resuming adds the time since the last pause to the total and clears the pause mark.
        if (lastPauseDate != null) {
            Date tempDate = new Date();
            long pauseTimeMillis = tempDate.getTime() - lastPauseDate.getTime();
            elapsedPauseTime += pauseTimeMillis;
            lastPauseDate = null;
        }
    }

    public void pause() {
        // Calling pause twice overwrites the mark, so only the time since the latest call is
        // counted.
        lastPauseDate = new Date();
        status = Status.PAUSED;
    }
}
