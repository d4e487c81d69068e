/*
 * Holds one heart-rate reading, an integer value paired with start and end timestamps stored as
 * doubles, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and Android uses CREATOR to rebuild
 * instances.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class HeartRateData implements Parcelable {


    private int value;
    private double startDate;
    private double endDate;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public double getStartDate() {
        return startDate;
    }

    public void setStartDate(double startDate) {
        this.startDate = startDate;
    }

    public double getEndDate() {
        return endDate;
    }

    public void setEndDate(double endDate) {
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is value, start, end, and the Parcel constructor reads them back in exactly
        // this sequence, so changing only one side corrupts the object.
        dest.writeInt(this.value);
        dest.writeDouble(this.startDate);
        dest.writeDouble(this.endDate);
    }

    public HeartRateData() {
    }

    protected HeartRateData(Parcel in) {
        this.value = in.readInt();
        this.startDate = in.readDouble();
        this.endDate = in.readDouble();
    }

    public static final Parcelable.Creator<HeartRateData> CREATOR = new Parcelable.Creator<HeartRateData>() {
        @Override
        public HeartRateData createFromParcel(Parcel source) {
            return new HeartRateData(source);
        }

        @Override
        public HeartRateData[] newArray(int size) {
            return new HeartRateData[size];
        }
    };
}
