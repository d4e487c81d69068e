/*
 * Pairs one workout of the day with the list of people who liked it, and passes both through an
 * Android Parcel together. The workout is written as a nested Parcelable, and the likers are
 * written as a typed list that is rebuilt with `SocialLiker.CREATOR`, in that order.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Wrapper object for workout of the day and people "liking" it
public class WorkoutOfTheDayWrapper implements Parcelable {
    public final WorkoutOfTheDay workoutOfTheDay;
    public final List<SocialLiker> socialLikerList;

    public WorkoutOfTheDayWrapper(WorkoutOfTheDay workoutOfTheDay,
                                  List<SocialLiker> socialLikerList) {
        this.workoutOfTheDay = workoutOfTheDay;
        this.socialLikerList = socialLikerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.workoutOfTheDay, 0);
        // `writeTypedList` writes only each liker's fields, not its class name, so the read side
        // must supply the matching creator.
        dest.writeTypedList(this.socialLikerList);
    }

    protected WorkoutOfTheDayWrapper(Parcel in) {
        this.workoutOfTheDay = in.readParcelable(WorkoutOfTheDay.class.getClassLoader());
        // Must read in the same order as written, workout first and then likers; a null list
        // written here comes back as null.
        this.socialLikerList = in.createTypedArrayList(SocialLiker.CREATOR);
    }

    public static final Parcelable.Creator<WorkoutOfTheDayWrapper> CREATOR = new Parcelable.Creator<WorkoutOfTheDayWrapper>() {
        @Override
        public WorkoutOfTheDayWrapper createFromParcel(Parcel source) {
            return new WorkoutOfTheDayWrapper(source);
        }

        @Override
        public WorkoutOfTheDayWrapper[] newArray(int size) {
            return new WorkoutOfTheDayWrapper[size];
        }
    };
}
