/*
 * Immutable, parcelable challenge record: descriptive text, a raw metric type string, an integer
 * goal, a start and end date, image addresses and the user's progress. getMetricType turns the raw
 * metric string into the nested MetricType enum, and isUserSubscribed derives subscription from
 * progress. Dates are parcelled as epoch milliseconds, with -1 standing for null so the reader can
 * restore the null.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Challenge implements Parcelable {

    public final String challengeId;
    public final String name;
    public final String description;
    public final String metricType;
    public final int goal;
    public final String metricUnit;
    public final Date startDate;
    public final Date endDate;
    public final String iconUrl;
    public final String imageUrl;
    /**
     * Also encodes subscription: any value of -1 or less reads as not subscribed.
     */
    public final int progress;

    public Challenge(final String challengeId, final String name, final String description,
                     final String metricType, final int goal, final String metricUnit,
                     final Date startDate, final Date endDate, final String iconUrl,
                     final String imageUrl, final int progress) {
        this.challengeId = challengeId;
        this.name = name;
        this.description = description;
        this.metricType = metricType;
        this.goal = goal;
        this.metricUnit = metricUnit;
        this.startDate = startDate;
        this.endDate = endDate;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.progress = progress;
    }

    /**
     * Matches the raw string exactly and case-sensitively, so "totaldistance" yields UNKNOWN;
     * metricType must not be null here, since equals is called on it.
     */
    public MetricType getMetricType() {
        if (metricType.equals("totalDistance")) {
            return MetricType.TOTAL_DISTANCE;
        } else if (metricType.equals("totalWorkoutsCompleted")) {
            return MetricType.TOTAL_WORKOUTS;
        } else if (metricType.equals("totalTime")) {
            return MetricType.TOTAL_TIME;
        } else {
            return MetricType.UNKNOWN;
        }
    }

    /**
     * A progress of 0 still counts as subscribed; only negative values do not.
     */
    public boolean isUserSubscribed() {
        return progress > -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.challengeId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.metricType);
        dest.writeInt(this.goal);
        dest.writeString(this.metricUnit);
        // Null dates become -1, and the parcel constructor maps -1 back to null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeString(this.iconUrl);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.progress);
    }

    /**
     * Must read in the same order writeToParcel writes; the two longs after metricUnit are the
     * start date and then the end date.
     */
    protected Challenge(final Parcel in) {
        this.challengeId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.metricType = in.readString();
        this.goal = in.readInt();
        this.metricUnit = in.readString();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.iconUrl = in.readString();
        this.imageUrl = in.readString();
        this.progress = in.readInt();
    }

    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel source) {
            return new Challenge(source);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    /**
     * UNKNOWN is the fallback for any metric string getMetricType does not recognise.
     */
    public enum MetricType {
        TOTAL_TIME, TOTAL_WORKOUTS, TOTAL_DISTANCE, UNKNOWN
    }
}
