/*
 * Groups Sets under a title and a repeat count and totals their time and distance. Each total sums
 * per-set values from Set.getTotalTime or getTotalDistance and then multiplies by reps, treating 0
 * reps as 1. The copy constructor shares the source's list of sets, while copy replaces it with
 * fresh Set.copy results. The group is parcelled with its sets rebuilt through Set.CREATOR.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SetGroup implements Parcelable {
    private String title;

    private int reps;

    private List<Set> sets;

    private int index;

    public String getTitle() {
        return title;
    }

    /**
     * Appends " X " and the count only for 2 or more reps, e.g. title "Main" with reps 3 gives
     * "Main X 3" and with reps 1 just "Main"; a null title gives an empty string whatever the
     * reps.
     */
    public String getDisplay() {
        if (title != null) {
            if (reps >= 2) {
                return title + " X " + reps;
            }

            return title;
        }

        return "";
    }

    /**
     * The new group holds the same sets list object as the source, so adding or removing sets
     * through one group changes the other.
     */
    public SetGroup(SetGroup source) {
        this.title = source.title;
        this.reps = source.reps;
        this.sets = source.sets;
        this.index = source.index;
    }

    /**
     * Swaps the shared list from the copy constructor for a new list of copied sets, so the copy
     * can be edited without touching this group; a null list here becomes an empty list in the
     * copy.
     */
    public SetGroup copy() {
        var copied = new SetGroup(this);

        copied.sets = new ArrayList<>();

        if (sets != null) {
            for (Set set: sets) {
                copied.sets.add(set.copy());
            }
        }

        return copied;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public List<Set> getSets() {
        return sets;
    }

    public void setSets(List<Set> sets) {
        this.sets = sets;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Adds rest once after every set, then multiplies by reps, e.g. sets totalling 360 and 400
     * with rest 20 give 800, and reps 3 turns that into 2400.
     */
    public int calculateLocalTotalTime(int rest) {
        int totalTime = 0;

        for (Set set: sets) {
            totalTime += set.getTotalTime();
            totalTime += rest;
        }

        return totalTime * (reps == 0 ? 1 : reps);
    }

    /**
     * A null or empty list gives 0; otherwise the per-set totals are summed and scaled by reps,
     * with 0 reps counted as 1.
     */
    public double calculateLocalTotalDistance() {
        double totalDistance = 0;

        if (sets != null && !sets.isEmpty()) {

            for (Set set: sets) {
                totalDistance += set.getTotalDistance();
            }

            totalDistance = totalDistance * (reps == 0 ? 1 : reps);
        }

        return totalDistance;
    }

    public SetGroup() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor below.
        dest.writeString(title);
        dest.writeInt(reps);
        dest.writeTypedList(sets);
        dest.writeInt(index);
    }

    protected SetGroup(Parcel in) {
        title = in.readString();
        reps = in.readInt();
        sets = in.createTypedArrayList(Set.CREATOR);
        index = in.readInt();
    }

    public static final Creator<SetGroup> CREATOR = new Creator<SetGroup>() {
        @Override
        public SetGroup createFromParcel(Parcel in) {
            return new SetGroup(in);
        }

        @Override
        public SetGroup[] newArray(int size) {
            return new SetGroup[size];
        }
    };

    /**
     * Creates the list on first use, since sets stays null after the no-argument constructor.
     */
    public void addSet(Set set) {
        if (sets == null) {
            sets = new ArrayList<>();
        }

        sets.add(set);
    }

    /**
     * Prefers the first set's unique id, e.g. index 1 and a first set with id "abc" give "1-abc";
     * with no sets it uses the title, and with neither it gives an empty string.
     */
    public String getId() {
        if (sets != null && !sets.isEmpty()) {
            var set = sets.get(0);
            return index + "-" + set.getUniqueId();
        }

        if (title != null) {
            return index + "-" + title;
        }

        return "";
    }

    /**
     * Return whether the reps were changed
     */
    public boolean updateRepsIfChanged(Integer reps) {
        boolean changed = false;

        // The Integer argument is unboxed for this comparison, so it must not be null.
        if (this.reps != reps){
            this.reps = reps;
            changed = true;
        }

        return changed;
    }

    /**
     * Takes reps and title from the other group; its sets are not copied.
     */
    public void updateDetails(SetGroup selectedSetGroup) {
        updateRepsIfChanged(selectedSetGroup.reps);
        title = selectedSetGroup.title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SetGroup setGroup = (SetGroup) o;
        return reps == setGroup.reps &&
                index == setGroup.index &&
                Objects.equals(title, setGroup.title) &&
                Objects.equals(sets, setGroup.sets);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with the sets hashed by their contents.
        return Objects.hash(title, reps, sets, index);
    }
}
