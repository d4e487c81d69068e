/*
 * Immutable, parcelable record of a swim time: id, date, distance, seconds, pool course, stroke,
 * and a recommendation with a seen flag, a time and an optional workout id. scaleTo100 derives a
 * copy normalised to a distance of 100 by scaling both times in proportion. Enums go into the
 * parcel as ordinals and the date as epoch milliseconds, each with -1 for null.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import javax.annotation.Nullable;

public class DITime implements Parcelable {

    public final String id;
    public final Date date;
    public final int distance;
    public final int seconds;
    public final PoolCourse poolCourse;
    public final Stroke stroke;
    public final boolean recommendationSeen;
    public final int recommendationTime;
    @Nullable
    public final String recommendationWorkoutId;

    public DITime(final String id, final Date date, final int distance, final int seconds,
                  final PoolCourse poolCourse, final Stroke stroke, final boolean recommendationSeen,
                  final int recommendationTime, final String recommendationWorkoutId) {
        this.id = id;
        this.date = date;
        this.distance = distance;
        this.seconds = seconds;
        this.poolCourse = poolCourse;
        this.stroke = stroke;
        this.recommendationSeen = recommendationSeen;
        this.recommendationTime = recommendationTime;
        this.recommendationWorkoutId = recommendationWorkoutId;
    }

    /**
     * Returns the same instance when distance is already 100 and a new object otherwise; id, date,
     * course, stroke, seen flag and workout id carry over unchanged.
     */
    public static DITime scaleTo100(final DITime time) {
        if (time.distance == 100) {
            return time;
        }

        int newDistance = time.distance;
        int newSeconds = time.seconds;
        int newRecomTime = time.recommendationTime;

        // Zero distance skips scaling, since the factor would be 0; the copy then keeps distance,
        // seconds and recommendation time as they were.
        if (time.distance != 0) {
            // Float division avoids integer truncation: distance 50 gives factor 0.5, so 30
            // seconds becomes round(30 / 0.5) = 60; distance 200 with 130 seconds gives factor 2.0
            // and 65 seconds.
            final float factor = (float) time.distance / 100;
            newDistance = 100;
            newSeconds = Math.round(newSeconds / factor);
            // A recommendation time of 0 is kept at 0 without dividing.
            if (time.recommendationTime != 0) {
                newRecomTime = Math.round(time.recommendationTime / factor);
            }
        }

        return new DITime(time.id, time.date, newDistance, newSeconds,
            time.poolCourse, time.stroke, time.recommendationSeen, newRecomTime,
            time.recommendationWorkoutId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeInt(this.distance);
        dest.writeInt(this.seconds);
        dest.writeInt(this.poolCourse == null ? -1 : this.poolCourse.ordinal());
        dest.writeInt(this.stroke != null ? this.stroke.ordinal() : -1);
        // recommendationSeen is parcelled as an int, and only an exact 1 reads back as true.
        dest.writeInt(this.recommendationSeen ? 1 : 0);
        dest.writeInt(this.recommendationTime);
        dest.writeString(this.recommendationWorkoutId);
    }

    protected DITime(final Parcel in) {
        this.id = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.distance = in.readInt();
        this.seconds = in.readInt();
        // An ordinal of -1 maps to null; any other value indexes the enum's values() array, so the
        // constant order must match between writing and reading.
        int tmpPoolCourse = in.readInt();
        this.poolCourse =
            tmpPoolCourse == -1 ? null : PoolCourse.values()[tmpPoolCourse];
        int tmpStroke = in.readInt();
        this.stroke = tmpStroke == -1 ? null : Stroke.values()[tmpStroke];
        this.recommendationSeen = in.readInt() == 1;
        this.recommendationTime = in.readInt();
        this.recommendationWorkoutId = in.readString();
    }

    public static final Creator<DITime> CREATOR = new Creator<DITime>() {
        @Override
        public DITime createFromParcel(final Parcel source) {
            return new DITime(source);
        }

        @Override
        public DITime[] newArray(final int size) {
            return new DITime[size];
        }
    };
}
