/*
 * Immutable achievement record holding its text, icon addresses, unlock state and two lists of
 * AchievementCondition, which can travel through an Android Parcel. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them. Each nested condition list goes
 * through AchievementCondition's own parcel code via its CREATOR, so both classes must stay in
 * step.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Achievement implements Parcelable {

    public final String id;
    public final String name;
    public final String description;
    public final List<AchievementCondition> conditions;
    /**
     * Stored and parcelled independently of conditions; nothing in this class relates the two
     * lists to each other.
     */
    public final List<AchievementCondition> remainingConditions;
    public final String iconUrl;
    public final String lockedUrl;
    public final String unlockedUrl;
    public final boolean isUnlocked;
    public final String unlockedAchievementId;

    public Achievement(final String id, final String name, final String description,
                       final List<AchievementCondition> conditions,
                       final List<AchievementCondition> remainingConditions, final String iconUrl,
                       final String lockedUrl, final String unlockedUrl,
                       final boolean isUnlocked, final String unlockedAchievementId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.conditions = conditions;
        this.remainingConditions = remainingConditions;
        this.iconUrl = iconUrl;
        this.lockedUrl = lockedUrl;
        this.unlockedUrl = unlockedUrl;
        this.isUnlocked = isUnlocked;
        this.unlockedAchievementId = unlockedAchievementId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeTypedList(this.conditions);
        dest.writeTypedList(this.remainingConditions);
        dest.writeString(this.iconUrl);
        dest.writeString(this.lockedUrl);
        dest.writeString(this.unlockedUrl);
        // The boolean goes over as a single byte, 1 for true and 0 for false, and the reader
        // treats any non-zero byte as true.
        dest.writeByte(this.isUnlocked ? (byte) 1 : (byte) 0);
        dest.writeString(this.unlockedAchievementId);
    }

    /**
     * Reads back the stream written by writeToParcel; adding or reordering a field in one method
     * without the other shifts every later read into the wrong field.
     */
    protected Achievement(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.conditions = in.createTypedArrayList(AchievementCondition.CREATOR);
        this.remainingConditions = in.createTypedArrayList(AchievementCondition.CREATOR);
        this.iconUrl = in.readString();
        this.lockedUrl = in.readString();
        this.unlockedUrl = in.readString();
        this.isUnlocked = in.readByte() != 0;
        this.unlockedAchievementId = in.readString();
    }

    /**
     * Factory the Parcelable contract requires under this exact name; createFromParcel delegates
     * to the protected parcel constructor.
     */
    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
        @Override
        public Achievement createFromParcel(Parcel source) {
            return new Achievement(source);
        }

        @Override
        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };
}
