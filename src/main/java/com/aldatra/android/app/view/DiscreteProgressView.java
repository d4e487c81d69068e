/*
 * A progress bar for a swim set, made of one coloured segment per lap inside a swim container,
 * next to a rest container. setViewData works out the lap count from the set distance and pool
 * length, picks the zone colour and rebuilds the segments. setSwimTime only stores a value, so it
 * must be called before setViewData to change the widths. Each rebuild clears both containers
 * first, so repeated calls replace the segments instead of adding to them.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.aldatra.android.app.ColorUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedLinearLayout;
import com.aldatra.android.app.databinding.DynamicDiscreteProgressLayoutBinding;
import com.aldatra.data.entity.Set;

/**
 * Progress bar in swim cell
 */
public class
DiscreteProgressView extends TrackedLinearLayout {
  private Context mContext;
  private DynamicDiscreteProgressLayoutBinding binding;

  /**
   * Used when setViewData gets a length that is not positive. Because the field is kept between
   * calls, a later call with 0 reuses the last valid length.
   */
  private double poolLength = 25.0;
  private int laps = 0;
  private float swimTime = 0;

  public DiscreteProgressView(Context context) {
    super(context);
    init(context);
  }

  public DiscreteProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DiscreteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  //Bind Attributes
  public void setViewData(Set set, double poolLength) {
    if (poolLength > 0) {
      this.poolLength = poolLength;
    }
    // The cast drops any partial lap: a distance of 100 in a 25 pool gives 4 laps, and 60 gives 2.
    this.laps = (int) (set.getDistance() / this.poolLength);
    Log.d("progress_bar", String.valueOf(laps));
    int zoneColor =
        ColorUtils.INSTANCE.getColorForZone(mContext, set.getZone());
    createDynamicSplits(mContext, zoneColor, set);
  }

  public void setSwimTime(float swimTime) {
    this.swimTime = swimTime;
  }

  private void init(Context context) {
    mContext = context;
    binding = DataBindingUtil.inflate(
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
        R.layout.dynamic_discrete_progress_layout,
        this,
        true);
  }

  private void createDynamicSplits(Context context, int zoneColor, Set set) {

    binding.llSwimProgress.removeAllViews();
    binding.llRestProgress.removeAllViews();

    // Only when the set has a total time, the two containers get weights: swim gets interval minus
    // swimTime, and rest gets swimTime. For example, interval 90 and swimTime 60 give weights 30
    // and 60. Otherwise the layout's own params stay.
    if (set.getTotalTime() > 0 ) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT, set.getInterval() - swimTime);
      binding.llSwimProgress.setLayoutParams(params);

      LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT, swimTime);
      binding.llRestProgress.setLayoutParams(params1);
    }
    // Each lap is a child of equal weight, so the laps share the swim container's width evenly;
    // with zero laps the container stays empty.
    for (int i = 0; i < laps; i++) {
      DynamicLapsView dynamicLapsView = new DynamicLapsView(context);
      dynamicLapsView.setZoneColor(zoneColor);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
      binding.llSwimProgress.addView(dynamicLapsView, i, params);
    }

    invalidate();

  }
}
