// Stand-in for Google Maps (com.google.android.gms.maps.GoogleMap): the lines, markers and camera
// of a MapView, which draws them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    final List<Polyline> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    CameraUpdate camera;
    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, view::invalidate);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        // Kept even before the view is laid out; the real map throws IllegalStateException for a
        // bounds update made before layout.
        camera = update;
        view.invalidate();
    }
}
