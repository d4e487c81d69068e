/*
 * Mutable holder for one location sample, filled through setters after the no-argument constructor
 * and passed between Android components as a Parcelable. All five values are doubles, and a field
 * never set stays 0.
 */
package com.aldatra.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One GPS sample of a completed workout. Parcel order must match between writeToParcel and the
 * Parcel constructor.
 */
public class LocationData implements Parcelable {
    private double date;
    private double latitude;
    private double longitude;
    private double altitude;
    private double horizontalAccuracy;

    public LocationData() {
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is date, latitude, longitude, altitude, accuracy; a new field must be added
        // at the same place here and in the Parcel constructor.
        dest.writeDouble(this.date);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
        dest.writeDouble(this.horizontalAccuracy);
    }

    /**
     * Reads the doubles back in the order writeToParcel wrote them; a mismatch silently swaps
     * values rather than failing.
     */
    protected LocationData(Parcel in) {
        this.date = in.readDouble();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.horizontalAccuracy = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR to rebuild a LocationData from a Parcel; newArray
     * serves typed arrays.
     */
    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel source) {
            return new LocationData(source);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };
}
