/*
 * A compound view that inflates the featured content card layout into itself when it is
 * constructed; each constructor does the same inflation, and the view has no other logic.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

/**
 * Featured content card view.
 */
public class ContentCardView extends TrackedRelativeLayout {

  public ContentCardView(Context context) {
    super(context);
    init(context);
  }

  public ContentCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ContentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the card's views are added directly under this view.
    inflater.inflate(R.layout.view_featured_content, this, true);
  }

}
