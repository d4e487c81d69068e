// Stand-in for Google Maps (com.google.android.gms.maps.model.PolylineOptions): a line to add.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    public final List<LatLng> points = new ArrayList<>();
    public boolean clickable;

    public PolylineOptions clickable(boolean clickable) {
        // The flag is stored, but nothing here acts on it; on the real map a clickable line
        // reports clicks.
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }
}
