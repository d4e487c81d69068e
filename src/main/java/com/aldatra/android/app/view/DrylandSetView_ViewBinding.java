/*
 * Binds the four views a DrylandSetView shows, two set texts, a description and an interval icon,
 * by looking them up by id under a source view and storing them in the target's fields; unbind
 * clears them again.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class DrylandSetView_ViewBinding implements Unbinder {
  private DrylandSetView target;

  public DrylandSetView_ViewBinding(DrylandSetView target) {
    // Uses the target itself as the root to search, for a view that holds its own layout.
    this(target, target);
  }

  public DrylandSetView_ViewBinding(DrylandSetView target, View source) {
    this.target = target;

    target.tvSetInfo = Utils.findRequiredViewAsType(source, R.id.tvSetInfo, "field 'tvSetInfo'", TextView.class);
    target.tvSetInterval = Utils.findRequiredViewAsType(source, R.id.tvSetInterval, "field 'tvSetInterval'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivInterval = Utils.findRequiredViewAsType(source, R.id.ivInterval, "field 'ivInterval'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrylandSetView target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetInfo = null;
    target.tvSetInterval = null;
    target.tvDescription = null;
    target.ivInterval = null;
  }
}
