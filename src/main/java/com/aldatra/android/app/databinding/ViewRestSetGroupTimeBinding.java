/*
 * Holds references to the cancel TextView and the seven set TextViews of view_rest_set_group_time.
 * It creates bindings by inflating that layout or by wrapping a view already inflated from it. The
 * non-deprecated inflate and bind overloads supply DataBindingUtil's default component and defer
 * to the deprecated forms. Those forms call inflateInternal or the base bind with
 * R.layout.view_rest_set_group_time. A subclass constructor must hand over the eight views in
 * declaration order: cancel first, then tvSet1 to tvSet7.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Rest time choices between set groups.
 */
public abstract class ViewRestSetGroupTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancelSetGroup;

  @NonNull
  public final TextView tvSet1;

  @NonNull
  public final TextView tvSet2;

  @NonNull
  public final TextView tvSet3;

  @NonNull
  public final TextView tvSet4;

  @NonNull
  public final TextView tvSet5;

  @NonNull
  public final TextView tvSet6;

  @NonNull
  public final TextView tvSet7;

  /**
   * Takes eight views in a fixed order, tvCancelSetGroup and then tvSet1 to tvSet7. All are
   * TextViews, so a misordered call still compiles but shifts labels onto the wrong fields.
   */
  protected ViewRestSetGroupTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancelSetGroup, TextView tvSet1, TextView tvSet2, TextView tvSet3, TextView tvSet4, TextView tvSet5, TextView tvSet6, TextView tvSet7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancelSetGroup = tvCancelSetGroup;
    this.tvSet1 = tvSet1;
    this.tvSet2 = tvSet2;
    this.tvSet3 = tvSet3;
    this.tvSet4 = tvSet4;
    this.tvSet5 = tvSet5;
    this.tvSet6 = tvSet6;
    this.tvSet7 = tvSet7;
  }

  @NonNull
  public static ViewRestSetGroupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRestSetGroupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects view_rest_set_group_time, and the result is typed as this binding.
    return ViewDataBinding.<ViewRestSetGroupTimeBinding>inflateInternal(inflater, R.layout.view_rest_set_group_time, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRestSetGroupTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRestSetGroupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRestSetGroupTimeBinding>inflateInternal(inflater, R.layout.view_rest_set_group_time, null, false, component);
  }

  /**
   * The view must come from view_rest_set_group_time, because the cast assumes that layout.
   */
  public static ViewRestSetGroupTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRestSetGroupTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRestSetGroupTimeBinding)bind(component, view, R.layout.view_rest_set_group_time);
  }
}
