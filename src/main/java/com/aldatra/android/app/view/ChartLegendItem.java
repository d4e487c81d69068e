/*
 * A legend row that shows a color swatch, a label and a distance. Each constructor inflates the
 * layout returned by getLayout and caches the three child views, and setData fills them. init
 * always runs during construction, so the cached views exist before setData can be called.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

/**
 * Zone legend item which shows color - label - distance
 */
public class ChartLegendItem extends TrackedRelativeLayout {

  private TextView tvLabel;
  private TextView tvDistance;
  private View colorView;

  public ChartLegendItem(Context context) {
    super(context);
    init(context);
  }

  public ChartLegendItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ChartLegendItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setData(String label, String distance, int colorId) {
    tvLabel.setText(label);
    tvDistance.setText(distance);
    // colorId is a color resource id, not a color value; it is resolved through getResources
    // before it is applied.
    colorView.setBackgroundColor(getResources().getColor(colorId));
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View cardView = inflater.inflate(getLayout(), this, true);
    colorView = cardView.findViewById(R.id.legend_color);
    tvLabel = (TextView) cardView.findViewById(R.id.tvLabel);
    tvDistance = (TextView) cardView.findViewById(R.id.tvDistance);
  }

  /**
   * A subclass can return another layout here, but that layout must contain views with the ids
   * legend_color, tvLabel and tvDistance, or the lookups in init return null.
   */
  protected int getLayout() {
    return R.layout.view_chart_legend;
  }
}
