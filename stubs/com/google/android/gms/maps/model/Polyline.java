// Stand-in for Google Maps (com.google.android.gms.maps.model.Polyline): a line on the map; a
// change of style redraws the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the options' points are taken here, unlike Google Maps, which also applies the options'
 * width, colour and caps.
 */
public final class Polyline {

    public final List<LatLng> points;
    public float width = 10f;
    public int color = 0xff000000;
    public int jointType = JointType.DEFAULT;
    public Cap endCap;
    private final Runnable onChange;

    public Polyline(PolylineOptions options, Runnable onChange) {
        this.points = new ArrayList<>(options.points);
        this.onChange = onChange;
    }

    public void setEndCap(Cap endCap) {
        this.endCap = endCap;
        onChange.run();
    }

    public void setWidth(float width) {
        this.width = width;
        onChange.run();
    }

    public void setColor(int color) {
        this.color = color;
        onChange.run();
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
        onChange.run();
    }
}
