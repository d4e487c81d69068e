/*
 * Models one race result: split times, reaction time, completion date, stroke, course, distance,
 * meet, team, a stored total and an external time id, plus a social overview, search result and
 * owner id attached later through setters. Instances come from the full constructor, the empty
 * one, or an Android Parcel via CREATOR. calculateTotalTime prefers the sum of the splits, and the
 * Parcel methods encode nulls with -1 markers so the object survives being passed between
 * components.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Race implements Parcelable {

    private String objectId;
    /**
     * calculateTotalTime sums these splits directly, so the list must be non-null before that
     * method is called.
     */
    private List<Integer> time;
    private int reactionTime;
    private Date dateCompleted;
    private Stroke stroke;
    private PoolCourse poolCourse;
    private int distance;
    private String meet;
    private String team;
    private int totalTime;
    private String usmsTimeId;

    /**
     * The full constructor does not set these three fields, so they stay null until their setters
     * run, yet they are still written to and read from the Parcel.
     */
    private SocialObjectOverview socialObjectOverview;
    private UserSearchResult userSearchResult;
    private String userId;


    public Race(String objectId,
                List<Integer> time,
                int reactionTime,
                Date dateCompleted,
                Stroke stroke,
                PoolCourse course,
                int distance,
                String meet,
                String team,
                int totalTime,
                String usmsTimeId) {
        this.objectId = objectId;
        this.time = time;
        this.reactionTime = reactionTime;
        this.dateCompleted = dateCompleted;
        this.stroke = stroke;
        this.poolCourse = course;
        this.distance = distance;
        this.meet = meet;
        this.team = team;
        this.totalTime = totalTime;
        this.usmsTimeId = usmsTimeId;
    }

    public Race() {
    }

    public List<Integer> getTime() {
        return time;
    }

    public void setTime(List<Integer> time) {
        this.time = time;
    }

    public Date getDateCompleted() {
        return dateCompleted;
    }

    public void setDateCompleted(Date dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public PoolCourse getPoolCourse() {
        return poolCourse;
    }

    public void setPoolCourse(PoolCourse course) {
        this.poolCourse = course;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getReactionTime() {
        return reactionTime;
    }

    public void setReactionTime(int reactionTime) {
        this.reactionTime = reactionTime;
    }

    public String getMeet() {
        return meet;
    }

    public void setMeet(String meet) {
        this.meet = meet;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUsmsTimeId() {
        return usmsTimeId;
    }

    public void setUsmsTimeId(String usmsTimeId) {
        this.usmsTimeId = usmsTimeId;
    }

    public UserSearchResult getUserSearchResult() {
        return userSearchResult;
    }

    public void setUserSearchResult(UserSearchResult userSearchResult) {
        this.userSearchResult = userSearchResult;
    }

    public SocialObjectOverview getSocialObjectOverview() {
        return socialObjectOverview;
    }

    public void setSocialObjectOverview(SocialObjectOverview socialObjectOverview) {
        this.socialObjectOverview = socialObjectOverview;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Sums the split times; falls back to the stored total when they add up to zero
    public int calculateTotalTime() {
        int total = 0;
        for (int interval : time) {
            total += interval;
        }
        // A sum of zero, from an empty list or all-zero splits, returns totalTime instead, so
        // splits [30, 32] give 62 while an empty list with totalTime 90 gives 90.
        if (total == 0) {
            return totalTime;
        }
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectId);
        dest.writeList(this.time);
        dest.writeInt(this.reactionTime);
        // A null date is written as -1 and read back as null, and the two enum fields below use
        // the same -1 marker in place of an ordinal.
        dest.writeLong(this.dateCompleted != null ? this.dateCompleted.getTime() : -1);
        // Enums travel as ordinals, so reordering the constants of Stroke or PoolCourse changes
        // what previously written parcels decode to.
        dest.writeInt(this.stroke == null ? -1 : this.stroke.ordinal());
        dest.writeInt(this.poolCourse == null ? -1 : this.poolCourse.ordinal());
        dest.writeInt(this.distance);
        dest.writeString(this.meet);
        dest.writeString(this.team);
        dest.writeInt(this.totalTime);
        dest.writeString(this.usmsTimeId);
        // Nested Parcelables are written with flags 0 and may be null, and the reader passes each
        // class's loader so Android can recreate them.
        dest.writeParcelable(this.socialObjectOverview, 0);
        dest.writeParcelable(this.userSearchResult, 0);
        dest.writeString(this.userId);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one method
     * must be added at the same position in the other.
     */
    protected Race(Parcel in) {
        this.objectId = in.readString();
        // readList fills an existing list, so a fresh ArrayList is created first, and the Integer
        // class loader resolves the boxed elements.
        this.time = new ArrayList<Integer>();
        in.readList(this.time, Integer.class.getClassLoader());
        this.reactionTime = in.readInt();
        long tmpDateCompleted = in.readLong();
        this.dateCompleted = tmpDateCompleted == -1 ? null : new Date(tmpDateCompleted);
        int tmpStroke = in.readInt();
        // values()[ordinal] turns the stored ordinal back into its constant, and -1 restores null.
        this.stroke = tmpStroke == -1 ? null : Stroke.values()[tmpStroke];
        int tmpCourse = in.readInt();
        this.poolCourse = tmpCourse == -1 ? null : PoolCourse.values()[tmpCourse];
        this.distance = in.readInt();
        this.meet = in.readString();
        this.team = in.readString();
        this.totalTime = in.readInt();
        this.usmsTimeId = in.readString();
        this.socialObjectOverview = in.readParcelable(SocialObjectOverview.class.getClassLoader());
        this.userSearchResult = in.readParcelable(UserSearchResult.class.getClassLoader());
        this.userId = in.readString();
    }

    public static final Creator<Race> CREATOR = new Creator<Race>() {
        @Override
        public Race createFromParcel(Parcel source) {
            return new Race(source);
        }

        @Override
        public Race[] newArray(int size) {
            return new Race[size];
        }
    };
}
