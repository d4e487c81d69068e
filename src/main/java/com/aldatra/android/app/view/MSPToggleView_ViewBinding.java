/*
 * Binds both halves of an MSPToggleView by id under the source view: the left and right toggle
 * containers as plain views and their text labels as TextViews. unbind clears all four.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class MSPToggleView_ViewBinding implements Unbinder {
  private MSPToggleView target;

  public MSPToggleView_ViewBinding(MSPToggleView target) {
    this(target, target);
  }

  public MSPToggleView_ViewBinding(MSPToggleView target, View source) {
    this.target = target;

    target.toggleLeft = Utils.findRequiredView(source, R.id.toggleLeft, "field 'toggleLeft'");
    target.toggleRight = Utils.findRequiredView(source, R.id.toggleRight, "field 'toggleRight'");
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MSPToggleView target = this.target;
    // Bindings are single-use: a second unbind sees the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleLeft = null;
    target.toggleRight = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
