// Stand-in for Google Maps (com.google.android.gms.maps.MapView). There are no map tiles here: the
// view draws a plain background and, projected flat onto the camera's area (or onto the area of
// everything drawn, before any camera move), the map's polylines and marker images. The map is
// handed to getMapAsync callers on the main thread once onCreate has run.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.RoundCap;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int LAND_COLOR = 0xffe8eaed;

    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * The saved state is ignored here; the real view restores its map from it.
     */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        deliverMap();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (created) {
            deliverMap();
        }
    }

    private void deliverMap() {
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These calls do nothing here, from onStart through onSaveInstanceState; the real view passes
     * each one on to its map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        created = false;
        waiting.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(LAND_COLOR);
        LatLngBounds area = visibleArea();
        if (area == null) {
            return;
        }
        int padding = map.camera == null ? 0 : map.camera.padding;
        float left = padding;
        float top = padding;
        float width = Math.max(1, getWidth() - 2 * padding);
        float height = Math.max(1, getHeight() - 2 * padding);
        double spanLng = Math.max(1e-9, area.northeast.longitude - area.southwest.longitude);
        double spanLat = Math.max(1e-9, area.northeast.latitude - area.southwest.latitude);

        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.color);
            paint.setStrokeWidth(line.width);
            paint.setStrokeCap(line.endCap instanceof RoundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            paint.setStrokeJoin(line.jointType == JointType.ROUND ? Paint.Join.ROUND
                    : line.jointType == JointType.BEVEL ? Paint.Join.BEVEL : Paint.Join.MITER);
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                LatLng p = line.points.get(i);
                float x = left + (float) ((p.longitude - area.southwest.longitude) / spanLng * width);
                // Latitude maps to y in a straight line here, unlike the Mercator projection of
                // the real map, so lines far from the equator come out in other proportions.
                float y = top + (float) ((area.northeast.latitude - p.latitude) / spanLat * height);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        for (MarkerOptions marker : map.markers) {
            // A marker without an image is not drawn here; the real map shows its default marker
            // for it.
            if (marker.position == null || marker.icon == null || marker.icon.bitmap == null) {
                continue;
            }
            float x = left + (float) ((marker.position.longitude - area.southwest.longitude) / spanLng * width);
            float y = top + (float) ((area.northeast.latitude - marker.position.latitude) / spanLat * height);
            // the image stands on its point, centred
            canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f,
                    y - marker.icon.bitmap.getHeight(), null);
        }
    }

    private LatLngBounds visibleArea() {
        if (map.camera != null) {
            return map.camera.bounds;
        }
        LatLngBounds.Builder all = new LatLngBounds.Builder();
        boolean any = false;
        for (Polyline line : map.polylines) {
            for (LatLng p : line.points) {
                all.include(p);
                any = true;
            }
        }
        for (MarkerOptions marker : map.markers) {
            if (marker.position != null) {
                all.include(marker.position);
                any = true;
            }
        }
        return any ? all.build() : null;
    }
}
