/*
 * Immutable comment record holding its text, author name, image URL, user and object ids and a
 * date, passed between Android components as a Parcelable. The date travels as epoch milliseconds,
 * with -1 standing for a null date.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SocialComment implements Parcelable {
    public final String text;
    public final String displayName;
    public final String imageUrl;
    public final String userInfoId;
    public final String objectId;
    public final Date date;

    public SocialComment(String text, String displayName, String imageUrl, String userInfoId, String objectId, Date date) {
        this.text = text;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.userInfoId = userInfoId;
        this.objectId = objectId;
        this.date = date;
    }

    /**
     * Reads the five strings and the date in the order writeToParcel writes them.
     */
    public SocialComment(Parcel in) {
        text = in.readString();
        displayName = in.readString();
        imageUrl = in.readString();
        userInfoId = in.readString();
        objectId = in.readString();
        // -1 is the value writeToParcel writes for a null date.
        long temp = in.readLong();
        date = temp == -1 ? null : new Date(temp);
    }

    public static final Creator<SocialComment> CREATOR = new Creator<SocialComment>() {
        @Override
        public SocialComment createFromParcel(Parcel in) {
            return new SocialComment(in);
        }

        @Override
        public SocialComment[] newArray(int size) {
            return new SocialComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(displayName);
        dest.writeString(imageUrl);
        dest.writeString(userInfoId);
        dest.writeString(objectId);
        // getTime gives milliseconds since the epoch, which the Parcel constructor turns back into
        // a Date.
        dest.writeLong(date != null ? date.getTime() : -1);
    }
}
