/*
 * Summary counts for an object's comments and likes, with flags for whether it is liked by the
 * user and whether it is a user workout. The like count and liked flag can be changed in place
 * through their setters, while the comment count, workout flag and id are fixed at construction.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialObjectOverview implements Parcelable {
    public final int numComments;
    private int numLikes;
    private boolean likedByUser;
    public final boolean isUserWorkout;
    public final String id;

    /**
     * Not a constructor argument and not written to the parcel, so an instance rebuilt from a
     * Parcel has a null dbId until setDbId is called.
     */
    private String dbId;

    public SocialObjectOverview(int numComments, int numLikes, boolean likedByUser, boolean isUserWorkout, String id) {
        this.numComments = numComments;
        this.numLikes = numLikes;
        this.likedByUser = likedByUser;
        this.isUserWorkout = isUserWorkout;
        this.id = id;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getDbId() {
        return dbId;
    }

    /**
     * Field order matches writeToParcel; both booleans travel as single bytes, and any nonzero
     * byte reads as true.
     */
    public SocialObjectOverview(Parcel in) {
        numComments = in.readInt();
        numLikes = in.readInt();
        likedByUser = in.readByte() != 0;
        isUserWorkout = in.readByte() != 0;
        id = in.readString();
    }

    public static final Creator<SocialObjectOverview> CREATOR = new Creator<SocialObjectOverview>() {
        @Override
        public SocialObjectOverview createFromParcel(Parcel in) {
            return new SocialObjectOverview(in);
        }

        @Override
        public SocialObjectOverview[] newArray(int size) {
            return new SocialObjectOverview[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numComments);
        dest.writeInt(numLikes);
        dest.writeByte((byte) (likedByUser ? 1 : 0));
        dest.writeByte((byte) (isUserWorkout ? 1 : 0));
        dest.writeString(id);
    }
}
