/*
 * Immutable search hit for a user, holding names, a profile image URL, an identifier, a Facebook
 * name and whether the user is followed, which can be passed through an Android Parcel.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSearchResult implements Parcelable {
    public final String displayName;
    public final String profileImageUrl;
    public final String userInfoId;
    public final String facebookName;
    public final boolean followed;
    public final String firstName;
    public final String lastName;

    public UserSearchResult(String displayName,
                            String firstName,
                            String lastName,
                            String profileImageUrl,
                            String userInfoId,
                            String facebookName,
                            boolean followed) {
        this.displayName = displayName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.profileImageUrl = profileImageUrl;
        this.userInfoId = userInfoId;
        this.facebookName = facebookName;
        this.followed = followed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (display name, image URL, id, Facebook name, followed flag, first name,
        // last name) differs from the constructor's argument order; the Parcel constructor must
        // read the fields in exactly this write order or values shift into the wrong fields.
        dest.writeString(this.displayName);
        dest.writeString(this.profileImageUrl);
        dest.writeString(this.userInfoId);
        dest.writeString(this.facebookName);
        // Parcel has no boolean write here, so the flag goes out as one byte, 1 or 0.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
    }

    public UserSearchResult(Parcel in) {
        this.displayName = in.readString();
        this.profileImageUrl = in.readString();
        this.userInfoId = in.readString();
        this.facebookName = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for a followed user.
        this.followed = in.readByte() != 0;
        this.firstName = in.readString();
        this.lastName = in.readString();
    }

    public static final Parcelable.Creator<UserSearchResult> CREATOR = new Parcelable.Creator<UserSearchResult>() {
        public UserSearchResult createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new UserSearchResult(source);
        }

        public UserSearchResult[] newArray(int size) {
            return new UserSearchResult[size];
        }
    };
}
