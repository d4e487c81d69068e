/*
 * Holds a list of integer totals with a start date, an end date and a label, passed between
 * Android components as a Parcelable. Dates travel as epoch milliseconds, with -1 standing for a
 * null date.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class StrokeChartData implements Parcelable {
    /**
     * Public and not final, so callers can replace or change the list after construction.
     */
    public ArrayList<Integer> totals;
    public final Date startDate;
    public final Date endDate;
    public final String label;

    public StrokeChartData(ArrayList<Integer> totals, Date startDate, Date endDate, String label) {
        this.totals = totals;
        this.startDate = startDate;
        this.endDate = endDate;
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.totals);
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeString(this.label);
    }

    /**
     * Reads in the order writeToParcel writes: the totals go into a new ArrayList through
     * readList, then the two dates and the label.
     */
    protected StrokeChartData(Parcel in) {
        this.totals = new ArrayList<>();
        in.readList(this.totals, Integer.class.getClassLoader());
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.label = in.readString();
    }

    public static final Parcelable.Creator<StrokeChartData> CREATOR = new Parcelable.Creator<StrokeChartData>() {
        @Override
        public StrokeChartData createFromParcel(Parcel source) {
            return new StrokeChartData(source);
        }

        @Override
        public StrokeChartData[] newArray(int size) {
            return new StrokeChartData[size];
        }
    };
}
