/*
 * Shows a route on an embedded Google MapView and drives that MapView's lifecycle from activity
 * callbacks. The constructor inflates the layout and registers the view with PresenterFactory's
 * lifecycle API, and each callback is forwarded to the MapView only when the activity is the
 * view's own context. Creation calls getMapAsync, whose onMapReady draws latLngList as a styled
 * polyline with start and end markers and fits the camera to it, so the list must be set before
 * the map is ready. Destruction unregisters the view before destroying the MapView.
 */
package com.aldatra.android.app.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.android.app.factory.PresenterFactory;

import java.util.ArrayList;
import java.util.List;

public class MSPMapContainer extends TrackedRelativeLayout implements OnMapReadyCallback, Application.ActivityLifecycleCallbacks {

    private static final int COLOR_BLACK_ARGB = 0xfff44336;
    private static final int POLYLINE_STROKE_WIDTH_PX = 12;

    MapView mapView;
    /**
     * Route points in drawing order; setLatLngList keeps the caller's list object itself, and
     * onMapReady reads it once, so points changed after the map is ready are not drawn.
     */
    private List<LatLng> latLngList = new ArrayList<>();

    public MSPMapContainer(Context context) {
        super(context);
        init(context);
    }

    public MSPMapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MSPMapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_map_container, this, true);
        bindViews(v);
        // The context checks in the callbacks below make callbacks for any other activity return
        // without touching the MapView.
        PresenterFactory.getLifecycleApi().register(this);
    }

    private void bindViews(View v) {
        mapView = v.findViewById(R.id.map);
    }

    /**
     * Must run before onMapReady, which follows onCreateInternal via getMapAsync; onMapReady needs
     * at least one point.
     */
    public void setLatLngList(List<LatLng> latLngList){
        this.latLngList = latLngList;
    }

    // Styles the polyline.
    private void stylePolyline(Polyline polyline) {
        // Round caps and round joints give the thick route line rounded ends and bends.
        polyline.setEndCap(new RoundCap());

            polyline.setWidth(POLYLINE_STROKE_WIDTH_PX);
            polyline.setColor(COLOR_BLACK_ARGB);
            polyline.setJointType(JointType.ROUND);
  }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The polyline joins the points in list order and is made clickable.
        Polyline polyline1 = googleMap.addPolyline(new PolylineOptions().clickable(true).addAll(latLngList));
        stylePolyline(polyline1);

        // Every route point is included so the camera can be fitted to the whole route;
        // LatLngBounds.Builder.build throws if no point was included.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng l: latLngList){
            builder.include(l);
        }

        Bitmap b= ((BitmapDrawable)getResources().getDrawable(R.drawable.flag_emoji)).getBitmap();
        // Both marker icons are scaled to 50 by 50 pixels without filtering, whatever the
        // drawable's own size.
        Bitmap bhalfsize = Bitmap.createScaledBitmap(b, 50, 50, false);
        // The first point gets the start marker and the last point the end marker; with one point
        // both markers sit on it, and an empty list throws IndexOutOfBoundsException at get(0).
        googleMap.addMarker(new MarkerOptions()
                .position(latLngList.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(bhalfsize))
                .title("Start"));

        Bitmap endFlag= ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_start_circle)).getBitmap();
        Bitmap endFlagRescaled = Bitmap.createScaledBitmap(endFlag, 50, 50, false);
        googleMap.addMarker(new MarkerOptions()
                .position(latLngList.get(latLngList.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(endFlagRescaled))
                .title("End"));

        // Moves the camera without animation so the bounds fill the map with 10 pixels of padding.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
    }

    /**
     * Lets a host start the MapView itself through the same path as onActivityCreated, including
     * the context check.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        onCreateInternal(activity, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        onCreateInternal(activity, savedInstanceState);
    }

    private void onCreateInternal(Activity activity, Bundle savedInstanceState){
        // Only the activity that is this view's context drives the MapView; every other activity's
        // callback returns here.
        if (!activity.equals(getContext())) return;
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!activity.equals(getContext())) return;
        mapView.onStart();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!activity.equals(getContext())) return;
        mapView.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (!activity.equals(getContext())) return;
        mapView.onPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (!activity.equals(getContext())) return;
        mapView.onStop();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        if (!activity.equals(getContext())) return;
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (!activity.equals(getContext())) return;
        // Unregistering before onDestroy stops further callbacks from reaching a MapView that has
        // been destroyed.
        PresenterFactory.getLifecycleApi().unregister(this);
        mapView.onDestroy();
    }
}
