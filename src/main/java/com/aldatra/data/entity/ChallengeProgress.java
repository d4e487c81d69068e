/*
 * Immutable, parcelable entry for one user's progress in a challenge, holding the user's names,
 * user id, progress and a flag marking the current user. The parcel constructor reads the five
 * fields in the order writeToParcel writes them.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeProgress implements Parcelable {

    public final String userFirstName;
    public final String userLastName;
    public final String userId;
    public final int progress;
    public final boolean isCurrentUser;

    public ChallengeProgress(final String userFirstName, final String userLastName, final String userId,
                             final int progress, final boolean isCurrentUser) {
        this.userFirstName = userFirstName;
        this.userLastName = userLastName;
        this.userId = userId;
        this.progress = progress;
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.userFirstName);
        dest.writeString(this.userLastName);
        dest.writeString(this.userId);
        dest.writeInt(this.progress);
        // The flag is written as one byte; on reading, any non-zero byte means true.
        dest.writeByte(this.isCurrentUser ? (byte) 1 : (byte) 0);
    }

    /**
     * The first three reads are all strings, so reordering them here without matching
     * writeToParcel would put names and id into the wrong fields without any error.
     */
    protected ChallengeProgress(final Parcel in) {
        this.userFirstName = in.readString();
        this.userLastName = in.readString();
        this.userId = in.readString();
        this.progress = in.readInt();
        this.isCurrentUser = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; delegates to the protected parcel constructor.
     */
    public static final Creator<ChallengeProgress> CREATOR = new Creator<ChallengeProgress>() {
        @Override
        public ChallengeProgress createFromParcel(Parcel source) {
            return new ChallengeProgress(source);
        }

        @Override
        public ChallengeProgress[] newArray(int size) {
            return new ChallengeProgress[size];
        }
    };
}
