/*
 * Holds one set of type SWIM or STRENGTH: rep count, per-rep distance, interval, goal time,
 * stroke, zone, equipment, variation, split values, notes and media links. It is passed between
 * Android components as a Parcelable, with fields written and read in one fixed order, enums
 * stored by ordinal and -1 standing for a null enum. Time and distance totals multiply a per-rep
 * value by the rep count, and SetGroup sums these per set. The copy and update methods move groups
 * of fields from one Set into a new or existing instance, and getUniqueId gives a key even when no
 * setId is present.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Set implements Parcelable {
    private int reps;
    private int index;

    private String notes;
    /**
     * Split values stored as ints; setSplits and setSplitsInteger append to this list and never
     * clear it first.
     */
    private List<Integer> splits;

    private String setId;
    private String description;
    private String mediaLink;
    private double distance;

    private Stroke stroke;

    private boolean isDone;

    private Zone zone;

    private int exerciseType;

    private SetType setType;
    
    /**
     * Boxed, so it can be null; both constructors start it at 0, and getTotalTime treats any value
     * above 0 as a per-rep time.
     */
    private Integer interval;

    private String videoThumbnailUrl;
    
    private Variation variation;
    
    private Equipment equipment;
    
    private boolean personalized = false;
    
    private int goalTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Starts with an empty splits list, NONE for zone, variation and equipment, and interval 0;
     * stroke and setType stay null until set.
     */
    public Set() {
        this.splits = new ArrayList<>();
        this.zone = Zone.NONE;
        this.variation = Variation.NONE;
        this.equipment = Equipment.NONE;
        this.interval = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side without the other shifts every later value. Enums come back
     * by ordinal, so reordering the constants of Stroke, Zone, SetType, Variation or Equipment
     * changes what an existing parcel decodes to.
     */
    protected Set(Parcel in) {
        this.splits = new ArrayList<>();
        this.zone = Zone.NONE;
        this.variation = Variation.NONE;
        this.equipment = Equipment.NONE;
        this.interval = 0;
        reps = in.readInt();
        index = in.readInt();
        notes = in.readString();
        setId = in.readString();
        description = in.readString();
        mediaLink = in.readString();
        distance = in.readDouble();
        int tmpStroke = in.readInt();
        // -1 marks a null stroke; any other value indexes Stroke.values(), and a value outside
        // that range throws ArrayIndexOutOfBoundsException.
        stroke = tmpStroke == -1 ? null : Stroke.values()[tmpStroke];
        interval = in.readInt();
        isDone = in.readByte() != 0;
        int tmpZone = in.readInt();
        zone = tmpZone == -1 ? null : Zone.values()[tmpZone];
        splits = new ArrayList<>();
        in.readList(splits, Double.class.getClassLoader());
        exerciseType = in.readInt();
        int tmpSetType = in.readInt();
        setType = tmpSetType == -1 ? null : SetType.values()[tmpSetType];
        videoThumbnailUrl = in.readString();
        int tmpVariation = in.readInt();
        variation = tmpVariation == -1 ? null : Variation.values()[tmpVariation];
        int tmpEquipment = in.readInt();
        equipment = tmpEquipment == -1 ? null : Equipment.values()[tmpEquipment];
        personalized = in.readByte() != 0;
        goalTime = in.readInt();
    }

    /**
     * SetGroup's Parcel constructor passes this to createTypedArrayList to rebuild its list of
     * sets.
     */
    public static final Creator<Set> CREATOR = new Creator<Set>() {
        @Override
        public Set createFromParcel(Parcel in) {
            return new Set(in);
        }

        @Override
        public Set[] newArray(int size) {
            return new Set[size];
        }
    };

    public boolean isPersonalized() {
        return personalized;
    }

    public void setPersonalized(boolean personalized) {
        this.personalized = personalized;
    }

    public String getSetId() {
        return setId;
    }

    /**
     * Converts each Number with intValue, so 31.7 is stored as 31, and appends it to the current
     * splits; a null list leaves the splits unchanged.
     */
    public void setSplits(List<? extends Number> splts) {
        if (splts == null) return;
        for (Number s: splts) {
            splits.add(s.intValue());
        }
    }

    public void setSplitsInteger(List<Integer> splts) {
        if (splts == null) return;
        for (Integer s: splts) {
            splits.add(s.intValue());
        }
    }

    public List<Integer> getSplits() {
        return splits;
    }
    /**
     * Returns setId when it is non-empty, otherwise a key built from index, reps and distance,
     * e.g. index 2, reps 4 and distance 100.0 give "set_id_2_4_100.0"; two sets without ids that
     * share those three values get the same key.
     */
    public String getUniqueId() {
        if (setId != null && !setId.isEmpty()) {
            return setId;
        }
        return "set_id_" + index + "_" + reps + "_" + distance;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    /**
     * Reads and writes the same field as getReps and setReps.
     */
    public int getRepetitions() {
        return reps;
    }

    public void setRepetitions(int repetitions) {
        this.reps = repetitions;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Stroke getStroke() {
        return stroke;
    }

    /**
     * Takes a Stroke ordinal; a value outside 0 to values().length - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setStroke(int stroke) {
        this.stroke = Stroke.values()[stroke];
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public SetType getSetType() {
        return setType;
    }

    public void setSetType(SetType setType) {
        this.setType = setType;
    }

    /**
     * Same ordinal lookup as setStroke(int), applied to SetType.
     */
    public void setSetType(int in) {
        this.setType = SetType.values()[in];
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public int getGoalTime() {
        return goalTime;
    }

    public void setGoalTime(int goalTime) {
        this.goalTime = goalTime;
    }

    public boolean getDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        this.isDone = done;
    }

    public Zone getZone() {
        return zone;
    }

    /**
     * Same ordinal lookup as setStroke(int), applied to Zone.
     */
    public void setZone(int zone) {
        this.zone = Zone.values()[zone];
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    public void setVariation(int variation) {
        this.variation = Variation.values()[variation];
    }

    public void setVariation(Variation variation) {
        this.variation = variation;
    }

    public Variation getVariation() { return variation; }
    
    public void setEquipment(int equipment) {
        this.equipment = Equipment.values()[equipment];
    }

    public void setEquipment(Equipment equipment) { this.equipment = equipment; }
    
    public Equipment getEquipment() { return equipment; }
    
    /**
     * With a positive interval the result is reps times interval, e.g. 4 reps on 90 gives 360;
     * otherwise it is distance times reps truncated to int, e.g. 4 reps of 100.0 gives 400.
     * SetGroup.calculateLocalTotalTime adds these up.
     */
    public int getTotalTime() {
        if (interval > 0) {
            return reps * interval;
        }

        return (int)(distance * reps);
    }

    /**
     * Per-rep distance times reps, e.g. 4 reps of 50.0 gives 200.0;
     * SetGroup.calculateLocalTotalDistance sums these.
     */
    public double getTotalDistance() {
        return distance * reps;
    }

    /**
     * Maps each listed Stroke constant to its display label; any other constant falls to the
     * default and gives an empty string.
     */
    public static String getStrokeDisplay(Stroke stroke) {
        switch (stroke) {
            case FREE:
                return "Freestyle";
            case BACK:
                return "Backstroke";
            case BREAST:
                return "Breaststroke";
            case STROKE:
                return "Stroke";
            case FLY:
                return "Butterfly";
            case FRIM:
                return "FRIM";
            case IM:
                return "IM";
            case DRILL:
                return "Drill";
            case PULL:
                return "Pull";
            case KICK:
                return "Kick";
            default:
                return "";
        }
    }

    public enum SetType {
        SWIM,
        STRENGTH
    }
    
    public enum Equipment {
        NONE,
        PADDLES,
        FINS,
        PULL_BUOY,
        SNORKEL,
        KICKBOARD
    }

    public enum Variation {
        NONE,
        BUILD,
        ASCENDING,
        NEGATIVE_SPLIT,
        DESCENDING
    }

    /**
     * Builds a new Set and assigns every field from this one. Primitives, strings and enum values
     * need no deeper copy, but splits is assigned by reference, so the copy and the source share
     * one list and appending splits to either shows in both. SetGroup.copy calls this for each of
     * its sets.
     */
    public Set copy() {
        var copied = new Set();
        copied.reps = reps;

        copied.index = index;

        copied.notes = notes;

        copied.setId = setId;
        copied.description = description;
        copied.mediaLink = mediaLink;
        copied.distance = distance;
        copied.stroke = stroke;
        copied.interval = interval;
        copied.isDone = isDone;
        copied.zone = zone;
        copied.splits = splits;
        copied.exerciseType = exerciseType;
        copied.setType = setType;
        copied.videoThumbnailUrl = videoThumbnailUrl;
        copied.variation = variation;
        copied.equipment = equipment;
        copied.personalized = personalized;
        copied.goalTime = goalTime;

        return copied;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor. Null enums go out as -1, and a null interval
     * goes out as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reps);
        dest.writeInt(index);
        dest.writeString(notes);
        dest.writeString(setId);
        dest.writeString(description);
        dest.writeString(mediaLink);
        dest.writeDouble(distance);
        dest.writeInt(stroke == null ? -1 : stroke.ordinal());
        dest.writeInt(interval == null ? 0 : interval);
        dest.writeByte((byte) (isDone ? 1 : 0));
        dest.writeInt(zone == null ? -1 : zone.ordinal());
        dest.writeList(splits);
        dest.writeInt(exerciseType);
        dest.writeInt(setType == null ? -1 : setType.ordinal());
        dest.writeString(videoThumbnailUrl);
        dest.writeInt(variation == null ? -1 : variation.ordinal());
        dest.writeInt(equipment == null ? -1 : equipment.ordinal());
        dest.writeByte((byte) (personalized ? 1 : 0));
        dest.writeInt(goalTime);
    }

    /**
     * Return whether the set was changed
     */
    public boolean updateAfterScaleIfChanged(Set set) {
        boolean changed = false;

        // Copies distance, reps, interval and goalTime from the given set only when at least one
        // of them differs, so the result tells the caller whether anything moved; all other fields
        // are left as they are.
        if (distance != set.distance ||
                reps != set.reps ||
                !interval.equals(set.interval) ||
                goalTime != set.goalTime) {
            distance = set.distance;
            reps = set.reps;
            interval = set.interval;
            goalTime = set.goalTime;

            changed = true;
        }

        return changed;
    }

    /**
     * Copies the same four quantity fields as updateAfterScaleIfChanged but without comparing them
     * first, then copies the basic fields through updateSetBasicDetails.
     */
    public void updateSetDetails(Set selectedSet) {
        distance = selectedSet.distance;
        reps = selectedSet.reps;
        interval = selectedSet.interval;
        goalTime = selectedSet.goalTime;

        updateSetBasicDetails(selectedSet);
    }

    /**
     * Copies zone, equipment, notes, stroke and personalized only; variation, setType, splits, ids
     * and the quantity fields keep their current values.
     */
    public void updateSetBasicDetails(Set selectedSet) {
        zone = selectedSet.zone;
        equipment = selectedSet.equipment;
        notes = selectedSet.notes;
        stroke = selectedSet.stroke;
        personalized = selectedSet.personalized;
    }

    /**
     * variation, equipment and personalized are not compared here, while goalTime is compared
     * as hashCode includes it. Two sets that differ only in goalTime are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Set set = (Set) o;
        // Splits are compared as lists, so equal contents in a different order are not equal, and
        // interval compares null and 0 as different values.
        return reps == set.reps &&
                index == set.index &&
                Double.compare(set.distance, distance) == 0 &&
                exerciseType == set.exerciseType &&
                Objects.equals(interval, set.interval) &&
                isDone == set.isDone &&
                Objects.equals(notes, set.notes) &&
                Objects.equals(splits, set.splits) &&
                Objects.equals(setId, set.setId) &&
                zone == set.zone &&
                Objects.equals(description, set.description) &&
                Objects.equals(mediaLink, set.mediaLink) &&
                stroke == set.stroke &&
                setType == set.setType &&
                Objects.equals(videoThumbnailUrl, set.videoThumbnailUrl) &&
                goalTime == set.goalTime;
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, so equal sets get equal hashes.
        // Because mutable fields such as splits feed the hash, changing a Set while it is a key in
        // a HashMap or an element of a HashSet leaves it under its old hash.
        return Objects.hash(
                reps,
                index,
                notes,
                splits,
                setId,
                zone,
                description,
                mediaLink,
                distance,
                stroke,
                exerciseType,
                setType,
                interval,
                isDone,
                videoThumbnailUrl,
                goalTime);
    }
}
