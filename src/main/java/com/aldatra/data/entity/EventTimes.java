/*
 * Immutable, parcelable group of races for one event, keyed by stroke, pool course and distance.
 * Enums are parcelled as ordinals with -1 for null, and the race list goes through Race's own
 * CREATOR.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EventTimes implements Parcelable {

    public final Stroke stroke;
    public final PoolCourse poolCourse;
    public final int distance;
    public final List<Race> races;

    public EventTimes(final Stroke stroke, final PoolCourse poolCourse,
                      final int distance, final List<Race> races) {
        this.stroke = stroke;
        this.poolCourse = poolCourse;
        this.distance = distance;
        this.races = races;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writing ordinals ties the stream to the current constant order of Stroke and PoolCourse,
        // because the reader indexes values() with them.
        dest.writeInt(this.stroke == null ? -1 : this.stroke.ordinal());
        dest.writeInt(this.poolCourse == null ? -1 : this.poolCourse.ordinal());
        dest.writeInt(this.distance);
        dest.writeTypedList(this.races);
    }

    /**
     * Reads stroke, pool course, distance and races in the order writeToParcel writes them; any
     * mismatch would shift every later value.
     */
    protected EventTimes(final Parcel in) {
        int tmpStroke = in.readInt();
        this.stroke = tmpStroke == -1 ? null : Stroke.values()[tmpStroke];
        int tmpPoolCourse = in.readInt();
        this.poolCourse = tmpPoolCourse == -1 ? null : PoolCourse.values()[tmpPoolCourse];
        this.distance = in.readInt();
        this.races = in.createTypedArrayList(Race.CREATOR);
    }

    public static final Creator<EventTimes> CREATOR = new Creator<EventTimes>() {
        @Override
        public EventTimes createFromParcel(final Parcel source) {
            return new EventTimes(source);
        }

        @Override
        public EventTimes[] newArray(final int size) {
            return new EventTimes[size];
        }
    };
}
