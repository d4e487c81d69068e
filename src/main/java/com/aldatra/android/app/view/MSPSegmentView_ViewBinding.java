/*
 * Binds the content linear layout of an MSPSegmentView by id from the source view and nulls it on
 * unbind.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class MSPSegmentView_ViewBinding implements Unbinder {
  private MSPSegmentView target;

  public MSPSegmentView_ViewBinding(MSPSegmentView target) {
    this(target, target);
  }

  public MSPSegmentView_ViewBinding(MSPSegmentView target, View source) {
    this.target = target;

    // Must be a LinearLayout; any other view type under this id makes the required lookup fail.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MSPSegmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
