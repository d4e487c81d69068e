/*
 * Immutable record of one user in a like list, with display, first and last names, a user id and
 * an image URL, parcelled as five strings in a fixed order.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialLiker implements Parcelable {
    public final String displayName;
    public final String firstName;
    public final String lastName;
    public final String userInfoId;
    public final String imageUrl;

    public SocialLiker(String displayName, String firstName, String lastName, String userInfoId, String imageUrl) {
        this.displayName = displayName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userInfoId = userInfoId;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads the strings in the order writeToParcel writes them; changing one order without the
     * other assigns values to the wrong fields.
     */
    public SocialLiker(Parcel in) {
        displayName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        userInfoId = in.readString();
        imageUrl = in.readString();
    }

    /**
     * SocialObject's Parcel constructor passes this to createTypedArrayList to rebuild its liker
     * list.
     */
    public static final Creator<SocialLiker> CREATOR = new Creator<SocialLiker>() {
        @Override
        public SocialLiker createFromParcel(Parcel in) {
            return new SocialLiker(in);
        }

        @Override
        public SocialLiker[] newArray(int size) {
            return new SocialLiker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(userInfoId);
        dest.writeString(imageUrl);
    }
}
