/*
 * Mutable holder for a user's names, bio, image URL and counters, such as per-category distances,
 * follower counts, workouts and total time. Android can pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel is read back by position. Not every field is included: imageUrl, isNew
 * and wodTrialStart are not written, so after a round trip they are null or false.
 */
package com.aldatra.data.repository.user_info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserInfo implements Parcelable {

    private String firstName;
    private String lastName;
    private String bio;
    private String imageUrl;
    private String displayName;
    private String objectId;
    private double totalDistance;
    private double freeDistance;
    private double backDistance;
    private double breastDistance;
    private double flyDistance;
    private double imDistance;
    private double kickDistance;
    private double pullDistance;
    private double drillDistance;
    private int numFollowers;
    private int numFollowing;
    private int totalWorkoutsCompleted;
    private int totalTime;
    /**
     * Has a setter but no getter, is not read anywhere in this class, and is not parceled.
     */
    private boolean isNew;
    private boolean isPrivate;
    /**
     * UserInfoRepository sends this in updates, but it is not parceled, so it comes back null
     * after a round trip.
     */
    private Date wodTrialStart;


    /**
     * Leaves numbers at 0, booleans false and strings null until the setters run.
     */
    public UserInfo(){}

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNumFollowers() {
        return numFollowers;
    }

    public void setNumFollowers(int numFollowers) {
        this.numFollowers = numFollowers;
    }

    public int getNumFollowing() {
        return numFollowing;
    }

    public void setNumFollowing(int numFollowing) {
        this.numFollowing = numFollowing;
    }

    public int getTotalWorkoutsCompleted() {
        return totalWorkoutsCompleted;
    }

    public void setTotalWorkoutsCompleted(int totalWorkoutsCompleted) {
        this.totalWorkoutsCompleted = totalWorkoutsCompleted;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPrivate(boolean privateSet) {
        isPrivate = privateSet;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public Date getWodTrialStart() {
        return wodTrialStart;
    }

    public void setWodTrialStart(Date wodTrialStart) {
        this.wodTrialStart = wodTrialStart;
    }

    public double getTotalDistance() {
        return totalDistance;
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

    public double getFreeDistance() {
        return freeDistance;
    }

    public void setFreeDistance(double freeDistance) {
        this.freeDistance = freeDistance;
    }

    public double getBackDistance() {
        return backDistance;
    }

    public void setBackDistance(double backDistance) {
        this.backDistance = backDistance;
    }

    public double getBreastDistance() {
        return breastDistance;
    }

    public void setBreastDistance(double breastDistance) {
        this.breastDistance = breastDistance;
    }

    public double getFlyDistance() {
        return flyDistance;
    }

    public void setFlyDistance(double flyDistance) {
        this.flyDistance = flyDistance;
    }

    public double getImDistance() {
        return imDistance;
    }

    public void setImDistance(double imDistance) {
        this.imDistance = imDistance;
    }

    public double getKickDistance() {
        return kickDistance;
    }

    public void setKickDistance(double kickDistance) {
        this.kickDistance = kickDistance;
    }

    public double getPullDistance() {
        return pullDistance;
    }

    public void setPullDistance(double pullDistance) {
        this.pullDistance = pullDistance;
    }

    public double getDrillDistance() {
        return drillDistance;
    }

    public void setDrillDistance(double drillDistance) {
        this.drillDistance = drillDistance;
    }
    /**
     * This is called automatically by the Parcelable feature
     * @return Description of additional Item
     */
    public int describeContents(){return 0;}
    /**
     * Called automatically by the Parcelable
     * @param dest the destination where we store the data
     * @param flags flags
     */
    public void writeToParcel(Parcel dest, int flags){
        // This order is the parcel format: five strings, then nine doubles, four ints and one
        // byte. The Parcel constructor reads the same sequence, so adding or moving a write
        // without the matching read shifts every later value.
        dest.writeString(this.displayName);
        dest.writeString(this.objectId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.bio);
        dest.writeDouble(this.totalDistance);
        dest.writeDouble(this.freeDistance);
        dest.writeDouble(this.backDistance);
        dest.writeDouble(this.breastDistance);
        dest.writeDouble(this.flyDistance);
        dest.writeDouble(this.imDistance);
        dest.writeDouble(this.kickDistance);
        dest.writeDouble(this.pullDistance);
        dest.writeDouble(this.drillDistance);
        dest.writeInt(this.numFollowers);
        dest.writeInt(this.numFollowing);
        dest.writeInt(this.totalWorkoutsCompleted);
        dest.writeInt(this.totalTime);
        // The boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
    }
    /**
     * This is used to produce the Parcelable object
     */
    public static final Parcelable.Creator<UserInfo>
            CREATOR = new Parcelable.Creator<UserInfo>() {
        // Delegates to the protected Parcel constructor, which is how a UserInfo is rebuilt from a
        // Parcel.
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        // Parcel uses this for arrays of UserInfo, and every entry starts as null.
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    /**
     * Protected, so code outside the class hierarchy and package rebuilds instances through
     * CREATOR. Fields that are never written keep their defaults.
     */
    protected UserInfo(Parcel in) {
        this.displayName = in.readString();
        this.objectId = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.bio = in.readString();
        this.totalDistance = in.readDouble();
        this.freeDistance = in.readDouble();
        this.backDistance = in.readDouble();
        this.breastDistance = in.readDouble();
        this.flyDistance = in.readDouble();
        this.imDistance = in.readDouble();
        this.kickDistance = in.readDouble();
        this.pullDistance = in.readDouble();
        this.drillDistance = in.readDouble();
        this.numFollowers = in.readInt();
        this.numFollowing = in.readInt();
        this.totalWorkoutsCompleted = in.readInt();
        this.totalTime = in.readInt();
        // Any non-zero byte counts as true.
        this.isPrivate = in.readByte() != 0;
    }

}
