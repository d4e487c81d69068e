/*
 * Dated featured workout with a title, description, image URL and swimmer count, which can be
 * passed through an Android Parcel. Whenever a workout is attached through the main constructor or
 * `setWorkout`, that workout's `workoutOfTheDayId` is stamped with this entry's id. The nested
 * workout is itself written as a Parcelable, and the date is stored as epoch milliseconds.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutOfTheDay implements Parcelable {
    public final String id;

    /**
     * The only non-final field, so the workout can be replaced after construction through
     * `setWorkout`.
     */
    private Workout workout;

    public final Date date;
    public final String title;
    public final String description;
    public final String imageUrl;
    public final int numSwimmers;

    public WorkoutOfTheDay(String id, Workout workout, Date date, String title, String description, String imageUrl, int numSwimmers) {
        this.id = id;
        this.workout = workout;
        // Links the workout back to this entry; the workout passed in must be non-null, or this
        // line throws.
        this.workout.workoutOfTheDayId = this.id;
        this.date = date;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.numSwimmers = numSwimmers;
    }

    /**
     * Replaces the workout and repeats the back-link, so the new workout carries this entry's id;
     * null is not accepted.
     */
    public void setWorkout(Workout workout) {
        this.workout = workout;
        this.workout.workoutOfTheDayId = this.id;
    }


    public Workout getWorkout() {
        return workout;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.workout, 0);
        // A null date is encoded as -1 milliseconds, and the reader turns -1 back into null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.numSwimmers);
    }

    protected WorkoutOfTheDay(Parcel in) {
        this.id = in.readString();
        // The class loader of `Workout` is used so the nested Parcelable can be found when it is
        // rebuilt.
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.title = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.numSwimmers = in.readInt();
    }

    public static final Parcelable.Creator<WorkoutOfTheDay> CREATOR = new Parcelable.Creator<WorkoutOfTheDay>() {
        @Override
        public WorkoutOfTheDay createFromParcel(Parcel source) {
            return new WorkoutOfTheDay(source);
        }

        @Override
        public WorkoutOfTheDay[] newArray(int size) {
            return new WorkoutOfTheDay[size];
        }
    };
}
