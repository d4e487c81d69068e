// Stand-in for Google Maps (com.google.android.gms.maps.model.MarkerOptions): a marker to add.
package com.google.android.gms.maps.model;

/**
 * Only position, icon and title exist here, held in public fields; Google Maps' MarkerOptions has
 * many more options, behind getters.
 */
public final class MarkerOptions {

    public LatLng position;
    public BitmapDescriptor icon;
    public String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
