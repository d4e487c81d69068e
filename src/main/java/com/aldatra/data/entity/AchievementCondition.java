/*
 * Immutable description of one achievement requirement (metric type and value, unit, condition
 * type, repetition count, open-water flag) plus a mutable database id, all parcelable. The
 * database id is the only field that can change after construction, and it is written and read
 * last in the parcel stream.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AchievementCondition implements Parcelable {

    public final String metricType;
    public final double metricValue;
    public final String metricUnit;
    public final String conditionType;
    public final int repetition;
    public final boolean isOpenWater;
    /**
     * Starts empty and changes only through setDbId, which adds a prefix; the parcel constructor
     * restores the stored value as it is, without adding the prefix again.
     */
    private String dbId = "";

    public AchievementCondition(final String metricType, final double metricValue,
                                final String metricUnit, final String conditionType,
                                final int repetition, final boolean isOpenWater) {
        this.metricType = metricType;
        this.metricValue = metricValue;
        this.metricUnit = metricUnit;
        this.conditionType = conditionType;
        this.repetition = repetition;
        this.isOpenWater = isOpenWater;
    }

    protected AchievementCondition(final Parcel in) {
        this.metricType = in.readString();
        this.metricValue = in.readDouble();
        this.metricUnit = in.readString();
        this.conditionType = in.readString();
        this.repetition = in.readInt();
        // The flag is parcelled as an int, and only an exact 1 reads back as true.
        this.isOpenWater = in.readInt() == 1;
        this.dbId = in.readString();
    }

    public String getDbId() {
        return dbId;
    }

    /**
     * Prefixes the given argument, not the current value: setDbId("42") stores "cond_42", and
     * passing getDbId() back in would store "cond_cond_42".
     */
    public void setDbId(final String dbId) {
        this.dbId = "cond_" + dbId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.metricType);
        dest.writeDouble(this.metricValue);
        dest.writeString(this.metricUnit);
        dest.writeString(this.conditionType);
        dest.writeInt(this.repetition);
        dest.writeInt(isOpenWater ? 1 : 0);
        dest.writeString(this.dbId);
    }

    public static final Creator<AchievementCondition> CREATOR = new Creator<AchievementCondition>() {
        @Override
        public AchievementCondition createFromParcel(Parcel source) {
            return new AchievementCondition(source);
        }

        @Override
        public AchievementCondition[] newArray(int size) {
            return new AchievementCondition[size];
        }
    };
}
