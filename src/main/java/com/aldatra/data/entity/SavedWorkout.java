/*
 * Pairs a workout with the date it was added and an object id, and makes the trio Parcelable. The
 * workout is the only field with a setter, while date and id stay fixed after construction.
 * writeToParcel and the Parcel constructor must keep the same order: workout, then date as
 * milliseconds, then id.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SavedWorkout implements Parcelable {
    private Workout workout;
    private Date dateAdded;
    private String objectId;

    public SavedWorkout(Workout workout, Date dateAdded, String objectId) {
        this.workout = workout;
        this.dateAdded = dateAdded;
        this.objectId = objectId;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public Workout getWorkout() {
        return workout;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

    public String getObjectId() {
        return objectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.workout, 0);
        // A null dateAdded is sent as -1, and the reader turns -1 back into null.
        dest.writeLong(this.dateAdded != null ? this.dateAdded.getTime() : -1);
        dest.writeString(this.objectId);
    }

    protected SavedWorkout(Parcel in) {
        // The Workout class loader lets Android find the nested Parcelable's CREATOR, and a null
        // workout written above reads back as null.
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        long tmpDateAdded = in.readLong();
        this.dateAdded = tmpDateAdded == -1 ? null : new Date(tmpDateAdded);
        this.objectId = in.readString();
    }

    public static final Creator<SavedWorkout> CREATOR = new Creator<SavedWorkout>() {
        @Override
        public SavedWorkout createFromParcel(Parcel source) {
            return new SavedWorkout(source);
        }

        @Override
        public SavedWorkout[] newArray(int size) {
            return new SavedWorkout[size];
        }
    };
}
