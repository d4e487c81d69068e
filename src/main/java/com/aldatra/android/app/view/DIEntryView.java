/*
 * A row on the DI page that shows a label and a time value. showLabel and showTimeData set the two
 * texts independently, and showTimeData formats the raw time through TimeUtils. A tap anywhere on
 * the row goes to an optional DataClickListener.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.data.TimeUtils;

/**
 * Custom View to show an item row in DI page. Displays entry label - time data.
 */
public class DIEntryView extends TrackedRelativeLayout {

  private TextView tvLabel;
  private TextView tvData;

  public interface DataClickListener {
    void onDataClick();
  }

  private DataClickListener dataClickListener;

  public void setDataClickListener(DataClickListener dataClickListener) {
    this.dataClickListener = dataClickListener;
  }

  public DIEntryView(Context context) {
    super(context);
    init(context);
  }

  public DIEntryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DIEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // inflate with attachToRoot true returns this view itself, so the click listener below covers
    // the whole row.
    View view = inflater.inflate(R.layout.view_di_entry, this, true);
    tvLabel = (TextView) view.findViewById(R.id.tvLabel);
    tvData = (TextView) view.findViewById(R.id.tvData);

    view.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener is read at click time, so it may be set or replaced after init; if none is
        // set, the tap is ignored.
        if (dataClickListener == null) {
          return;
        }

        dataClickListener.onDataClick();
      }
    });
  }

  public void showLabel(String label) {
    tvLabel.setText(label);
  }

  public void showTimeData(int time) {
    // The int time goes straight to TimeUtils.getTimeDisplay, which decides its unit and format.
    String data = TimeUtils.getTimeDisplay(getContext(), time, false);
    tvData.setText(data);
  }

}
