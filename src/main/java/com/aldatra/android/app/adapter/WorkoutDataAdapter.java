/*
 * Supplies ViewPager pages for a workout, one page for each WorkoutData entry.
 * createViewForPosition picks the page kind from the first usable field in a fixed order: bitmap,
 * background resource, heart-rate list, stroke data, SWOLF data, split data, then location points.
 * It builds that view, adds it to the container and returns it as the page key. Chart pages
 * receive the premium-restriction flag, and their premium clicks reach the adapter's Listener: lap
 * charts get it directly, while the heart-rate chart goes through this adapter's onPremiumClick.
 * Because getItemPosition always answers POSITION_NONE, a data-set change makes the pager rebuild
 * every page.
 */
package com.aldatra.android.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.aldatra.android.app.R;
import com.aldatra.android.app.view.HRChartView;
import com.aldatra.android.app.view.LapDataChartView;
import com.aldatra.android.app.view.MSPMapContainer;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LocationData;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDataAdapter extends PagerAdapter implements HRChartView.Listener {
    private final Context context;
    /**
     * Kept by reference; getCount and instantiateItem read the caller's list directly.
     */
    private final List<WorkoutData> workoutDataList;
    /**
     * Applied only to image pages, at the moment they are created.
     */
    private String transitionName = null;
    private Listener listener;
    /**
     * Read when a chart page is built, so changing it later affects only pages created afterwards.
     */
    private boolean restrictPremium;

    public WorkoutDataAdapter(Context context, List<WorkoutData> workoutDataList) {
        this.context = context;
        this.workoutDataList = workoutDataList;
    }

    public void setRestrictPremium(boolean restrictPremium) {
        this.restrictPremium = restrictPremium;
    }

    /**
     * Callback from HRChartView pages; it is dropped when no listener is set and otherwise
     * forwarded to the listener current at click time.
     */
    @Override
    public void onPremiumClick() {
        if (listener == null) {
            return;
        }
        this.listener.onPremiumClick();
    }

    public interface Listener {
        void onPremiumClick();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view is both the page and the key later passed to isViewFromObject and
        // destroyItem.
        return createViewForPosition(position, container);
    }

    private ViewGroup createViewForPosition(int position, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        WorkoutData workoutData = workoutDataList.get(position);
        // Stays null when a WorkoutData has no usable field; then nothing is added to the
        // container and null is returned.
        ViewGroup layout = null;

        if (workoutData.image != null) {
            layout = (ViewGroup) inflater.inflate(R.layout.view_workout_data_image, container, false);
            ImageView imageView = layout.findViewById(R.id.ivWorkout);
            updateTransitionName(imageView);
            imageView.setImageBitmap(workoutData.image);
        } else if (workoutData.backgroundResource != 0) {
            layout = (ViewGroup) inflater.inflate(R.layout.view_workout_data_image, container, false);
            ImageView imageView = layout.findViewById(R.id.ivWorkout);
            updateTransitionName(imageView);
            imageView.setBackgroundResource(workoutData.backgroundResource);
        } else if (workoutData.heartRateDataList != null) {
            HRChartView hrChartView = new HRChartView(context);
            layout = hrChartView;
            hrChartView.setData(workoutData.heartRateDataList);
            hrChartView.setRestrictPremium(restrictPremium);
            // Registers this adapter rather than the listener, so a listener set after the page
            // was built still gets heart-rate premium clicks.
            hrChartView.setListener(this);
        } else if (workoutData.strokeData != null) {
            LapDataChartView view = new LapDataChartView(context);
            layout = view;
            view.setData(workoutData.strokeData, R.color.stroke_deep_purple);
            String title = context.getResources().getString(R.string.strokes_per_lap);
            view.setTitle(title);
            view.setRestrictPremium(restrictPremium);
            // Lap charts get the listener value current at creation, so it must be set before
            // these pages are built to take effect.
            view.setListener(listener);
        } else if (workoutData.swolfData != null) {
            LapDataChartView view = new LapDataChartView(context);
            layout = view;
            view.setData(workoutData.swolfData, R.color.msp_orange);
            String title = context.getResources().getString(R.string.swolf_score);
            view.setTitle(title);
            view.setRestrictPremium(restrictPremium);
            view.setListener(listener);
        } else if (workoutData.splitData != null) {
            LapDataChartView view = new LapDataChartView(context);
            layout = view;
            // Split pages alone switch the y-axis to time, and this happens before setData.
            view.setYAxisTime(true);
            view.setData(workoutData.splitData, R.color.stroke_green);
            String title = context.getResources().getString(R.string.lap_splits);
            view.setTitle(title);
            view.setRestrictPremium(restrictPremium);
            view.setListener(listener);
        } else if (workoutData.locationData != null) {
            // Converts each LocationData to a LatLng, keeping the recorded order.
            List<LatLng> latLngs = new ArrayList<>();
            for (LocationData locationData : workoutData.locationData) {
                LatLng latLng = new LatLng(locationData.getLatitude(), locationData.getLongitude());
                latLngs.add(latLng);
            }
            MSPMapContainer container1 = new MSPMapContainer(context);
            container1.setLatLngList(latLngs);
            // Casts the Context to Activity, so the adapter must be built with an Activity
            // whenever an entry carries location data; otherwise a ClassCastException is thrown.
            // The map lifecycle is started with an empty Bundle.
            container1.onCreate((Activity) context, new Bundle());
            container1.onActivityStarted((Activity) context);
            layout = container1;
        }

        // Adds the page only when one was built; an entry with no usable field leaves the
        // container unchanged.
        if (layout != null) {
            container.addView(layout);
        }
        return layout;
    }

    private void updateTransitionName(ImageView imageView) {
        // set transition name
        if (transitionName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName(transitionName);
        }
    }

    @Override
    public int getCount() {
        return workoutDataList.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages, not just changed ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }

    /**
     * Holds the candidate contents of one page; createViewForPosition uses only the first non-null
     * field (or non-zero resource) in its order. The fields are private but readable by the
     * enclosing adapter.
     */
    public static class WorkoutData {
        private Bitmap image;
        private int backgroundResource;
        private List<HeartRateData> heartRateDataList;
        private List<LapDataChartView.ChartData> strokeData;
        private List<LapDataChartView.ChartData> swolfData;
        private List<LapDataChartView.ChartData> splitData;
        private List<LocationData> locationData;

        public WorkoutData(Bitmap image,
                           int backgroundResource,
                           List<HeartRateData> heartRateDataList,
                           List<LapDataChartView.ChartData> strokeData,
                           List<LapDataChartView.ChartData> swolfData,
                           List<LapDataChartView.ChartData> splitData,
                           List<LocationData> locationData) {
            this.image = image;
            this.backgroundResource = backgroundResource;
            this.heartRateDataList = heartRateDataList;
            this.strokeData = strokeData;
            this.swolfData = swolfData;
            this.splitData = splitData;
            this.locationData = locationData;
        }
    }

}
