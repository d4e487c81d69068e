/*
 * Holds the seven views of the sheet_pool_select layout as final fields: a title, a pool length
 * text field, a unit RadioGroup with meters and yards buttons, and Done and Cancel buttons. An
 * instance comes from inflate, when the sheet is built fresh, or bind, when the view tree already
 * exists. Overloads without a component pass DataBindingUtil.getDefaultComponent() to their
 * deprecated twins. The twins give ViewDataBinding the fixed layout resource, and the resulting
 * subclass fills all fields in its constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Pool selection sheet.
 */
public abstract class SheetPoolSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  /**
   * An EditText, so its value arrives as text and any conversion to a number is left to the
   * caller.
   */
  @NonNull
  public final EditText etPoolLength;

  /**
   * rbMeters, rbYards and rgPoolUnit are separate fields; which button is checked is read through
   * the views themselves, as this class keeps no selection state.
   */
  @NonNull
  public final RadioButton rbMeters;

  @NonNull
  public final RadioButton rbYards;

  @NonNull
  public final RadioGroup rgPoolUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses call this, passing views already located in the inflated tree and the number
   * of observed fields they watch.
   */
  protected SheetPoolSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnDone, EditText etPoolLength, RadioButton rbMeters, RadioButton rbYards, RadioGroup rgPoolUnit, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.etPoolLength = etPoolLength;
    this.rbMeters = rbMeters;
    this.rbYards = rbYards;
    this.rgPoolUnit = rgPoolUnit;
    this.tvTitle = tvTitle;
  }

  /**
   * root provides layout parameters; the view is added to it only when attachToRoot is true.
   */
  @NonNull
  public static SheetPoolSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All three-argument calls end here, with the layout resource fixed.
   */
  @NonNull
  @Deprecated
  public static SheetPoolSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SheetPoolSelectBinding>inflateInternal(inflater, R.layout.sheet_pool_select, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root stays detached until the caller places it.
   */
  @NonNull
  public static SheetPoolSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetPoolSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<SheetPoolSelectBinding>inflateInternal(inflater, R.layout.sheet_pool_select, null, false, component);
  }

  /**
   * Binds to a view already inflated from sheet_pool_select rather than inflating a new one.
   */
  public static SheetPoolSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetPoolSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for the resource passed here.
    return (SheetPoolSelectBinding)bind(component, view, R.layout.sheet_pool_select);
  }
}
