/*
 * Carries one swim lap's figures, namely total swim time, start and end timestamps, stroke type,
 * stroke count, distance unit and lap length, as a mutable bean that is also Parcelable. Instances
 * are built empty and filled through setters, or rebuilt by CREATOR from a Parcel written by
 * writeToParcel. Both paths must agree on the order and type of each field.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LapSampleData implements Parcelable {


    private double totalSwimTime;
    private double startDate;
    private double endDate;
    /**
     * Stroke type and distance unit are kept as raw integer codes, and nothing here maps them to
     * enums or checks their range.
     */
    private int strokeType;
    private int strokeCount;
    private int lapDistanceUnit;
    private double lapLength;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four doubles and three ints go out in declaration order, and the Parcel constructor
        // reads the same seven values back in that order, so a new field must go at the same
        // position in both places.
        dest.writeDouble(this.totalSwimTime);
        dest.writeDouble(this.startDate);
        dest.writeDouble(this.endDate);
        dest.writeInt(this.strokeType);
        dest.writeInt(this.strokeCount);
        dest.writeInt(this.lapDistanceUnit);
        dest.writeDouble(this.lapLength);
    }

    /**
     * Leaves every field at zero until setters run.
     */
    public LapSampleData() {
    }

    protected LapSampleData(Parcel in) {
        this.totalSwimTime = in.readDouble();
        this.startDate = in.readDouble();
        this.endDate = in.readDouble();
        this.strokeType = in.readInt();
        this.strokeCount = in.readInt();
        this.lapDistanceUnit = in.readInt();
        this.lapLength = in.readDouble();
    }

    public static final Parcelable.Creator<LapSampleData> CREATOR = new Parcelable.Creator<LapSampleData>() {
        @Override
        public LapSampleData createFromParcel(Parcel source) {
            return new LapSampleData(source);
        }

        @Override
        public LapSampleData[] newArray(int size) {
            return new LapSampleData[size];
        }
    };


    public double getTotalSwimTime() {
        return totalSwimTime;
    }

    public void setTotalSwimTime(double totalSwimTime) {
        this.totalSwimTime = totalSwimTime;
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

    public int getStrokeType() {
        return strokeType;
    }

    public void setStrokeType(int strokeType) {
        this.strokeType = strokeType;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }

    public int getLapDistanceUnit() {
        return lapDistanceUnit;
    }

    public void setLapDistanceUnit(int lapDistanceUnit) {
        this.lapDistanceUnit = lapDistanceUnit;
    }

    public double getLapLength() {
        return lapLength;
    }

    public void setLapLength(double lapLength) {
        this.lapLength = lapLength;
    }


}
