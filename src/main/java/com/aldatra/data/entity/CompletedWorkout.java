/*
 * Mutable, parcelable record of one finished workout: totals, the Workout it ran, type, title,
 * user, date, calories, ids, social data and three sample lists. Callers fill it through setters
 * and read it through getters. writeToParcel and the parcel constructor move every field across in
 * one fixed order, nesting Workout, UserSearchResult and SocialObjectOverview with writeParcelable
 * and the three sample lists with their own CREATORs. Enum and date fields use -1 to carry null.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class CompletedWorkout implements Parcelable {

    /**
     * Shared instance built through the private constructor with a fresh Workout, so it starts
     * with a non-null workout while the other fields keep their defaults (workoutType FREE,
     * numbers 0, other references null).
     */
    public static CompletedWorkout EMPTY = new CompletedWorkout(new Workout());

    private String comments;

    private int totalDistance;
    private int totalTime;
    private Workout workout;
    /**
     * Defaults to FREE for instances built in code; a parcel can still restore null when -1 was
     * written for it.
     */
    private WorkoutType workoutType = WorkoutType.FREE;
    private String title;
    private String userId;

    private List<LapSampleData> lapSampleDataList;
    private List<HeartRateData> heartRateDataList;
    private List<LocationData> locationDataList;

    private Date dateCompleted;
    private int calories;
    private String objectId;
    private String imageUrl;

    /**
     * Plain references, set only through their setters and carried through the parcel like the
     * other fields.
     */
    private UserSearchResult userSearchResult;
    private SocialObjectOverview socialObjectOverview;

    /**
     * Leaves every field at its default apart from workoutType, which starts as FREE.
     */
    public CompletedWorkout() {
    }

    /**
     * Used only to build EMPTY.
     */
    private CompletedWorkout(final Workout workout) {
        this.workout = workout;
    }

    public UserSearchResult getUserSearchResult() {
        return userSearchResult;
    }

    public void setUserSearchResult(final UserSearchResult userSearchResult) {
        this.userSearchResult = userSearchResult;
    }

    public SocialObjectOverview getSocialObjectOverview() {
        return socialObjectOverview;
    }

    public void setSocialObjectOverview(final SocialObjectOverview socialObjectOverview) {
        this.socialObjectOverview = socialObjectOverview;
    }

    public List<HeartRateData> getHeartRateDataList() {
        return heartRateDataList;
    }

    public void setHeartRateDataList(final List<HeartRateData> heartRateDataList) {
        this.heartRateDataList = heartRateDataList;
    }

    public List<LapSampleData> getLapSampleDataList() {
        return lapSampleDataList;
    }

    public void setLapSampleDataList(final List<LapSampleData> lapSampleDataList) {
        this.lapSampleDataList = lapSampleDataList;
    }

    public List<LocationData> getLocationDataList() {
        return locationDataList;
    }

    public void setLocationDataList(final List<LocationData> locationDataList) {
        this.locationDataList = locationDataList;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(final String objectId) {
        this.objectId = objectId;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(final int calories) {
        this.calories = calories;
    }

    public Date getDateCompleted() {
        return dateCompleted;
    }

    public void setDateCompleted(final Date dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(final int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(final int totalTime) {
        this.totalTime = totalTime;
    }

    public Workout getWorkout() {
        return workout;
    }

    public void setWorkout(final Workout workout) {
        this.workout = workout;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public WorkoutType getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(final WorkoutType workoutType) {
        this.workoutType = workoutType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.comments);
        dest.writeInt(this.totalDistance);
        dest.writeInt(this.totalTime);
        // Flags are passed as 0; the nested objects are written with their class names so
        // readParcelable can recreate them using the matching class loader.
        dest.writeParcelable(this.workout, 0);
        // The enum is written by ordinal, with -1 for null; reordering or inserting WorkoutType
        // constants changes which constant a stored ordinal maps to.
        dest.writeInt(this.workoutType == null ? -1 : this.workoutType.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.userId);
        // A null completion date becomes -1 and reads back as null.
        dest.writeLong(this.dateCompleted != null ? this.dateCompleted.getTime() : -1);
        dest.writeInt(this.calories);
        dest.writeString(this.objectId);
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.userSearchResult, 0);
        dest.writeParcelable(this.socialObjectOverview, 0);
        // The three sample lists are written last, in heart rate, lap, location order, which the
        // reader must follow.
        dest.writeTypedList(this.heartRateDataList);
        dest.writeTypedList(this.lapSampleDataList);
        dest.writeTypedList(this.locationDataList);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; any field added on one side must
     * be added at the same position on the other.
     */
    protected CompletedWorkout(final Parcel in) {
        this.comments = in.readString();
        this.totalDistance = in.readInt();
        this.totalTime = in.readInt();
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        int tmpWorkoutType = in.readInt();
        // Example: a written ordinal of 0 yields WorkoutType.values()[0], while -1 yields null
        // instead of indexing the array.
        this.workoutType = tmpWorkoutType == -1 ? null : WorkoutType.values()[tmpWorkoutType];
        this.title = in.readString();
        this.userId = in.readString();
        long tmpDateCompleted = in.readLong();
        this.dateCompleted = tmpDateCompleted == -1 ? null : new Date(tmpDateCompleted);
        this.calories = in.readInt();
        this.objectId = in.readString();
        this.imageUrl = in.readString();
        // Each nested parcelable is read with the class loader of its own class.
        this.userSearchResult = in.readParcelable(UserSearchResult.class.getClassLoader());
        this.socialObjectOverview = in.readParcelable(SocialObjectOverview.class.getClassLoader());
        this.heartRateDataList = in.createTypedArrayList(HeartRateData.CREATOR);
        this.lapSampleDataList = in.createTypedArrayList(LapSampleData.CREATOR);
        this.locationDataList = in.createTypedArrayList(LocationData.CREATOR);
    }

    public static final Creator<CompletedWorkout> CREATOR = new Creator<CompletedWorkout>() {
        @Override
        public CompletedWorkout createFromParcel(final Parcel source) {
            return new CompletedWorkout(source);
        }

        @Override
        public CompletedWorkout[] newArray(final int size) {
            return new CompletedWorkout[size];
        }
    };
}
