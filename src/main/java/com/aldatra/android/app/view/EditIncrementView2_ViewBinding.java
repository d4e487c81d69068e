/*
 * Looks up the decrement and increment controls and the value field of an EditIncrementView2 by id
 * and stores them in its fields; unbind nulls them.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class EditIncrementView2_ViewBinding implements Unbinder {
  private EditIncrementView2 target;

  public EditIncrementView2_ViewBinding(EditIncrementView2 target) {
    this(target, target);
  }

  public EditIncrementView2_ViewBinding(EditIncrementView2 target, View source) {
    this.target = target;

    // The two step controls are kept as plain views, so only the value field is type-checked as an
    // EditText.
    target.vDecrement = Utils.findRequiredView(source, R.id.vDecrement, "field 'vDecrement'");
    target.vIncrement = Utils.findRequiredView(source, R.id.vIncrement, "field 'vIncrement'");
    target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
  }

  @Override
  public void unbind() {
    EditIncrementView2 target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDecrement = null;
    target.vIncrement = null;
    target.etValue = null;
  }
}
