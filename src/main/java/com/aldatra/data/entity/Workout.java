/*
 * Mutable model of a workout that editing and scaling work on: setters fill it, set groups are
 * inserted, replaced or appended, and the calculate methods sum the groups and write the result
 * back into totalDistance and totalTime. Scaling bounds come from the pool length and course. The
 * copy constructor gives a copy that shares no set groups with its source, and the Parcel form
 * carries every field, with enums as ordinals.
 */
package com.aldatra.data.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.aldatra.data.R;
import com.aldatra.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A swim or strength workout: its set groups and the totals and settings that go with them.
 */
public class Workout implements Parcelable {
    private String workoutId;
    private String originalId;
    /**
     * Defaults are NOVICE, FREE and SCY; title starts empty while comments and imageId start null.
     */
    private Level level = Level.NOVICE;
    private WorkoutType workoutType = WorkoutType.FREE;
    private PoolCourse poolCourse = PoolCourse.SCY;
    private double poolLength;
    private double totalDistance;
    private int totalTime;
    private boolean isAdminWorkout;
    private boolean isPremium;
    private boolean allStrength;
    private String comments;
    private String imageId;
    private String title = "";
    private int restBetweenSets;
    private int restBetweenGroups;
    /**
     * Never null through setSetGroups; the Parcel constructor fills it from the typed list.
     */
    private List<SetGroup> setGroups = new ArrayList<>();

    /**
     * Id of the workout of the day this workout came from; null when it is not tied to one.
     */
    public String workoutOfTheDayId;

    public Workout() {}

    /**
     * Deep copy: the set groups and their sets are copied, so scaling or editing the copy never
     * changes the source.
     */
    public Workout(Workout source) {
        workoutId = source.workoutId;
        originalId = source.originalId;
        level = source.level;
        workoutType = source.workoutType;
        poolCourse = source.poolCourse;
        poolLength = source.poolLength;
        totalDistance = source.totalDistance;
        totalTime = source.totalTime;
        isAdminWorkout = source.isAdminWorkout;
        isPremium = source.isPremium;
        allStrength = source.allStrength;
        comments = source.comments;
        imageId = source.imageId;
        title = source.title;
        restBetweenSets = source.restBetweenSets;
        restBetweenGroups = source.restBetweenGroups;
        workoutOfTheDayId = source.workoutOfTheDayId;
        // A null list in the source leaves the copy's list empty rather than null.
        if (source.setGroups != null) {
            for (SetGroup setGroup : source.setGroups) {
                setGroups.add(setGroup.copy());
            }
        }
    }

    public static Workout copyWithoutId(Workout workout) {
        Workout copy = new Workout(workout);
        // Only the id is cleared; originalId and workoutOfTheDayId stay as in the source.
        copy.workoutId = null;
        return copy;
    }

    public static Workout copyWithoutIdAndOriginalId(Workout workout) {
        Workout copy = copyWithoutId(workout);
        // Builds on copyWithoutId, so both ids end up null.
        copy.originalId = null;
        return copy;
    }

    public static String getLevelName(Context context, Level level) {
        // A null level gives an empty string, and NOVICE is the default branch, so any value not
        // named above gets the novice text.
        if (level == null) {
            return "";
        }
        switch (level) {
            case BEGINNER:
                return context.getString(R.string.beginner);
            case INTERMEDIATE:
                return context.getString(R.string.intermediate);
            case ADVANCED:
                return context.getString(R.string.advanced);
            case PRO:
                return context.getString(R.string.pro);
            default:
                return context.getString(R.string.novice);
        }
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getWorkoutOfTheDayId() {
        return workoutOfTheDayId;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setLevelInt(int level) {
        // Out-of-range numbers are clamped by Level, so this never throws.
        this.level = Level.getSkillLevelFromInt(level);
    }

    public WorkoutType getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(WorkoutType workoutType) {
        this.workoutType = workoutType;
    }

    public PoolCourse getPoolCourse() {
        return poolCourse;
    }

    public void setPoolCourse(PoolCourse poolCourse) {
        this.poolCourse = poolCourse;
    }

    public double getPoolLength() {
        return poolLength;
    }

    public void setPoolLength(double poolLength) {
        this.poolLength = poolLength;
    }

    /**
     * The sets' total once the workout holds set groups, so scaling and set edits show at once; a
     * workout listed without its set groups keeps the total it was given.
     */
    public double getTotalDistance() {
        // Not a plain getter: with set groups it calls calculateTotalDistance, which overwrites
        // the stored totalDistance.
        return setGroups.isEmpty() ? totalDistance : calculateTotalDistance();
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isAdminWorkout() {
        return isAdminWorkout;
    }

    public void setIsAdminWorkout(boolean isAdminWorkout) {
        this.isAdminWorkout = isAdminWorkout;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public boolean isAllStrength() {
        return allStrength;
    }

    public void setAllStrength(boolean allStrength) {
        this.allStrength = allStrength;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRestBetweenSets() {
        return restBetweenSets;
    }

    public void setRestBetweenSets(int restBetweenSets) {
        this.restBetweenSets = restBetweenSets;
    }

    public int getRestBetweenGroups() {
        return restBetweenGroups;
    }

    public void setRestBetweenGroups(int restBetweenGroups) {
        this.restBetweenGroups = restBetweenGroups;
    }

    public List<SetGroup> getSetGroups() {
        return setGroups;
    }

    /**
     * The list is kept as given (not copied); a null list becomes an empty one so that callers can
     * always add to it.
     */
    public void setSetGroups(List<SetGroup> setGroups) {
        this.setGroups = setGroups == null ? new ArrayList<>() : setGroups;
    }

    /**
     * Appends without touching the index, so the group keeps whatever index it already has.
     */
    public void addSetGroup(SetGroup setGroup) {
        setGroups.add(setGroup);
    }

    /**
     * Inserts the group at the position its index names (at the end when the index is past it)
     * and renumbers every group by its position.
     */
    public void insertSetGroup(SetGroup setGroup) {
        // For example, with groups indexed 0, 1 and 2, a group with index 1 goes to position 1 and
        // the former 1 and 2 become 2 and 3; an index of 10 appends and a negative one prepends.
        int position = Math.max(0, Math.min(setGroup.getIndex(), setGroups.size()));
        setGroups.add(position, setGroup);
        // Renumbering keeps every index equal to its position, which changeSetGroup relies on to
        // find a group.
        for (int i = 0; i < setGroups.size(); i++) {
            setGroups.get(i).setIndex(i);
        }
    }

    /**
     * Replaces the first group with the same index; nothing changes when none has it.
     */
    public void changeSetGroup(SetGroup setGroup) {
        for (int i = 0; i < setGroups.size(); i++) {
            // Matches by index, not identity, so the replacement must carry the index of the group
            // it replaces.
            if (setGroups.get(i).getIndex() == setGroup.getIndex()) {
                setGroups.set(i, setGroup);
                return;
            }
        }
    }

    /**
     * Sums the set groups' distances, stores the sum as the total distance and returns it.
     */
    public double calculateTotalDistance() {
        double distance = 0;
        for (SetGroup setGroup : setGroups) {
            // An empty list gives 0, which is then stored as the total.
            distance += setGroup.calculateLocalTotalDistance();
        }
        totalDistance = distance;
        return distance;
    }

    /**
     * Sums the set groups' times with the given rest after every set, stores the sum as the total
     * time and returns it.
     */
    public int calculateLocalTotalTime(int rest) {
        int time = 0;
        for (SetGroup setGroup : setGroups) {
            // Groups without a set list add nothing; rest is passed through to each group
            // unchanged.
            if (setGroup.getSets() != null) {
                time += setGroup.calculateLocalTotalTime(rest);
            }
        }
        // Stored as well as returned, so getTotalTime afterwards reflects the last rest used.
        totalTime = time;
        return time;
    }

    /**
     * Distance swum per stroke, indexed by Stroke ordinal (one entry for every stroke). Group reps
     * multiply their sets, with 0 reps counted as 1; sets without a stroke are left out.
     */
    public List<Integer> calculateTotalDistanceByStroke() {
        int[] distances = new int[Stroke.values().length];
        for (SetGroup setGroup : setGroups) {
            if (setGroup.getSets() == null) {
                continue;
            }
            int groupReps = setGroup.getReps() == 0 ? 1 : setGroup.getReps();
            for (Set set : setGroup.getSets()) {
                if (set.getStroke() != null) {
                    // Each set's share is truncated to int on its own: a set of 62.5 in a group of
                    // 3 reps adds 187, not 187.5.
                    distances[set.getStroke().ordinal()] += (int) (set.getTotalDistance() * groupReps);
                }
            }
        }
        List<Integer> result = new ArrayList<>();
        for (int distance : distances) {
            result.add(distance);
        }
        return result;
    }

    public String getDistanceDisplay() {
        return StringUtils.getWorkoutDistanceDisplay(getTotalDistance());
    }

    /**
     * The distance a scaling step adds or removes: the pool length times the course's scaling
     * factor, for example 25 x 4 = 100. A missing pool length counts as 50 for LCM and 25
     * otherwise.
     */
    public double scalingStepSize() {
        double length = poolLength;
        if (length <= 0) {
            // Checked before a null course is replaced, so a null course with no length uses 25.
            length = poolCourse == PoolCourse.LCM ? 50 : 25;
        }
        // A null course scales like SCY.
        PoolCourse course = poolCourse == null ? PoolCourse.SCY : poolCourse;
        return length * course.scalingFactor();
    }

    /**
     * A third of the total distance, rounded down to whole steps and never below one step: 3000
     * with steps of 100 gives 1000.
     */
    public double minScalingDistance() {
        double step = scalingStepSize();
        // Works on getTotalDistance, which may first recompute the total from the groups; a total
        // of 0 gives one step.
        return Math.max(step, Math.floor(getTotalDistance() / 3 / step) * step);
    }

    /**
     * Twice the total distance, rounded up to whole steps and never below one step.
     */
    public double maxScalingDistance() {
        double step = scalingStepSize();
        // For example 3000 with steps of 100 gives 6000, and 2525 doubles to 5050, rounded up to
        // 5100.
        return Math.max(step, Math.ceil(getTotalDistance() * 2 / step) * step);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workoutId);
        dest.writeString(originalId);
        // Enums go as ordinals with -1 for null; the constructor maps -1 back to null, so the
        // enums' order must not change between writing and reading.
        dest.writeInt(level == null ? -1 : level.ordinal());
        dest.writeInt(workoutType == null ? -1 : workoutType.ordinal());
        dest.writeInt(poolCourse == null ? -1 : poolCourse.ordinal());
        dest.writeDouble(poolLength);
        // The raw field is written, not getTotalDistance, so parcelling triggers no recalculation.
        dest.writeDouble(totalDistance);
        dest.writeInt(totalTime);
        // Booleans travel as bytes and are read back as true for any non-zero value.
        dest.writeByte((byte) (isAdminWorkout ? 1 : 0));
        dest.writeByte((byte) (isPremium ? 1 : 0));
        dest.writeByte((byte) (allStrength ? 1 : 0));
        dest.writeString(comments);
        dest.writeString(imageId);
        dest.writeString(title);
        dest.writeInt(restBetweenSets);
        dest.writeInt(restBetweenGroups);
        dest.writeString(workoutOfTheDayId);
        // SetGroup must be Parcelable; the list is rebuilt with SetGroup.CREATOR in the
        // constructor.
        dest.writeTypedList(setGroups);
    }

    protected Workout(Parcel in) {
        // Reads in exactly the order writeToParcel writes; a new field must be added at the same
        // spot in both.
        workoutId = in.readString();
        originalId = in.readString();
        int tmpLevel = in.readInt();
        level = tmpLevel == -1 ? null : Level.values()[tmpLevel];
        int tmpWorkoutType = in.readInt();
        workoutType = tmpWorkoutType == -1 ? null : WorkoutType.values()[tmpWorkoutType];
        int tmpPoolCourse = in.readInt();
        poolCourse = tmpPoolCourse == -1 ? null : PoolCourse.values()[tmpPoolCourse];
        poolLength = in.readDouble();
        totalDistance = in.readDouble();
        totalTime = in.readInt();
        isAdminWorkout = in.readByte() != 0;
        isPremium = in.readByte() != 0;
        allStrength = in.readByte() != 0;
        comments = in.readString();
        imageId = in.readString();
        title = in.readString();
        restBetweenSets = in.readInt();
        restBetweenGroups = in.readInt();
        workoutOfTheDayId = in.readString();
        setGroups = in.createTypedArrayList(SetGroup.CREATOR);
    }

    /**
     * Android needs this to rebuild a Workout from a Parcel, including inside a parent's typed
     * list.
     */
    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
}
