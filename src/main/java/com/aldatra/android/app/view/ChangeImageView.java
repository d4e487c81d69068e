/*
 * A compound view that inflates view_change_image into itself when it is constructed and adds no
 * behaviour of its own; each constructor runs the same inflation once the superclass is set up.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

/**
 * View with image holder
 */
public class ChangeImageView extends TrackedRelativeLayout {

  public ChangeImageView(Context context) {
    super(context);
    init(context);
  }

  public ChangeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ChangeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the layout's views become direct children of this view.
    inflater.inflate(R.layout.view_change_image, this, true);
  }

}
