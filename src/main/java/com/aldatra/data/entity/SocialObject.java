/*
 * Bundles an object's comments and likers with a likedByUser flag, and parcels both lists through
 * the SocialComment and SocialLiker creators.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SocialObject implements Parcelable {
    public final List<SocialComment> commentList;
    public final List<SocialLiker> likerList;
    public final boolean likedByUser;

    public SocialObject(List<SocialComment> commentList, List<SocialLiker> likerList, boolean likedByUser) {
        this.commentList = commentList;
        this.likerList = likerList;
        this.likedByUser = likedByUser;
    }

    /**
     * Order matches writeToParcel: comments first, then likers, then the flag as one byte where
     * any nonzero value reads as true.
     */
    public SocialObject(Parcel in) {
        commentList = in.createTypedArrayList(SocialComment.CREATOR);
        likerList = in.createTypedArrayList(SocialLiker.CREATOR);
        likedByUser = in.readByte() != 0;
    }

    public static final Creator<SocialObject> CREATOR = new Creator<SocialObject>() {
        @Override
        public SocialObject createFromParcel(Parcel in) {
            return new SocialObject(in);
        }

        @Override
        public SocialObject[] newArray(int size) {
            return new SocialObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel.
        dest.writeTypedList(commentList);
        dest.writeTypedList(likerList);
        dest.writeByte((byte) (this.likedByUser ? 1 : 0));
    }
}
