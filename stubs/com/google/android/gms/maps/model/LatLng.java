// Stand-in for Google Maps (com.google.android.gms.maps.model.LatLng): a point on the earth.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        // Longitude is not wrapped here; the real LatLng wraps it into the range from -180 up to,
        // but not including, 180.
        this.longitude = longitude;
    }
}
